/*
 * Stand-in for the keyboard renderer's live preview. No keyboard is drawn or animated: a plain
 * frame that shows the theme's preview image from SetupRepository.
 */
package com.bralerix.plugin.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import setup.SetupInfo;
import setup.SetupRepository;

public class KeyboardPreviewView extends FrameLayout {
    /** The theme's package; empty means the current theme. */
    public String packageName = "";
    public boolean paused;
    public boolean previewing;
    public final ImageView imageView;

    public KeyboardPreviewView(Context context) {
        this(context, null);
    }

    public KeyboardPreviewView(Context context, AttributeSet attrs) {
        super(context, attrs);
        imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        addView(imageView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /** Keeps the package; the next refresh shows its theme. */
    public void set(String packageName) {
        this.packageName = packageName == null ? "" : packageName;
    }

    /** Shows the theme's picture (preview, else icon); nothing for an unknown package. */
    public void refresh() {
        SetupRepository repository = SetupRepository.Holder.INSTANCE;
        SetupInfo theme;
        if (packageName.isEmpty()) {
            theme = repository.currentSetup(getContext());
        } else {
            theme = repository.findLocalTheme(packageName);
            if (theme == null) theme = repository.findSetup(packageName);
        }
        imageView.setImageDrawable(theme == null ? null : theme.getDrawable());
    }

    public void pause() {
        paused = true;
    }

    public void resume() {
        paused = false;
        refresh();
    }

    public void startPreview() {
        previewing = true;
        refresh();
    }

    public void stopPreview() {
        previewing = false;
    }
}
