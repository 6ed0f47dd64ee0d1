package com.android.inputmethod.latin.setup;

import static com.bralerix.ui.settings.ScreenTestSupport.setKeyboard;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.widget.TextView;

import com.ikeyboard.theme.sports.racing.car.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import bundle.BundleFactory;

@RunWith(RobolectricTestRunner.class)
public class SetupKeyboardActivityTest {

    @Test
    public void enableThenPickFinishesWithOk() {
        setKeyboard(false, false);
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        Intent intent = SetupKeyboardActivity.factory.createIntent(caller, BundleFactory.create("settings", "Theme", "Nice"));
        ActivityController<SetupKeyboardActivity> controller = Robolectric.buildActivity(SetupKeyboardActivity.class, intent).setup();
        SetupKeyboardActivity activity = controller.get();
        assertEquals("Theme", ((TextView) activity.findViewById(R.id.setup_title)).getText().toString());
        assertFalse(activity.findViewById(R.id.setup_pick).isEnabled());

        activity.findViewById(R.id.setup_enable).performClick();
        assertEquals(Settings.ACTION_INPUT_METHOD_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());
        setKeyboard(true, false);
        controller.pause().resume();
        assertTrue(activity.findViewById(R.id.setup_pick).isEnabled());
        assertFalse(activity.isFinishing());

        setKeyboard(true, true);
        activity.onWindowFocusChanged(true);
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
    }
}
