package helper;

/**
 * Stand-in for the ad SDK's callback of the rewarded "unlock" ad. unlocked tells whether the
 * last ad ended with its reward.
 */
public abstract class UnlockCallback {
    public boolean unlocked;

    public void onUnlockSuccess(String oid) {
        unlocked = true;
    }

    public void onUnlockFailure(String oid) {
        unlocked = false;
    }

    public void onUnlockClosed(String oid) {
    }
}
