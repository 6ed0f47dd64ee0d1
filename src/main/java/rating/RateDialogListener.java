/*
 * A one-method callback that passes the rate dialog's outcome to its listener as a single boolean.
 */
package rating;

/** Hears how the rate dialog ended: true when the user went to rate in the store. */
public interface RateDialogListener {
    void onResult(boolean rated);
}
