/*
 * Opens the store page of whichever package the given activity belongs to.
 */
package helper;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

/** Opens this app's page in the app store, or on the store's web site without a store app. */
public final class StoreHelper {

    public static void openStore(Activity activity) {
        String packageName = activity.getPackageName();
        try {
            // The market scheme is handled only when a store app is installed. Without one,
            // startActivity throws ActivityNotFoundException and the web page opens instead, which
            // needs a browser.
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
        } catch (ActivityNotFoundException e) {
            activity.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
        }
    }
}
