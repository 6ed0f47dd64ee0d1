/*
 * A plain carrier of a type number and text sent as one event. Both fields stay public and can be
 * changed after construction.
 */
package events;

/** An EventBus event about the keyboard's clipboard and themes: its type and text. */
public class ClipboardEvent {
    public int type;
    public String content;

    public ClipboardEvent(int type, String content) {
        this.type = type;
        this.content = content;
    }
}
