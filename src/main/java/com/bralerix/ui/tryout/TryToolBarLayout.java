/*
 * Shows a theme's name and logo in a horizontal toolbar whose back button calls a settable
 * listener. The constructor inflates the child views and keeps references that the other methods
 * update. applyCurrentTheme fills the toolbar from the current setup, and bindPackage fills it by
 * package name. Both resolve through SetupRepository.ThemeSettingsHolder.repository and fall back
 * through several sources until one yields a name or icon.
 */
package com.bralerix.ui.tryout;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;

import setup.SetupInfo;
import setup.SetupRepository;

import launcher.ActivityLauncher;

import com.kika.modulesystem.R;

import theme.ThemeInfo;

import asset.ThemeAsset;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class TryToolBarLayout extends LinearLayout {
    /**
     * Read on each back-button click, so it can be replaced at any time; while null, clicks do
     * nothing.
     */
    public Function0<Unit> navigationListener;
    @NonNull
    public AppCompatImageView backButton;
    @NonNull
    public AppCompatImageView logoImage;
    @NonNull
    public AppCompatTextView titleView;

    public TryToolBarLayout(@NonNull final Context context, @Nullable AttributeSet attributeSet) {
        super(context, attributeSet);
        setOrientation(HORIZONTAL);
        // Inflation must come before the findViewById calls below, because the ids exist only once
        // the inflated children are attached to this layout (attachToRoot is true).
        LayoutInflater.from(context).inflate(com.ikeyboard.theme.sports.racing.car.R.layout.tryout_toolbar_layout, this, true);
        backButton = findViewById(com.ikeyboard.theme.sports.racing.car.R.id.ivBack);
        logoImage = findViewById(com.ikeyboard.theme.sports.racing.car.R.id.ivThemeLogo);
        titleView = findViewById(com.ikeyboard.theme.sports.racing.car.R.id.tvTitle);

        backButton.setOnClickListener(v -> {
            if (navigationListener != null) {
                navigationListener.invoke();
            }
        });

        getResources().getDimensionPixelSize(com.ikeyboard.theme.sports.racing.car.R.dimen.tryout_toolbar_logo_size);
    }

    /**
     * A null drawable hides the logo instead of leaving the previous package's image on screen.
     */
    private final void setIconDrawable(Drawable drawable) {
        if(drawable != null) {
            logoImage.setImageDrawable(drawable);
            ActivityLauncher.show(logoImage);
        }else {
            ActivityLauncher.hide(logoImage);
        }
    }

    private final void setTitle(CharSequence sequence) {
        // Null becomes an empty string, so getThemeName then returns "" rather than failing or
        // returning "null".
        titleView.setText(sequence == null ? "" : sequence);
    }

    public final Function0<Unit> getNavigationListener() {
        return navigationListener;
    }

    /**
     * Returns whatever title was last shown, so it depends on applyCurrentTheme or bindPackage
     * having run first.
     */
    public final String getThemeName(){
        return titleView.getText().toString();
    }

    public final void setNavigationListener(Function0<Unit> function) {
        navigationListener = function;
    }

    public final void applyCurrentTheme() {
        SetupInfo theme = SetupRepository.ThemeSettingsHolder.repository.currentSetup(getContext());
        // With no current setup, the title and logo keep whatever they showed before.
        if (theme == null) return;
        String pkgName = theme.packageName;
        String name = theme.name;
        Drawable icon = null;
        if (theme instanceof ThemeInfo) {
            // A ThemeInfo for this app's own package is labelled with the app name and bundled
            // icon instead of its stored name.
            if (getContext().getPackageName().equals(pkgName)) {
                name = getContext().getString(R.string.app_name);
                icon = ContextCompat.getDrawable(getContext(), com.ikeyboard.theme.sports.racing.car.R.drawable.ic_icon);
            }
        }

        setTitle(name);
        // Icon fallback order: the bundled icon, then the "keyboard_preview" drawable, then the
        // setup's default icon.
        if (icon == null) {
            icon = theme.getPreviewDrawable("keyboard_preview");
        }
        if (icon == null) {
            icon = theme.getDefaultIcon();
        }
        // Unlike setIconDrawable, a found icon is set without calling ActivityLauncher.show.
        if (icon != null) {
            logoImage.setImageDrawable(icon);
        } else {
            ActivityLauncher.hide(logoImage);
        }
    }

    /**
     * Tries sources in a fixed order, and the first match wins: the current setup for "", this
     * app's package, ThemeInfo, ThemeAsset, a setup, then a default setup.
     */
    public final void bindPackage(@NonNull String itemPackage) {
        // Current
        if (itemPackage.isEmpty()) {
            applyCurrentTheme();
            return;
        }

        if (getContext().getPackageName().equals(itemPackage)) {
            setTitle(getContext().getString(R.string.app_name));
            logoImage.setImageResource(com.ikeyboard.theme.sports.racing.car.R.drawable.ic_icon);
            return;
        }

        // Theme infos and assets show their preview drawable, while setups show their default
        // icon.
        SetupRepository repository = SetupRepository.ThemeSettingsHolder.repository;
        ThemeInfo themeInfo = repository.findThemeInfo(itemPackage);
        if (themeInfo != null) {
            setTitle(themeInfo.name);
            setIconDrawable(themeInfo.getPreviewDrawable("keyboard_preview"));
            return;
        }

        ThemeAsset themeAsset = repository.findAsset(itemPackage);
        if (themeAsset != null) {
            setTitle(themeAsset.name);
            setIconDrawable(themeAsset.getPreviewDrawable("keyboard_preview"));
            return;
        }

        SetupInfo setupInfo = repository.findSetup(itemPackage);
        if (setupInfo != null) {
            setTitle(setupInfo.name);
            setIconDrawable(setupInfo.getDefaultIcon());
            return;
        }

        setupInfo = repository.findDefaultSetup(itemPackage);
        if (setupInfo != null) {
            setTitle(setupInfo.name);
            // If no source matches, the method returns with the title and logo unchanged.
            setIconDrawable(setupInfo.getDefaultIcon());
        }
    }
}
