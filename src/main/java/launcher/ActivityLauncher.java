package launcher;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.util.Log;
import android.view.View;

import androidx.activity.result.ActivityResultLauncher;

/** View visibility and activity launch helpers. */
public final class ActivityLauncher {

    public static void show(View view) {
        view.setVisibility(View.VISIBLE);
    }

    public static void hide(View view) {
        view.setVisibility(View.GONE);
    }

    /** Launches the intent for a result; when no activity handles it, nothing opens. */
    public static void launch(ActivityResultLauncher<Intent> launcher, Intent intent) {
        try {
            launcher.launch(intent);
        } catch (ActivityNotFoundException e) {
            Log.w("ActivityLauncher", "no activity for " + intent, e);
        }
    }
}
