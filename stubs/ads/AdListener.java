package ads;

/**
 * Stand-in for the ad SDK's listener of one placement (load, show, click, close). Every method
 * has an empty default, so a listener overrides only what it needs.
 */
public interface AdListener {
    default void onAdLoaded(String oid) {
    }

    default void onAdShown(String oid) {
    }

    default void onAdClicked(String oid) {
    }

    default void onAdClosed(String oid) {
    }

    default void onAdImpression(String oid) {
    }

    default void onAdFailed(String oid, String error) {
    }

    default void onAdEvent(String oid, String event) {
    }
}
