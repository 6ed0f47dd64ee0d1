package com.bralerix.data.model;

/** Base of the items of the app's lists (theme pages, titles, ads, loading rows). */
public abstract class Item {
}
