/*
 * Subclasses report their row kind as an int through getItemType.
 */
package com.bralerix.data.model;

/** An entry of a list with several kinds of rows; the kind picks the row's view. */
public abstract class Multiple {
    public abstract int getItemType();
}
