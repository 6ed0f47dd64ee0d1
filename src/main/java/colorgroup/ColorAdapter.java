/*
 * Turns a group type into colour swatches. The constructor looks up the colour array by name once
 * and copies it into colors. The adapter then shows one item_color row per entry and paints that
 * row's background with the colour. The array is fixed after construction, so the item count never
 * changes.
 */
package colorgroup;

import android.content.Context;
import android.content.res.TypedArray;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.ikeyboard.theme.sports.racing.car.R;

/**
 * The colours of one group type, one swatch each. A group type names the colour array
 * "colorgroup_" + type in the app's resources; an unknown type has no colours.
 */
public class ColorAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final int[] colors;

    public ColorAdapter(Context context, String groupType) {
        // getIdentifier returns 0 when no resource has that name and type; for example type "red"
        // looks for an array named colorgroup_red.
        int id = context.getResources().getIdentifier("colorgroup_" + groupType, "array",
                context.getPackageName());
        if (id == 0) {
            colors = new int[0];
            return;
        }
        TypedArray array = context.getResources().obtainTypedArray(id);
        colors = new int[array.length()];
        for (int i = 0; i < colors.length; i++) {
            colors[i] = array.getColor(i, 0);
        }
        // recycle hands the TypedArray back for reuse, so it must come after the last read from
        // it.
        array.recycle();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_color, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        holder.itemView.setBackgroundColor(colors[position]);
    }

    @Override
    public int getItemCount() {
        return colors.length;
    }
}
