package com.applovin.exoplayer2;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

/** Result callbacks; j takes the result of screens whose result nothing uses. */
public final class d0_2 implements ActivityResultCallback<ActivityResult> {
    public static final d0_2 j = new d0_2();

    @Override
    public void onActivityResult(ActivityResult result) {
    }
}
