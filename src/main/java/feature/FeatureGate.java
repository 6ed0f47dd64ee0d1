/*
 * A process-wide flag, volatile so a change on one thread is seen by reads on others.
 */
package feature;

/** Switch for the keyboard settings screen; on unless turned off. */
public final class FeatureGate {
    public static volatile boolean enabled = true;

    public static boolean isEnabled() {
        return enabled;
    }
}
