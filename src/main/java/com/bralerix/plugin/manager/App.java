/*
 * The application object. onCreate stores it in a static field, then resets the theme setup and
 * loads the config. getInstance and getContext return null until onCreate has run.
 */
package com.bralerix.plugin.manager;

import android.app.Application;
import android.content.Context;

import config.ConfigHolder;
import setup.SetupRepository;

/** The application; keeps itself so that code without a Context can reach one. */
public class App extends Application {

    private static App instance;

    public static App getInstance() {
        return instance;
    }

    public static Context getContext() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        // Reads the stored themes and the current theme.
        SetupRepository.Holder.INSTANCE.reset();
        ConfigHolder.instance.load(this);
    }
}
