// Stand-in for Firebase Cloud Messaging's token API (not on Maven Central): getToken() is a
// completed task whose result is a token made once on this device and kept in its preferences.
package com.google.firebase.messaging;

import android.content.Context;
import android.content.SharedPreferences;

import com.bralerix.plugin.manager.App;

import java.util.UUID;

public class FirebaseMessaging {
    private static final FirebaseMessaging INSTANCE = new FirebaseMessaging();

    /** A task that has already completed with its result. */
    public static final class Task<T> {
        private final T result;

        Task(T result) {
            this.result = result;
        }

        /**
         * Always true in this stub, whereas Firebase's token task can fail and yields a
         * server-issued token, not a local UUID.
         */
        public boolean isSuccessful() {
            return true;
        }

        public T getResult() {
            return result;
        }
    }

    public static FirebaseMessaging getInstance() {
        return INSTANCE;
    }

    public synchronized Task<String> getToken() {
        SharedPreferences prefs = App.getContext().getSharedPreferences("push_token", Context.MODE_PRIVATE);
        String token = prefs.getString("token", null);
        if (token == null) {
            token = UUID.randomUUID().toString();
            prefs.edit().putString("token", token).apply();
        }
        return new Task<>(token);
    }
}
