/*
 * Closes every open swipe row as soon as the list moves vertically, so no row stays open while
 * others scroll past it.
 */
package swipe;

import androidx.recyclerview.widget.RecyclerView;

/** Closes the open rows when the list scrolls. */
public final class ItemTouchScrollListener extends RecyclerView.OnScrollListener {
    public final ItemTouchHelper helper;

    public ItemTouchScrollListener(ItemTouchHelper helper) {
        this.helper = helper;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        // Horizontal-only moves and the zero-distance calls RecyclerView makes after a layout
        // leave open rows as they are.
        if (dy != 0) {
            helper.recoverAll();
        }
    }
}
