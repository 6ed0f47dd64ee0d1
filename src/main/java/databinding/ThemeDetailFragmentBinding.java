/*
 * Holds the views of the theme detail fragment layout so code reaches them through fields instead
 * of repeated lookups. inflate builds the layout with the given inflater and parent, looks up each
 * child by id, and hands the views to the constructor. The root view is cast to LinearLayout, so
 * the layout's top element must be one.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

import com.ikeyboard.theme.sports.racing.car.R;

/** Views of theme_detail_fragment. */
public final class ThemeDetailFragmentBinding implements ViewBinding {
    public final LinearLayout root;
    public final FrameLayout flDownload;
    public final FrameLayout flUnlock;
    public final TextView tvMessage;
    public final AppCompatTextView tvAction;

    /**
     * Takes views that already exist. inflate is the usual way to get them, and it passes them in
     * this parameter order.
     */
    public ThemeDetailFragmentBinding(LinearLayout root, FrameLayout flDownload, FrameLayout flUnlock, TextView tvMessage, AppCompatTextView tvAction) {
        this.root = root;
        this.flDownload = flDownload;
        this.flUnlock = flUnlock;
        this.tvMessage = tvMessage;
        this.tvAction = tvAction;
    }

    @Override
    public LinearLayout getRoot() {
        return root;
    }

    public static ThemeDetailFragmentBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View view = inflater.inflate(R.layout.theme_detail_fragment, parent, attachToParent);
        // findViewById returns null when an id is absent from the inflated layout, so that field
        // would be null rather than failing here. The cast of the root fails at once if the top
        // element is not a LinearLayout.
        return new ThemeDetailFragmentBinding((LinearLayout) view, view.findViewById(R.id.flDownload), view.findViewById(R.id.flUnlock), view.findViewById(R.id.tvMessage), view.findViewById(R.id.tvAction));
    }
}
