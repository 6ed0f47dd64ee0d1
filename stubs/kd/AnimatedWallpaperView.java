/*
 * Stand-in for the live-wallpaper renderer's animated view: a plain image view of the wallpaper;
 * start/stop/release only keep whether it would be playing.
 */
package kd;

import android.content.Context;

import androidx.appcompat.widget.AppCompatImageView;

public class AnimatedWallpaperView extends AppCompatImageView {
    public boolean running;
    public boolean released;

    public AnimatedWallpaperView(Context context) {
        super(context);
        setScaleType(ScaleType.CENTER_CROP);
    }

    public void start() {
        running = true;
    }

    public void stop() {
        running = false;
    }

    public void release() {
        running = false;
        released = true;
    }
}
