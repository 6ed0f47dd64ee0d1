/*
 * Shares wallpaper actions across the detail pages of one activity through LiveData flags. unlock
 * records which wallpaper the action is for. It then reports the tap and shows the unlock dialog
 * through UnlockManager.
 */
package uj;

import android.app.Activity;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.bralerix.data.model.wallpaper.Wallpaper;

import helper.UnlockCallback;
import managers.UnlockManager;

/**
 * Actions on a wallpaper, shared by the detail pages of one activity: wallpaper says which one
 * each action is for.
 */
public final class WallpaperActionViewModel extends ViewModel {
    public Wallpaper wallpaper;
    public final MutableLiveData<Boolean> applyLiveData = new MutableLiveData<>();
    public final MutableLiveData<Boolean> unlockLiveData = new MutableLiveData<>();
    public final MutableLiveData<Boolean> unlockClickLiveData = new MutableLiveData<>();

    /** Unlock tapped: told as unlockClick, then the rewarded ad; only its reward is told as unlock. */
    public void unlock(Activity activity, Wallpaper wallpaper) {
        // Set before any flag changes, so observers read the right wallpaper.
        this.wallpaper = wallpaper;
        unlockClickLiveData.setValue(true);
        // A new listener is registered on every call and removed only when the dialog reports
        // closed.
        UnlockManager.INSTANCE.addListener(new UnlockCallback() {
            @Override
            public void onUnlockSuccess(String oid) {
                super.onUnlockSuccess(oid);
                // Only a successful unlock sets this flag; a close without reward leaves it as it
                // was.
                unlockLiveData.setValue(true);
            }

            @Override
            public void onUnlockClosed(String oid) {
                UnlockManager.INSTANCE.removeListener(this);
            }
        });
        // The listener is registered before the dialog shows, so no callback comes before it is in
        // place.
        UnlockManager.INSTANCE.showUnlockDialog(activity);
    }
}
