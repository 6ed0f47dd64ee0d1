package androidx.appcompat.app;

import keyboard.ui.ClipboardPanel;

/** Posted after a clipboard row is bound. */
public final class b_2 implements Runnable {
    public final Object captured;
    public final int caseId;

    public b_2(Object captured, int caseId) {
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
