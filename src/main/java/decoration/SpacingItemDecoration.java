/*
 * Sets each RecyclerView item's offsets by its adapter position, copying one of three given
 * rectangles: one for the first item, one for the last, one for the rest.
 */
package decoration;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Gives the first item, the middle items and the last item of a list their own offsets.
 */
public class SpacingItemDecoration extends RecyclerView.ItemDecoration {
    private final Rect first;
    private final Rect middle;
    private final Rect last;

    public SpacingItemDecoration(Rect first, Rect middle, Rect last) {
        this.first = first;
        this.middle = middle;
        this.last = last;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // With one item, position 0 is tested first, so that item gets first, not last. With 5
        // items, positions 0, 1 to 3 and 4 get first, middle and last. A view being removed may
        // report NO_POSITION (-1), which falls to middle unless the item count is zero.
        int position = parent.getChildAdapterPosition(view);
        if (position == 0) {
            // set copies the values, so RecyclerView's later changes to outRect never touch the
            // stored rectangles.
            outRect.set(first);
        } else if (position == state.getItemCount() - 1) {
            outRect.set(last);
        } else {
            outRect.set(middle);
        }
    }
}
