package com.bralerix.ui.tryout;

import androidx.lifecycle.ViewModelProvider;

import kotlin.jvm.functions.Function0;

/** Factory for the screen's view model: the activity's default one. */
public final class TryoutKeyboardActivity$FactoryProducer implements Function0<ViewModelProvider.Factory> {
    private final TryoutKeyboardActivity activity;

    public TryoutKeyboardActivity$FactoryProducer(TryoutKeyboardActivity activity) {
        this.activity = activity;
    }

    @Override
    public ViewModelProvider.Factory invoke() {
        return activity.getDefaultViewModelProviderFactory();
    }
}
