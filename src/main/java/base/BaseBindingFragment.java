/*
 * Base fragment that owns its view binding for the view's lifetime. Once the view exists, it runs
 * initViews, observeData and then startAnimations. setPreviewPlaying gets true on resume and false
 * on pause.
 */
package base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.viewbinding.ViewBinding;

/**
 * A fragment over a view binding: inflates it, then sets up the views, the observers and the
 * animations. The preview plays while the fragment is resumed.
 */
public abstract class BaseBindingFragment<B extends ViewBinding> extends Fragment {

    /** The view's binding; null before the view is created and after it is destroyed. */
    public B binding;

    public abstract B createBinding(LayoutInflater inflater, ViewGroup container);

    public void initViews() {
    }

    public void observeData() {
    }

    public void startAnimations() {
    }

    public void setPreviewPlaying(boolean playing) {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // createBinding must return a non-null binding, because its root is returned as the
        // fragment's view.
        binding = createBinding(inflater, container);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews();
        observeData();
        startAnimations();
    }

    @Override
    public void onResume() {
        super.onResume();
        setPreviewPlaying(true);
    }

    @Override
    public void onPause() {
        // Playback stops before the base pause runs, mirroring onResume, which starts it after the
        // base resume.
        setPreviewPlaying(false);
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing the binding once the view is destroyed stops the fragment from holding the old
        // views.
        binding = null;
    }
}
