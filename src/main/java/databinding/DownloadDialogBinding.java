/*
 * Inflates download_dialog and finds the progress bar, the progress text and the apply text by id,
 * bundling them with the root LinearLayout.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;

import com.ikeyboard.theme.sports.racing.car.R;

/** Views of download_dialog. */
public final class DownloadDialogBinding implements ViewBinding {
    public final LinearLayout root;
    public final ProgressBar pbProgress;
    public final TextView tvProgress;
    public final TextView tvApply;

    public DownloadDialogBinding(LinearLayout root, ProgressBar pbProgress, TextView tvProgress, TextView tvApply) {
        this.root = root;
        this.pbProgress = pbProgress;
        this.tvProgress = tvProgress;
        this.tvApply = tvApply;
    }

    @Override
    public LinearLayout getRoot() {
        return root;
    }

    /**
     * A non-null parent supplies layout parameters for the inflated root even when attachToParent
     * is false.
     */
    public static DownloadDialogBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The layout's root must be a LinearLayout for the cast; any child id that is absent from
        // the layout comes back as null from findViewById.
        View view = inflater.inflate(R.layout.download_dialog, parent, attachToParent);
        return new DownloadDialogBinding((LinearLayout) view, view.findViewById(R.id.pbProgress), view.findViewById(R.id.tvProgress), view.findViewById(R.id.tvApply));
    }
}
