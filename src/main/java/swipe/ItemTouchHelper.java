/*
 * Handles sideways swipes on RecyclerView rows through onItemTouchListener. A touch picks the row
 * under the finger, and a mostly horizontal move past slop starts a swipe that moves that row's
 * foreground. On release the row settles open or closed, by distance or by fling speed. Open rows
 * are listed in recoverAnimations, so a new swipe, recoverAll or a detaching row closes them
 * through the callback. Callers must set recyclerView, mode, slop and the velocity fields and
 * register the listeners before gestures arrive, because none of them is set here.
 */
package swipe;

import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * Lets list rows swipe sideways to uncover the buttons beneath them. A row whose foreground is
 * dragged past half its swipe threshold, or flung, stays open; the others close.
 */
public class ItemTouchHelper extends RecyclerView.ItemDecoration
        implements RecyclerView.OnChildAttachStateChangeListener {

    /** A row that can swipe: its threshold (how far it opens), its moving and its content views. */
    public interface ItemTouchViewHolder {
        float getSwipeThreshold();

        View getForegroundView();

        View getContentView();
    }

    /** A row swiped open, put back when another row swipes, the list scrolls or the row goes. */
    public static final class RecoverAnimation {
        /**
         * The open row, matched by identity.
         */
        public final RecyclerView.ViewHolder viewHolder;

        RecoverAnimation(RecyclerView.ViewHolder viewHolder) {
            this.viewHolder = viewHolder;
        }
    }

    /**
     * Every close goes through its clearView.
     */
    public final ItemTouchCallback callback;
    /**
     * Must be set before the first touch; track and onChildViewDetachedFromWindow both use it.
     */
    public RecyclerView recyclerView;
    /**
     * The rows now open. In this class only settle adds to it, and only recover removes from it.
     */
    public final List<RecoverAnimation> recoverAnimations = new ArrayList<>();
    /**
     * Kept after a gesture ends and recycled at the next down, so it only ever tracks one gesture.
     */
    public VelocityTracker velocityTracker;
    /**
     * The fling speed, in px per second and measured after the cap at maxSwipeVelocity, from which
     * settle ignores the distance rule.
     */
    public float swipeEscapeVelocity;
    public float maxSwipeVelocity;
    /**
     * Horizontal distance, in px, that a move must exceed before it counts as a swipe.
     */
    public int slop;
    /** Which way rows open: 2 to the left, 1 to the right, 0 not at all. */
    public int mode;

    /**
     * The row under the current gesture. It is null when the touch missed, landed on a row that
     * cannot swipe, or mode is 0.
     */
    private RecyclerView.ViewHolder touched;
    private boolean swiping;
    private float downX;
    private float downY;
    /**
     * The foreground's translation when the swipe began, so dragging an already-open row continues
     * from where it is.
     */
    private float startX;

    public final RecyclerView.OnItemTouchListener onItemTouchListener = new RecyclerView.OnItemTouchListener() {
        @Override
        public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
            // Returning true once a swipe starts takes the gesture from the list, and RecyclerView
            // then sends the rest of it to onTouchEvent.
            return track(e);
        }

        @Override
        public void onTouchEvent(RecyclerView rv, MotionEvent e) {
            track(e);
        }

        @Override
        public void onRequestDisallowInterceptTouchEvent(boolean disallow) {
        }
    };

    public ItemTouchHelper(ItemTouchCallback callback) {
        this.callback = callback;
    }

    private int direction() {
        // The sign of an opening translation: mode 2 gives -1, so the foreground moves left. Any
        // mode other than 1 or 2 gives 0, which turns swiping off.
        return mode == 2 ? -1 : mode == 1 ? 1 : 0;
    }

    /** Follows one gesture; true while a row is being swiped. */
    private boolean track(MotionEvent e) {
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                View child = recyclerView.findChildViewUnder(e.getX(), e.getY());
                touched = child == null ? null : recyclerView.getChildViewHolder(child);
                // Rows that cannot swipe, and mode 0, leave touched null so the rest of the
                // gesture is ignored.
                if (!(touched instanceof ItemTouchViewHolder) || direction() == 0) {
                    touched = null;
                }
                swiping = false;
                downX = e.getX();
                downY = e.getY();
                // Frees the tracker left over from the previous gesture before taking a new one.
                if (velocityTracker != null) {
                    velocityTracker.recycle();
                }
                velocityTracker = VelocityTracker.obtain();
                velocityTracker.addMovement(e);
                // Down is never intercepted, so taps still reach the row.
                return false;
            case MotionEvent.ACTION_MOVE:
                if (touched == null) {
                    return false;
                }
                velocityTracker.addMovement(e);
                float dx = e.getX() - downX;
                View foreground = ((ItemTouchViewHolder) touched).getForegroundView();
                if (!swiping) {
                    // A swipe starts only when the sideways travel exceeds slop and exceeds the
                    // vertical travel, leaving vertical scrolls to the list. With slop 8, dx 10
                    // and dy 12 it keeps waiting.
                    if (Math.abs(dx) <= slop || Math.abs(dx) <= Math.abs(e.getY() - downY)) {
                        return false;
                    }
                    swiping = true;
                    // Closes other open rows when this swipe starts. It iterates a copy because
                    // recover removes entries from the list.
                    for (RecoverAnimation open : new ArrayList<>(recoverAnimations)) {
                        if (open.viewHolder != touched) {
                            recover(open);
                        }
                    }
                    startX = foreground.getTranslationX();
                }
                float threshold = ((ItemTouchViewHolder) touched).getSwipeThreshold();
                // Measured as distance open, (startX + dx) * direction, clamped to between 0 and
                // threshold. With mode 2, threshold 200 and startX 0, dx -250 gives 250, clamped
                // to 200, so the translation is -200; dx 30 gives -30, clamped to 0.
                float opened = Math.max(0f, Math.min(threshold, (startX + dx) * direction()));
                foreground.setTranslationX(opened * direction());
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // A tap or a vertical gesture ends here and leaves the row as it was.
                if (touched == null || !swiping) {
                    touched = null;
                    return false;
                }
                // The release position is added so the fling speed includes the last movement.
                velocityTracker.addMovement(e);
                settle(touched);
                touched = null;
                swiping = false;
                return true;
            default:
                // Other actions, such as extra pointers, are claimed only while a swipe is under
                // way.
                return swiping;
        }
    }

    /** Opens the row fully or puts it back. */
    private void settle(RecyclerView.ViewHolder holder) {
        ItemTouchViewHolder row = (ItemTouchViewHolder) holder;
        float threshold = row.getSwipeThreshold();
        // Distance rule: the row opens when at least half the threshold is showing, so a threshold
        // of 200 opens from 100 px.
        boolean open = Math.abs(row.getForegroundView().getTranslationX()) >= threshold / 2;
        // Velocity in px per second, capped in size at maxSwipeVelocity.
        velocityTracker.computeCurrentVelocity(1000, maxSwipeVelocity);
        // Multiplying by direction makes a positive value mean movement toward open.
        float velocity = velocityTracker.getXVelocity() * direction();
        // A fast enough fling overrides distance: toward open opens the row, away closes it. With
        // an escape speed of 500, a velocity of -600 closes even a row dragged past half.
        if (Math.abs(velocity) >= swipeEscapeVelocity) {
            open = velocity > 0;
        }
        RecoverAnimation entry = find(holder);
        if (open) {
            // Snaps fully open; a row that is already listed is not added again.
            row.getForegroundView().setTranslationX(threshold * direction());
            if (entry == null) {
                recoverAnimations.add(new RecoverAnimation(holder));
            }
        } else if (entry != null) {
            // The row was open and now closes, so it leaves the list and is reset.
            recover(entry);
        } else {
            // The row was never listed, so only its position is reset.
            callback.clearView(holder);
        }
    }

    private RecoverAnimation find(RecyclerView.ViewHolder holder) {
        // Matches by identity, not by position in the adapter.
        for (RecoverAnimation entry : recoverAnimations) {
            if (entry.viewHolder == holder) {
                return entry;
            }
        }
        return null;
    }

    private void recover(RecoverAnimation entry) {
        recoverAnimations.remove(entry);
        callback.clearView(entry.viewHolder);
    }

    /** Closes every open row. */
    public void recoverAll() {
        // Iterates a copy, because recover removes entries from the list.
        for (RecoverAnimation entry : new ArrayList<>(recoverAnimations)) {
            recover(entry);
        }
    }

    @Override
    public void onChildViewAttachedToWindow(View view) {
    }

    @Override
    public void onChildViewDetachedFromWindow(View view) {
        // RecyclerView may reuse a detached view for another item, so an open row is closed first.
        // find returns null for rows that were never opened.
        RecoverAnimation entry = find(recyclerView.getChildViewHolder(view));
        if (entry != null) {
            recover(entry);
        }
    }
}
