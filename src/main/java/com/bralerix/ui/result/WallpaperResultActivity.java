/*
 * Tells the user a wallpaper has been set. Companion.start launches it with the wallpaper as an
 * extra; onCreate builds the whole content as one centred TextView showing wallpaper_set_done,
 * with no layout file.
 */
package com.bralerix.ui.result;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.bralerix.data.model.wallpaper.Wallpaper;
import com.ikeyboard.theme.sports.racing.car.R;

/** Tells that the wallpaper (extra "wallpaper") has been set. */
public class WallpaperResultActivity extends AppCompatActivity {
    /**
     * Gives callers a Companion.start entry point.
     */
    public static final Companion Companion = new Companion();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView message = new TextView(this);
        message.setGravity(Gravity.CENTER);
        message.setText(R.string.wallpaper_set_done);
        setContentView(message);
    }

    public static final class Companion {
        public void start(Activity activity, Wallpaper wallpaper) {
            // Wallpaper is Parcelable, since it is added to a Parcelable list in
            // WallpaperDetailNewActivity, so it travels in the Intent as a parcel.
            activity.startActivity(new Intent(activity, WallpaperResultActivity.class).putExtra("wallpaper", wallpaper));
        }
    }
}
