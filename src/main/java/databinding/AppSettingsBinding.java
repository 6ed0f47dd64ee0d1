/*
 * Holds the settings screen's root LinearLayout, its list and its toolbar exactly as the creator
 * passes them; getRoot returns the root to attach.
 */
package databinding;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

/** Views of activity_app_settings. */
public final class AppSettingsBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final RecyclerView recyclerList;
    public final Toolbar toolbar;

    /**
     * Stores the views unchecked and performs no lookup.
     */
    public AppSettingsBinding(LinearLayout rootView, RecyclerView recyclerList, Toolbar toolbar) {
        this.rootView = rootView;
        this.recyclerList = recyclerList;
        this.toolbar = toolbar;
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }
}
