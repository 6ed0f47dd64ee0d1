/*
 * Inflates splash_fragment and looks up its loading bar, its progress view and four image views by
 * id, in a private constructor that is reached only through inflate.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.ikeyboard.theme.sports.racing.car.R;

/** Views of splash_fragment. */
public final class SplashFragmentBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final ProgressBar loadingPB;
    /**
     * progressTV is kept as a plain View, so callers get only View methods on it.
     */
    public final View progressTV;
    public final ImageView keyboardIV;
    public final ImageView wallpaperIV;
    public final ImageView snsIV;
    public final ImageView moreIV;

    private SplashFragmentBinding(LinearLayout rootView) {
        this.rootView = rootView;
        loadingPB = rootView.findViewById(R.id.loadingPB);
        progressTV = rootView.findViewById(R.id.progressTV);
        keyboardIV = rootView.findViewById(R.id.keyboardIV);
        wallpaperIV = rootView.findViewById(R.id.wallpaperIV);
        snsIV = rootView.findViewById(R.id.snsIV);
        moreIV = rootView.findViewById(R.id.moreIV);
    }

    public static SplashFragmentBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflating with attach set to false always returns the layout's own root, which the cast
        // below needs; a non-null parent still supplies that root's layout parameters.
        View root = inflater.inflate(R.layout.splash_fragment, parent, false);
        if (attachToParent) {
            // Requires a non-null parent when attachToParent is true.
            parent.addView(root);
        }
        return new SplashFragmentBinding((LinearLayout) root);
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }
}
