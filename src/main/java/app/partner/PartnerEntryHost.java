/*
 * Two callbacks: openEntry receives a data string, closeEntry takes nothing.
 */
package app.partner;

/** The activity that moves on from the splash: to the partner entry, or past it. */
public interface PartnerEntryHost {
    void openEntry(String data);

    void closeEntry();
}
