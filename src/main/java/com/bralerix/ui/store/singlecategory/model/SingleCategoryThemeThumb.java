/*
 * Immutable pair of a theme's detail Item and its cover image URL; the item is a public field, the
 * cover is read through getCover.
 */
package com.bralerix.ui.store.singlecategory.model;

import com.bralerix.model.app.Item;

/** A theme of a store category list: its detail item and its cover image URL. */
public class SingleCategoryThemeThumb {
    public final Item item;
    private final String cover;

    /**
     * Both values are stored as given, with no null checks.
     */
    public SingleCategoryThemeThumb(Item item, String cover) {
        this.item = item;
        this.cover = cover;
    }

    public String getCover() {
        return cover;
    }
}
