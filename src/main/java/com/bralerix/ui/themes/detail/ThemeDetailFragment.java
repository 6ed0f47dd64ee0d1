package com.bralerix.ui.themes.detail;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.viewbinding.ViewBinding;

import databinding.ThemeDetailFragmentBinding;

/**
 * A theme's download panel as a fragment (theme_detail_fragment): the download and unlock frames,
 * a message and the action. app.theme.detail's download handlers act on its binding.
 */
public class ThemeDetailFragment extends Fragment {
    public static final Companion Companion = new Companion();

    public ViewBinding binding;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = ThemeDetailFragmentBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    public static final class Companion {
        private Companion() {
        }
    }
}
