/*
 * Resets rows that ItemTouchHelper closes; the helper calls clearView every time it puts a row
 * back.
 */
package swipe;

import androidx.recyclerview.widget.RecyclerView;

/** What a swiped row does when it is put back. */
public class ItemTouchCallback {
    /** Puts the row's foreground back over its buttons. */
    public void clearView(RecyclerView.ViewHolder viewHolder) {
        // Holders that are not ItemTouchViewHolder are ignored. The translation is reset at once,
        // with no animation.
        if (viewHolder instanceof ItemTouchHelper.ItemTouchViewHolder) {
            ((ItemTouchHelper.ItemTouchViewHolder) viewHolder).getForegroundView().setTranslationX(0f);
        }
    }
}
