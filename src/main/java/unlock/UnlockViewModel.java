/*
 * Holds the LiveData of one theme's unlock and download flow, so the page and its download dialog
 * observe the same values. startUnlock clears the failure flag and resets progress to 0 before it
 * moves unlockState to 1, so an observer never sees state 1 with a previous run's progress or
 * flag. updateProgress then feeds progress, and finishUnlock sets the state to 2. Each tap posts a
 * fresh Event instance, so two taps in a row are two distinct values.
 */
package unlock;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import common.Event;

import kotlin.Unit;

/**
 * The unlock-and-download flow of a theme detail page, shared by the page and its download
 * dialog. unlockState: 0 idle, 1 in progress, 2 finished.
 */
public class UnlockViewModel extends ViewModel {
    public final MutableLiveData<Integer> unlockState = new MutableLiveData<>(0);
    public final MutableLiveData<Integer> progress = new MutableLiveData<>(0);
    /** Raised when the download failed. */
    public final MutableLiveData<Boolean> unlockFlag = new MutableLiveData<>(Boolean.FALSE);
    /** A tap on unlock. */
    public final MutableLiveData<Event<Unit>> unlockClick = new MutableLiveData<>();
    /** A tap on apply in the download dialog. */
    public final MutableLiveData<Event<Unit>> popupEvent = new MutableLiveData<>();

    /**
     * Every setter here uses setValue, so it must be called on the main thread.
     */
    public void setUnlockState(int state) {
        unlockState.setValue(state);
    }

    public void startUnlock() {
        unlockFlag.setValue(Boolean.FALSE);
        progress.setValue(0);
        unlockState.setValue(1);
    }

    public void updateProgress(int value) {
        progress.setValue(value);
    }

    public void finishUnlock() {
        unlockState.setValue(2);
    }

    public void clickUnlock() {
        unlockClick.setValue(new Event<>(Unit.INSTANCE));
    }

    public void clickApply() {
        popupEvent.setValue(new Event<>(Unit.INSTANCE));
    }
}
