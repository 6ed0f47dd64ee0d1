/*
 * Stand-in for the live-wallpaper renderer's layout. No animation is rebuilt: setData puts a plain
 * AnimatedWallpaperView showing the content's image file into this frame (started when playing).
 */
package com.kk.wallpaper.pack.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.kk.wallpaper.pack.WallpaperContent;

import kd.AnimatedWallpaperView;

public class WallpaperLayout extends FrameLayout {
    /** Set by the host while the wallpaper plays. */
    public boolean playing;
    /** The view that renders the content; null before setData. */
    public View wallpaperView;

    public WallpaperLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setData(WallpaperContent content) {
        removeAllViews();
        AnimatedWallpaperView view = new AnimatedWallpaperView(getContext());
        if (content.file != null) {
            view.setImageDrawable(android.graphics.drawable.Drawable.createFromPath(content.file.getPath()));
        }
        if (playing) {
            view.start();
        }
        wallpaperView = view;
        addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }
}
