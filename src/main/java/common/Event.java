/*
 * Wraps a value so that only its first reader gets it; a later read, such as a redelivery of the
 * same Event, gets null.
 */
package common;

/** A LiveData value to be handled once (a click, a request to show something). */
public class Event<T> {
    private final T content;
    private boolean handled;

    public Event(T content) {
        this.content = content;
    }

    /** The content, or null once it has been handled. */
    public T getContentIfNotHandled() {
        if (handled) {
            return null;
        }
        handled = true;
        return content;
    }
}
