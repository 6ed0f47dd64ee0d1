/*
 * Inflates its binding in onCreateView and keeps it in a public field. onViewCreated takes the
 * ThemeViewModel from the activity and routes downloadSucceeded through an EventObserver to
 * DownloadSuccessHandler and failed to DownloadFailedHandler, both built with this fragment. Its
 * action button opens the try-out.
 */
package com.bralerix.ui.themes.detail;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewbinding.ViewBinding;

import com.bralerix.ui.themes.detail.style2.ThemeDetailStyle2Activity;

import app.theme.detail.DownloadFailedHandler;
import app.theme.detail.DownloadSuccessHandler;
import common.EventObserver;
import databinding.ThemeDetailFragmentBinding;
import themedetail.ThemeViewModel;

/**
 * A theme's download panel as a fragment (theme_detail_fragment): the download and unlock frames,
 * a message and the action. It follows its activity's ThemeViewModel: a download's success and
 * failure go to app.theme.detail's download handlers, which act on its binding; its action then
 * opens the try-out, as the page's does.
 */
public class ThemeDetailFragment extends Fragment {
    /**
     * The Companion only holds the private constructor, so this one instance is all there is.
     */
    public static final Companion Companion = new Companion();

    /**
     * Holds the ThemeDetailFragmentBinding made in onCreateView, typed as ViewBinding, so readers
     * cast it back.
     */
    public ViewBinding binding;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = ThemeDetailFragmentBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Scoped to requireActivity, so it is the same instance ThemeDetailActivity uses and its
        // download events reach this panel.
        ThemeViewModel viewModel = new ViewModelProvider(requireActivity()).get(ThemeViewModel.class);
        // Both observers use the view lifecycle, so they stop when the view is destroyed.
        viewModel.downloadSucceeded.observe(getViewLifecycleOwner(), new EventObserver<>(new DownloadSuccessHandler(this)));
        viewModel.failed.observe(getViewLifecycleOwner(), new DownloadFailedHandler(this)::invoke);
        ((ThemeDetailFragmentBinding) binding).tvAction.setOnClickListener(
                v -> ThemeDetailStyle2Activity.tryOutTheme(requireActivity(), viewModel, "button"));
    }

    public static final class Companion {
        private Companion() {
        }
    }
}
