/*
 * A list item wrapping one theme page entry, read back through getPageItem for its row.
 */
package com.bralerix.data.model;

import com.bralerix.data.model.dataset.PageItem;

public class ThemePageItem extends Item {
    private final PageItem pageItem;

    public ThemePageItem(PageItem pageItem) {
        this.pageItem = pageItem;
    }

    public PageItem getPageItem() {
        return pageItem;
    }
}
