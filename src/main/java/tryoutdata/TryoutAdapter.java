/*
 * Builds the try-out screen's rows in code, with no layouts. Each item's getItemType chooses a
 * full-width FrameLayout for the ad or a centred TextView for any other type. onBindViewHolder
 * fills them by the item's class. The list is filled from outside and needs the caller's notify
 * calls.
 */
package tryoutdata;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bralerix.data.model.Multiple;
import com.bralerix.data.model.keyboard.TryoutKeyboardAd;
import com.bralerix.data.model.keyboard.TryoutKeyboardTitle;

import java.util.ArrayList;
import java.util.List;

/** Rows of the try-out screen: the time title and the native ad. */
public final class TryoutAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final List<Multiple> items = new ArrayList<>();

    @Override
    public int getItemViewType(int position) {
        return items.get(position).getItemType();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view;
        // Every type other than the ad's gets a title TextView, so the title type needs no check
        // here.
        if (viewType == TryoutKeyboardAd.TYPE) {
            view = new FrameLayout(parent.getContext());
        } else {
            TextView title = new TextView(parent.getContext());
            title.setGravity(Gravity.CENTER);
            view = title;
        }
        // Full width, height from content, so rows size to their text or ad view.
        view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        Multiple item = items.get(position);
        if (item instanceof TryoutKeyboardAd) {
            FrameLayout container = (FrameLayout) holder.itemView;
            // A recycled container may still hold an earlier ad view; clearing it first keeps one
            // ad per row.
            container.removeAllViews();
            // A new ad view is created on every bind.
            container.addView(((TryoutKeyboardAd) item).ad.createView(container.getContext()));
        } else if (item instanceof TryoutKeyboardTitle) {
            ((TextView) holder.itemView).setText(((TryoutKeyboardTitle) item).title);
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
