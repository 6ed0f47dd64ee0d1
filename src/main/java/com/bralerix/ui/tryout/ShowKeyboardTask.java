/*
 * A Runnable that holds a captured object and a case number; for case 7 it focuses the captured
 * TryoutKeyboardActivity's try-out field and asks the input method manager to show the keyboard
 * for it.
 */
package com.bralerix.ui.tryout;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import databinding.TryoutKeyboardActivityBinding;

/** Runnables of this app. 7: focus the try-out field so the keyboard comes up. */
public final class ShowKeyboardTask implements Runnable {
    private final Object captured;
    private final int caseId;

    public ShowKeyboardTask(Object captured, int caseId) {
        this.captured = captured;
        this.caseId = caseId;
    }

    @Override
    public void run() {
        if (caseId == 7) {
            TryoutKeyboardActivity activity = (TryoutKeyboardActivity) captured;
            // The cast relies on the activity's binding being a TryoutKeyboardActivityBinding.
            EditText editText = ((TryoutKeyboardActivityBinding) activity.getBinding()).etKeyboardTry;
            // Focus comes first because showSoftInput acts only for the view that currently has
            // input focus.
            editText.requestFocus();
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            // SHOW_IMPLICIT marks the request as not coming straight from the user.
            imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
        }
    }
}
