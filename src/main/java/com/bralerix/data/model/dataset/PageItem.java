/*
 * Parses one theme entry of a content API page with fromJson, and toItem converts it into the Item
 * a detail page receives. Only locked can change after construction.
 */
package com.bralerix.data.model.dataset;

import com.bralerix.model.app.Item;

import org.json.JSONObject;

import data.ContentApi;

/** A theme as listed on a page of the content API; its thumb is read against the content server. */
public class PageItem {
    public final String key;
    public final String pkgName;
    public final String name;
    public final String thumbUrl;
    /** Opens its detail page locked (key_for_vip). */
    public boolean locked;

    public PageItem(String key, String pkgName, String name, String thumbUrl) {
        this.key = key;
        this.pkgName = pkgName;
        this.name = name;
        this.thumbUrl = thumbUrl;
    }

    public static PageItem fromJson(JSONObject json) {
        // Missing keys become empty strings rather than null, and the thumb path goes through
        // ContentApi.imageUrl before it is stored.
        PageItem item = new PageItem(json.optString("key"), json.optString("pkg_name"), json.optString("name"),
                ContentApi.imageUrl(json.optString("thumb_url")));
        // A missing locked key reads as false.
        item.locked = json.optBoolean("locked");
        return item;
    }

    public String getThumbUrl() {
        return thumbUrl;
    }

    /** The item that opens this theme's detail page. */
    public Item toItem() {
        // Only key, package name and name are carried over; the thumb and the locked flag are
        // dropped.
        return new Item(key, pkgName, name);
    }
}
