/*
 * Inflates the emoticon content layout without a parent and looks up its panels by id once, in the
 * private constructor, so inflate is the only way to get an instance. Callers switch between the
 * loading, empty, error and list panels through the public fields, while setContentShown toggles
 * only the list container.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.ikeyboard.theme.sports.racing.car.R;

/** Views of activity_emoticon_content: one panel each for loading, empty, error and the list. */
public final class EmoticonContentBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final View listContainer;
    public final RecyclerView emoticonList;
    public final ImageView iconView;
    public final View loadingView;
    public final View emptyView;
    public final View errorView;
    public final View progressView;
    public final TextView titleView;

    private EmoticonContentBinding(LinearLayout rootView) {
        this.rootView = rootView;
        // Every lookup starts from the root, and an id that is missing from the layout leaves its
        // field null.
        listContainer = rootView.findViewById(R.id.listContainer);
        emoticonList = rootView.findViewById(R.id.emoticonList);
        iconView = rootView.findViewById(R.id.iconView);
        loadingView = rootView.findViewById(R.id.loadingView);
        emptyView = rootView.findViewById(R.id.emptyView);
        errorView = rootView.findViewById(R.id.errorView);
        progressView = rootView.findViewById(R.id.progressView);
        titleView = rootView.findViewById(R.id.titleView);
    }

    public static EmoticonContentBinding inflate(LayoutInflater inflater) {
        // No parent is given, so the root is not attached and gets no layout parameters from the
        // XML; the caller places it.
        View view = inflater.inflate(R.layout.activity_emoticon_content, null, false);
        return new EmoticonContentBinding((LinearLayout) view);
    }

    /** Shows or hides the list panel. */
    public void setContentShown(boolean shown) {
        // GONE rather than INVISIBLE, so the hidden list takes no space in the layout.
        listContainer.setVisibility(shown ? View.VISIBLE : View.GONE);
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }
}
