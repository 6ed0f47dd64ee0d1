package com.bralerix.ui.tryout;

import androidx.lifecycle.Observer;

import kotlin.jvm.functions.Function1;

/** Hands each LiveData value to the function. */
public final class TryoutKeyboardActivity$LiveDataObserver implements Observer<Object> {
    private final Function1 function;

    public TryoutKeyboardActivity$LiveDataObserver(Function1 function) {
        this.function = function;
    }

    @Override
    public void onChanged(Object value) {
        function.invoke(value);
    }
}
