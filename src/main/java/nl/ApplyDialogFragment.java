/*
 * Offers three choices, and each calls apply with WallpaperManager flags for the target screens.
 * apply takes the device default wallpaper for internal wallpapers and decodes the stored content
 * file otherwise. It then sets the bitmap and logs the choice, or shows a failure toast if any
 * step fails.
 */
package nl;

import android.app.WallpaperManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.core.graphics.drawable.DrawableKt;
import androidx.viewbinding.ViewBinding;

import com.bralerix.data.model.wallpaper.Wallpaper;
import com.bralerix.event.app.AppEventLogger;
import com.ikeyboard.theme.sports.racing.car.R;

import java.io.IOException;

import device.DeviceInfo;
import g.BaseDialogFragment;
import zd.WallpaperStore;

/**
 * Sets the argument "wallpaper" as the home screen's, the lock screen's or both wallpapers, then
 * tells "wallpaper_set" to the fragments of its manager.
 */
public final class ApplyDialogFragment extends BaseDialogFragment {

    @Override
    public ViewBinding createBinding(LayoutInflater inflater, ViewGroup container) {
        View view = inflater.inflate(R.layout.wallpaper_apply_dialog, container, false);
        // ViewBinding has the single method getRoot, so a lambda returning the inflated view
        // serves as the binding.
        return () -> view;
    }

    @Override
    public void bindClickListeners() {
        View root = binding.getRoot();
        root.findViewById(R.id.homeScreenTV).setOnClickListener(v -> apply(WallpaperManager.FLAG_SYSTEM));
        root.findViewById(R.id.lockScreenTV).setOnClickListener(v -> apply(WallpaperManager.FLAG_LOCK));
        // Example: both combines FLAG_SYSTEM (1) and FLAG_LOCK (2) into 3, which setBitmap treats
        // as both screens.
        root.findViewById(R.id.bothTV).setOnClickListener(v -> apply(WallpaperManager.FLAG_SYSTEM | WallpaperManager.FLAG_LOCK));
    }

    private void apply(int which) {
        Bundle args = requireArguments();
        Wallpaper wallpaper = args.getParcelable("wallpaper");
        Bitmap bitmap;
        if (wallpaper.isInternalWallpaper()) {
            Drawable drawable = DeviceInfo.getDefaultWallpaper(getResources());
            // Draws the drawable at its intrinsic size into a new bitmap.
            bitmap = DrawableKt.toBitmap(drawable, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), null);
        } else {
            // decodeFile returns null when the file is absent or cannot be decoded, which the
            // check below sends down the failure path.
            bitmap = BitmapFactory.decodeFile(WallpaperStore.INSTANCE.contentFile(wallpaper).getPath());
        }
        try {
            if (bitmap == null) {
                // Throwing here routes a missing image through the same toast as a failed
                // setBitmap.
                throw new IOException("no image for " + wallpaper.key);
            }
            // A null crop hint uses the whole bitmap, true allows backup, and which picks the
            // screens.
            WallpaperManager.getInstance(requireContext()).setBitmap(bitmap, null, true, which);
            AppEventLogger.logEvent("wallpaper_apply", "set", args.getString("page_name"), String.valueOf(which), null);
            // The result goes to the parent fragment manager only after a successful set, so a
            // failure never reports one.
            getParentFragmentManager().setFragmentResult("wallpaper_set", new Bundle());
        } catch (IOException e) {
            Toast.makeText(requireContext(), R.string.wallpaper_set_failed, Toast.LENGTH_SHORT).show();
        }
        // Dismisses after success and failure alike.
        dismiss();
    }
}
