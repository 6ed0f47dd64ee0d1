package com.android.inputmethod.latin;

import android.inputmethodservice.InputMethodService;

/** This app's input method. The keyboard itself is not built here yet. */
public class LatinIME extends InputMethodService {
    /** The running instance; null while the input method is not running. */
    public static LatinIME m;

    @Override
    public void onCreate() {
        super.onCreate();
        m = this;
    }

    @Override
    public void onDestroy() {
        if (m == this) {
            m = null;
        }
        super.onDestroy();
    }
}
