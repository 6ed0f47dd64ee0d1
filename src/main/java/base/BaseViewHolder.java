/*
 * Plain ViewHolder subclass that only forwards the item view, giving the app's holders one shared
 * base type.
 */
package base;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Base of the app's holders: list item holders and the keyboard panels that wrap one view.
 */
public class BaseViewHolder extends RecyclerView.ViewHolder {

    public BaseViewHolder(View itemView) {
        super(itemView);
    }
}
