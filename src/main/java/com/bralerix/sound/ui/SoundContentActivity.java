/*
 * Shows one sound and lets the user download it or choose it, driven by a SoundPreviewViewModel
 * built from the launching Intent. initViews creates the view model, sets the name and wires the
 * action button; observeData then binds the view model's LiveData to the icon, the preview image,
 * the button label and the progress bar. What the action button does depends on the current
 * stateData value, so the label the user sees and the click result always come from the same
 * state. An invalid sound closes the screen.
 */
package com.bralerix.sound.ui;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.ikeyboard.theme.sports.racing.car.R;
import com.kika.kikaguide.moduleBussiness.sound.model.Sound;

import app.sound.SoundImageLoader;
import base.BindingActivity;
import databinding.SoundContentBinding;
import prefs.SoundPrefs;
import sound.preview.SoundPreviewViewModel;
import sound.preview.SoundState;
import text.StringUtils;

/**
 * One sound: its preview image, icon and name, and an action button that follows its state. Opened
 * with the Sound under "key_sound".
 */
public final class SoundContentActivity extends BindingActivity<SoundContentBinding> {
    /**
     * Assigned in initViews; observeData and applySound both dereference it, so initViews must
     * have run before either of them.
     */
    public SoundPreviewViewModel viewModel;

    /**
     * Static route to an activity's binding; it only forwards to getBinding.
     */
    public static SoundContentBinding getBinding(SoundContentActivity activity) {
        return activity.getBinding();
    }

    @Override
    public SoundContentBinding inflateBinding() {
        return SoundContentBinding.inflate(getLayoutInflater());
    }

    @Override
    public void initViews() {
        // The custom factory lets the view model take the Intent in its constructor.
        // ViewModelProvider calls create only when no instance is stored for this activity yet, so
        // after a configuration change the existing view model and its state are reused, not
        // rebuilt from the Intent.
        viewModel = new ViewModelProvider(this, new ViewModelProvider.Factory() {
            @NonNull
            @Override
            @SuppressWarnings("unchecked")
            public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
                return (T) new SoundPreviewViewModel(getIntent());
            }
        }).get(SoundPreviewViewModel.class);
        // The name is set once here and only for a non-null sound; otherwise the layout's own text
        // stays.
        if (viewModel.sound != null) {
            getBinding().nameView.setText(viewModel.sound.name);
        }
        getBinding().actionView.setOnClickListener(v -> applySound());
    }

    @Override
    public void observeData() {
        viewModel.invalidLive.observe(this, invalid -> {
            // Only a true value closes the screen; false is ignored.
            if (invalid) {
                finish();
            }
        });
        viewModel.iconData.observe(this, getBinding().iconView::setImageDrawable);
        // One SoundImageLoader is made here, and every preview URL emitted later goes to its
        // invoke.
        viewModel.previewUrlLive.observe(this, new SoundImageLoader(this)::invoke);
        viewModel.stateData.observe(this, state -> getBinding().actionView.setText(label(state)));
        // The progress bar is shown only while loading is true and is removed from layout
        // otherwise, so downloadProgressData updates are visible only during loading.
        viewModel.loadingData.observe(this, loading -> getBinding().progressBar.setVisibility(loading ? View.VISIBLE : View.GONE));
        viewModel.downloadProgressData.observe(this, getBinding().progressBar::setProgress);
    }

    /**
     * Maps a state to the button's string resource; every state other than APPLY, APPLIED and
     * DOWNLOADING, including DOWNLOAD, gets the download label.
     */
    private static int label(SoundState state) {
        switch (state) {
            case APPLY:
                return R.string.sound_state_apply;
            case APPLIED:
                return R.string.sound_state_applied;
            case DOWNLOADING:
                return R.string.sound_state_downloading;
            default:
                return R.string.sound_state_download;
        }
    }

    /**
     * In the APPLY state, stores the sound as the chosen one; it then shows APPLIED. In the
     * DOWNLOAD state, starts the sound's download again.
     */
    private void applySound() {
        Sound sound = viewModel.sound;
        // The DOWNLOAD case is checked first and returns, so a download restart never also saves a
        // choice.
        if (sound != null && viewModel.stateData.getValue() == SoundState.DOWNLOAD) {
            viewModel.download();
            return;
        }
        // Any other state, such as APPLIED or DOWNLOADING, makes a click do nothing.
        if (sound == null || viewModel.stateData.getValue() != SoundState.APPLY) {
            return;
        }
        // A blank name falls back to the package name: a sound named "  " is saved under its
        // pkgName.
        String choice = StringUtils.isBlank(sound.name) ? sound.pkgName : sound.name;
        SoundPrefs.saveSoundChoice(choice);
        viewModel.title = choice;
        // Called only after the choice is saved and the title updated, so the recomputed state has
        // both in place.
        viewModel.refreshState();
    }
}
