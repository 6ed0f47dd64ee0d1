/*
 * All overloads of logEvent end in write. write joins category, action, and the optional item and
 * parameters with single spaces and writes one info line. EventParams collects string pairs in a
 * Bundle and prints as {key=value, ...}, so the parameters appear inline. None of these methods
 * use their Context argument.
 */
package com.bralerix.event.app;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

/**
 * The app's analytics: every event goes through logEvent and is written to the log under the
 * tag "AppEventLogger" as "category action [item] [values] [params]".
 */
public final class AppEventLogger {
    public static final String TAG = "AppEventLogger";

    /** Key/value parameters of one event. */
    public static final class EventParams {
        public final Bundle bundle = new Bundle();

        public EventParams put(String key, String value) {
            bundle.putString(key, value);
            return this;
        }

        @Override
        public String toString() {
            StringBuilder sb = new StringBuilder("{");
            for (String key : bundle.keySet()) {
                // Separators go only between pairs, so a single pair prints as {a=1} and no pairs
                // as {}.
                if (sb.length() > 1) {
                    sb.append(", ");
                }
                sb.append(key).append('=').append(bundle.get(key));
            }
            return sb.append('}').toString();
        }
    }

    /** New, empty parameters for an event. */
    public static EventParams params(Context context) {
        return new EventParams();
    }

    public static void logEvent(Context context, String category, String action, EventParams params) {
        write(category, action, null, params);
    }

    public static void logEvent(String category, String action, EventParams params) {
        write(category, action, null, params);
    }

    public static void logEvent(Context context, String category, String action) {
        write(category, action, null, null);
    }

    public static void logEvent(Context context, String category, String action, String item) {
        write(category, action, item, null);
    }

    public static void logEvent(String category, String action, String item, EventParams params) {
        write(category, action, item, params);
    }

    /** value and extra are logged when not null. */
    public static void logEvent(String category, String action, String item, Object value, Object extra) {
        // Value and extra are joined with one space when both are present; for example value 3 and
        // extra "x" give "3 x", and extra "x" alone gives "x".
        StringBuilder sb = new StringBuilder();
        if (value != null) {
            sb.append(value);
        }
        if (extra != null) {
            sb.append(sb.length() > 0 ? " " : "").append(extra);
        }
        // If both were null, the parameters are left out of the line entirely rather than printed
        // empty.
        write(category, action, item, sb.length() > 0 ? sb : null);
    }

    private static void write(String category, String action, String item, Object params) {
        // For example, category "menu", action "click" and item "emoji" give the line "menu click
        // emoji".
        StringBuilder line = new StringBuilder().append(category).append(' ').append(action);
        if (item != null) {
            line.append(' ').append(item);
        }
        if (params != null) {
            line.append(' ').append(params);
        }
        Log.i(TAG, line.toString());
    }
}
