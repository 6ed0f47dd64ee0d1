/*
 * Applies a saved custom theme by scanning the repository's list and passing the first match to
 * setCurrentTheme, then counts and logs the apply under the caller's source. It also tells whether
 * this app's keyboard serves a focused field, and hides the soft keyboard of an activity.
 */
package utils;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.bralerix.event.app.AppEventLogger;

import bundle.BundleFactory;
import customtheme.CustomTheme;
import feature.FeatureChecker;
import setup.SetupRepository;

/** Applying a saved theme, and the soft keyboard of a screen. */
public final class ThemeSaveHelper {

    /**
     * Makes the saved custom theme with this time stamp (or image) the current theme and counts
     * the apply. False when no saved theme matches.
     */
    public static boolean tryApplyTheme(Activity activity, String source, String image, String timeStamp) {
        SetupRepository repository = SetupRepository.Holder.INSTANCE;
        // The first theme wins if its time stamp as a string equals timeStamp, or if image is
        // non-empty and equals the theme's image. A null timeStamp never matches, so the image
        // alone decides.
        for (CustomTheme theme : repository.getCustomThemes()) {
            if (String.valueOf(theme.timeStamp).equals(timeStamp)
                    || (image != null && !image.isEmpty() && image.equals(theme.image))) {
                // The theme is set before counting and logging, so only a matched theme is
                // counted.
                repository.setCurrentTheme(theme);
                BundleFactory.countApply(activity);
                AppEventLogger.logEvent(activity, "theme_apply", "apply", source);
                return true;
            }
        }
        return false;
    }

    /** True when the field has focus and this app's keyboard is the selected input method. */
    public static boolean isKeyboardSelected(Activity activity, EditText editText) {
        return editText.hasFocus() && FeatureChecker.isSelected(activity);
    }

    public static void hideKeyboard(Activity activity) {
        View view = activity.getCurrentFocus();
        // With no focused view, the decor view's window token is used, so the hide still targets
        // this activity's window.
        if (view == null) view = activity.getWindow().getDecorView();
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }
}
