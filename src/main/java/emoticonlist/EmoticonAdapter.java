/*
 * Shows each item of a list as the text of one cell in a RecyclerView. Cells are inflated from the
 * emoticon item layout with the activity as context. Each bound cell shows String.valueOf of its
 * item, so any item type works and a null item shows "null".
 */
package emoticonlist;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bralerix.emoticon.ui.activity.EmoticonContentActivity;
import com.ikeyboard.theme.sports.racing.car.R;

import java.util.ArrayList;

import base.BaseViewHolder;

/** The emoticons of a pack, one text cell each. */
public final class EmoticonAdapter extends RecyclerView.Adapter<BaseViewHolder> {
    private final EmoticonContentActivity activity;
    /**
     * The list is held, not copied, so changes to it appear only after the adapter is notified.
     */
    private final ArrayList<?> items;

    public EmoticonAdapter(EmoticonContentActivity activity, ArrayList<?> items) {
        this.activity = activity;
        this.items = items;
    }

    @NonNull
    @Override
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new BaseViewHolder(LayoutInflater.from(activity).inflate(R.layout.item_emoticon, parent, false));
    }

    /**
     * The item layout's root must be a TextView, since the cast is on itemView itself.
     */
    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position) {
        ((TextView) holder.itemView).setText(String.valueOf(items.get(position)));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
