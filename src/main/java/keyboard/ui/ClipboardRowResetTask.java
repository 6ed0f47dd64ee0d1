/*
 * Resets a bound clipboard row's swipe offset when run. Only case 3 acts, and the captured object
 * must then be a ClipboardItemHolder or the cast fails.
 */
package keyboard.ui;

/** Posted after a clipboard row is bound. */
public final class ClipboardRowResetTask implements Runnable {
    public final Object captured;
    public final int caseId;

    public ClipboardRowResetTask(Object captured, int caseId) {
        this.captured = captured;
        this.caseId = caseId;
    }

    @Override
    public void run() {
        switch (caseId) {
            case 3:
                // A rebound row starts closed: its foreground goes back over the buttons.
                ((ClipboardPanel.ClipboardItemHolder) captured).itemLayout.setTranslationX(0f);
                return;
            default:
        }
    }
}
