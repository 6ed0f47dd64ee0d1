/*
 * One click listener class serves several sites, chosen by a case number given at construction.
 * Only case 2 acts here; any other number makes a click do nothing.
 */
package entry;

import android.view.View;

import androidx.lifecycle.ViewModelProvider;

import app.partner.PartnerEntryViewModel;
import app.wallpaper.home.WallpaperHomeFragment;

/** Click actions of the wallpaper home's partner entry, one case per site. */
public final class EntryClickListener implements View.OnClickListener {
    /**
     * Holds whatever the creating site captured. For case 2 it must be a WallpaperHomeFragment, or
     * the cast fails on click.
     */
    private final Object captured;
    private final int caseId;

    public EntryClickListener(Object captured, int caseId) {
        this.captured = captured;
        this.caseId = caseId;
    }

    @Override
    public void onClick(View v) {
        if (caseId == 2) {
            // Wallpaper home partner entry: its link (the fragment's own partner view model).
            WallpaperHomeFragment fragment = (WallpaperHomeFragment) captured;
            // The provider is scoped to the fragment, so get returns the view model already stored
            // for it, if any, rather than a fresh one.
            new ViewModelProvider(fragment, new ViewModelProvider.NewInstanceFactory()).get(PartnerEntryViewModel.class)
                    .openEntryLink(fragment.requireActivity());
        }
    }
}
