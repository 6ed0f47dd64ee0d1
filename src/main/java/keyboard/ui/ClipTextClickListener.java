/*
 * Forwards a tap on a clip's text to the clipboard panel; only case 0 acts and other ids ignore
 * the tap. The text is bound with the row, so each row's listener carries its own clip.
 */
package keyboard.ui;

import android.view.View;

/** A tap on a clip's text: the panel posts the text for the keyboard to type. */
public final class ClipTextClickListener implements View.OnClickListener {
    public final ClipboardPanel.ClipboardAdapter adapter;
    public final String text;
    public final int caseId;

    public ClipTextClickListener(ClipboardPanel.ClipboardAdapter adapter, String text, int caseId) {
        this.adapter = adapter;
        this.text = text;
        this.caseId = caseId;
    }

    @Override
    public void onClick(View v) {
        switch (caseId) {
            case 0:
                // The panel reads the clip's text from the view's tag.
                v.setTag(text);
                adapter.panel.onClick(v);
                return;
            default:
        }
    }
}
