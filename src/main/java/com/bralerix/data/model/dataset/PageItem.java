package com.bralerix.data.model.dataset;

import com.bralerix.model.app.Item;

import org.json.JSONObject;

/** A theme as listed on a page of the content API. */
public class PageItem {
    public final String key;
    public final String pkgName;
    public final String name;
    public final String thumbUrl;

    public PageItem(String key, String pkgName, String name, String thumbUrl) {
        this.key = key;
        this.pkgName = pkgName;
        this.name = name;
        this.thumbUrl = thumbUrl;
    }

    public static PageItem fromJson(JSONObject json) {
        return new PageItem(json.optString("key"), json.optString("pkg_name"), json.optString("name"),
                json.optString("thumb_url"));
    }

    public String getThumbUrl() {
        return thumbUrl;
    }

    /** The item that opens this theme's detail page. */
    public Item toItem() {
        return new Item(key, pkgName, name);
    }
}
