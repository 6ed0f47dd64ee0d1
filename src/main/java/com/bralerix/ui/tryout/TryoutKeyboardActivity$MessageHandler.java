package com.bralerix.ui.tryout;

import android.widget.Toast;

import com.bralerix.plugin.manager.App;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/** Shows a message of the view model as a toast. */
public final class TryoutKeyboardActivity$MessageHandler implements Function1<Object, Unit> {
    public static final TryoutKeyboardActivity$MessageHandler INSTANCE = new TryoutKeyboardActivity$MessageHandler();

    @Override
    public Unit invoke(Object message) {
        if (message != null) {
            Toast.makeText(App.getContext(), message.toString(), Toast.LENGTH_SHORT).show();
        }
        return Unit.INSTANCE;
    }
}
