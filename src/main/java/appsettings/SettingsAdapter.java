/*
 * Adapter for the settings list. Each row inflates setting_item, whose root must be a TextView,
 * and shows the item's title resource. A click passes the SettingItem to onItemClick.
 */
package appsettings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ikeyboard.theme.sports.racing.car.R;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.functions.Function1;

/** Rows of the app settings list; a click hands the row's item to onItemClick. */
public class SettingsAdapter extends RecyclerView.Adapter<SettingsAdapter.Holder> {
    public final List<SettingItem> items = new ArrayList<>();
    public Function1<Object, ?> onItemClick;

    static final class Holder extends RecyclerView.ViewHolder {
        Holder(View itemView) {
            super(itemView);
        }
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself, while parent still
        // supplies the layout params.
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.setting_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        SettingItem item = items.get(position);
        ((TextView) holder.itemView).setText(item.titleRes);
        // The listener is set on every bind and captures that bind's item, so a recycled row
        // reports its new item. Taps are ignored while onItemClick is null.
        holder.itemView.setOnClickListener(v -> {
            if (onItemClick != null) {
                onItemClick.invoke(item);
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
