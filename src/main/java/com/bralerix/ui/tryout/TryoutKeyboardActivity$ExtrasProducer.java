package com.bralerix.ui.tryout;

import androidx.lifecycle.viewmodel.CreationExtras;

import kotlin.jvm.functions.Function0;

/** Creation extras of the screen's view model: the activity's defaults. */
public final class TryoutKeyboardActivity$ExtrasProducer implements Function0<CreationExtras> {
    private final TryoutKeyboardActivity activity;

    public TryoutKeyboardActivity$ExtrasProducer(TryoutKeyboardActivity activity) {
        this.activity = activity;
    }

    @Override
    public CreationExtras invoke() {
        return activity.getDefaultViewModelCreationExtras();
    }
}
