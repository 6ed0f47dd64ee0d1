/*
 * Guides the user through two steps, each a view that opens a system screen when clicked. One
 * opens the input method settings to enable the keyboard, the other the picker dialog to select
 * it. refresh reads both states whenever the screen resumes or regains focus. It either finishes
 * with RESULT_OK or enables just the step that comes next. onCreate must run first, since refresh
 * uses the step views it finds.
 */
package com.android.inputmethod.latin.setup;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.ikeyboard.theme.sports.racing.car.R;

import feature.FeatureChecker;
import settings.SettingsState;

/**
 * Keyboard setup in two steps: enable this keyboard in the system's input method settings, then
 * pick it in the input method picker. Once both hold, it finishes with RESULT_OK.
 * The "extra_bundle" extra may carry a title and a description to show.
 */
public class SetupKeyboardActivity extends AppCompatActivity {
    /**
     * Callers build the launch intent through this factory, which stores the given bundle under
     * extra_bundle, the key onCreate reads back.
     */
    public static final IntentFactory factory = new IntentFactory();

    public static final class IntentFactory {
        public Intent createIntent(Activity activity, Bundle bundle) {
            Intent intent = new Intent(activity, SetupKeyboardActivity.class);
            intent.putExtra("extra_bundle", bundle);
            return intent;
        }
    }

    private View enableStep;
    private View pickStep;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.setup_keyboard);
        Bundle bundle = getIntent().getBundleExtra("extra_bundle");
        // An absent bundle or an empty title keeps the layout's own text; the description below
        // follows the same rule.
        if (bundle != null && !TextUtils.isEmpty(bundle.getString("title"))) {
            ((TextView) findViewById(R.id.setup_title)).setText(bundle.getString("title"));
        }
        if (bundle != null && !TextUtils.isEmpty(bundle.getString("description"))) {
            ((TextView) findViewById(R.id.setup_description)).setText(bundle.getString("description"));
        }
        enableStep = findViewById(R.id.setup_enable);
        pickStep = findViewById(R.id.setup_pick);
        enableStep.setOnClickListener(v -> startActivity(new Intent(Settings.ACTION_INPUT_METHOD_SETTINGS)));
        pickStep.setOnClickListener(v ->
                ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).showInputMethodPicker());
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Coming back from the system settings resumes this screen, so the enable step is checked
        // again here.
        refresh();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // The picker is a dialog over this screen: its choice is seen when the focus returns.
        if (hasFocus) {
            refresh();
        }
    }

    private void refresh() {
        boolean enabled = SettingsState.isEnabled(this);
        if (enabled && FeatureChecker.isSelected(this)) {
            setResult(RESULT_OK);
            finish();
            return;
        }
        // Only one step is clickable at a time: before enabling only the enable step, after it
        // only the pick step. For example, enabled but not selected gives enableStep false and
        // pickStep true.
        enableStep.setEnabled(!enabled);
        pickStep.setEnabled(enabled);
    }
}
