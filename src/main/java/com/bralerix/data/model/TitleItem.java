/*
 * A list item carrying a title string, fixed at construction.
 */
package com.bralerix.data.model;

public class TitleItem extends Item {
    private final String title;

    public TitleItem(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }
}
