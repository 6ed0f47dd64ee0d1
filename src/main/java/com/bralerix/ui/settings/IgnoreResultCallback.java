/*
 * A stateless ActivityResultCallback whose onActivityResult does nothing, so a launcher can be
 * registered where the result is not used.
 */
package com.bralerix.ui.settings;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

/** Result callbacks; INSTANCE takes the result of screens whose result nothing uses. */
public final class IgnoreResultCallback implements ActivityResultCallback<ActivityResult> {
    /**
     * One shared instance is enough because it holds no state.
     */
    public static final IgnoreResultCallback INSTANCE = new IgnoreResultCallback();

    @Override
    public void onActivityResult(ActivityResult result) {
    }
}
