/*
 * A list item that only stores a theme's package name; the row showing it reads the name back with
 * getPackageName.
 */
package com.bralerix.data.model.keyboard;

import com.bralerix.data.model.Item;

/** A list row that previews the keyboard of a theme package. */
public class PreviewItem extends Item {
    private final String packageName;

    public PreviewItem(String packageName) {
        this.packageName = packageName;
    }

    public String getPackageName() {
        return packageName;
    }
}
