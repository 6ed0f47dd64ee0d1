/*
 * Base activity that gives subclasses three hooks and applies them at fixed lifecycle points.
 * onCreate runs applyWindowStyle right after super.onCreate; onPostCreate makes the view from
 * getRootLayout fit the system windows; onResume logs a "show" event of type "page" under
 * getScreenName. A subclass changes each behaviour only by overriding the matching hook.
 */
package com.bralerix.ui;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.bralerix.event.app.AppEventLogger;

/**
 * Base of the app's screens: styles the window in onCreate, keeps the root layout clear of the
 * status bar, and logs the page view of a named screen on resume.
 */
public class BaseActivity extends AppCompatActivity {

    /** The view kept clear of the status bar; null leaves it alone. */
    public View getRootLayout() {
        // The default is the window's content frame, so a screen that overrides nothing still has
        // its content kept clear of the status bar.
        return findViewById(android.R.id.content);
    }

    /** Name whose page view is logged on resume; null logs none (the screen logs its own). */
    public String getScreenName() {
        return null;
    }

    /** Styles the window (status bar); runs in onCreate. */
    public void applyWindowStyle() {
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A subclass that calls super.onCreate first gets its window styled before its own
        // setContentView runs.
        applyWindowStyle();
    }

    @Override
    protected void onPostCreate(@Nullable Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        View root = getRootLayout();
        if (root != null) {
            // Done in onPostCreate, after the subclass's onCreate has set its content;
            // requestApplyInsets makes the new flag take effect on a view that already has insets.
            root.setFitsSystemWindows(true);
            root.requestApplyInsets();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        String screenName = getScreenName();
        // Runs on every resume, so coming back from another screen logs the page view again.
        if (screenName != null) {
            AppEventLogger.logEvent(this, screenName, "show", "page");
        }
    }
}
