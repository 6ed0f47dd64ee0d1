/*
 * Inflates the sound content layout without a parent and finds its image, icon, name, download
 * progress and action button by id; the private constructor makes inflate the only way to get an
 * instance.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.ikeyboard.theme.sports.racing.car.R;

/** Views of activity_sound_content. */
public final class SoundContentBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final ImageView image;
    public final ImageView iconView;
    public final TextView nameView;
    public final ProgressBar progressBar;
    public final Button actionView;

    private SoundContentBinding(LinearLayout rootView) {
        this.rootView = rootView;
        image = rootView.findViewById(R.id.image);
        // Field names differ from the ids: iconView is soundIcon, nameView is soundName,
        // progressBar is downloadProgress and actionView is soundAction.
        iconView = rootView.findViewById(R.id.soundIcon);
        nameView = rootView.findViewById(R.id.soundName);
        progressBar = rootView.findViewById(R.id.downloadProgress);
        actionView = rootView.findViewById(R.id.soundAction);
    }

    public static SoundContentBinding inflate(LayoutInflater inflater) {
        // With no parent the root stays unattached and gets no layout parameters from the XML, so
        // the caller must add it.
        View view = inflater.inflate(R.layout.activity_sound_content, null, false);
        return new SoundContentBinding((LinearLayout) view);
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }
}
