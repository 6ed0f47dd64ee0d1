package com.bralerix.ui.tryout;

import androidx.lifecycle.ViewModelStore;

import kotlin.jvm.functions.Function0;

/** Store of the screen's view model: the activity's own. */
public final class TryoutKeyboardActivity$StoreProducer implements Function0<ViewModelStore> {
    private final TryoutKeyboardActivity activity;

    public TryoutKeyboardActivity$StoreProducer(TryoutKeyboardActivity activity) {
        this.activity = activity;
    }

    @Override
    public ViewModelStore invoke() {
        return activity.getViewModelStore();
    }
}
