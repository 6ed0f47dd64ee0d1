/*
 * Static helpers for the home screens: setting views visible or gone, and launching an intent for
 * a result without crashing when nothing handles it. They also load the header background with
 * Glide and open a theme's detail screen.
 */
package launcher;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import androidx.activity.result.ActivityResultLauncher;

import com.bralerix.data.model.dataset.PageItem;
import com.bralerix.ui.themes.detail.style2.ThemeDetailStyle2Activity;
import com.bumptech.glide.Glide;
import com.ikeyboard.theme.sports.racing.car.R;

/** View visibility and activity launch helpers. */
public final class ActivityLauncher {

    public static void show(View view) {
        view.setVisibility(View.VISIBLE);
    }

    public static void hide(View view) {
        // GONE rather than INVISIBLE, so the view also gives up its layout space.
        view.setVisibility(View.GONE);
    }

    /** Launches the intent for a result; when no activity handles it, nothing opens. */
    public static void launch(ActivityResultLauncher<Intent> launcher, Intent intent) {
        try {
            launcher.launch(intent);
        } catch (ActivityNotFoundException e) {
            // The failure is only logged; the caller gets no sign that nothing opened.
            Log.w("ActivityLauncher", "no activity for " + intent, e);
        }
    }

    /** Loads the home screens' header background into the image view. */
    public static void loadBackground(Activity activity, ImageView imageView) {
        // Glide.with(activity) ties the load to the activity's lifecycle, so it stops when the
        // activity is destroyed.
        Glide.with(activity).load(R.drawable.bg_home_header).into(imageView);
    }

    /** Opens a theme's detail page; a locked theme's opens locked. */
    public static void openThemeDetail(Context context, PageItem pageItem, String source) {
        context.startActivity(new Intent(context, ThemeDetailStyle2Activity.class)
                .putExtra("key_item", pageItem.toItem())
                .putExtra("key_source", source)
                .putExtra("key_for_vip", pageItem.locked));
    }
}
