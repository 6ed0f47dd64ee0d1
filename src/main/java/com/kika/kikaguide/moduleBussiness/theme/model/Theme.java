/*
 * Builds a content API theme from its JSON description. Each image path is turned into a full URL
 * against the content server, so views can load it directly.
 */
package com.kika.kikaguide.moduleBussiness.theme.model;

import org.json.JSONObject;

import java.io.Serializable;

import data.ContentApi;

/** A theme of the content API. */
public class Theme implements Serializable {
    public String name;
    public String pkg_name;
    public String key;
    public String preview;
    public String pushIcon;
    public String icon;
    public String previewCompress;
    public Designer author;
    /** Held behind the rewarded unlock. */
    public boolean locked;

    /**
     * Reads the fields under their own names; author is an object with a name. Image paths are
     * read against the content server.
     */
    public static Theme fromJson(JSONObject json) {
        Theme theme = new Theme();
        theme.name = json.optString("name", null);
        theme.pkg_name = json.optString("pkg_name", null);
        theme.key = json.optString("key", null);
        // A missing key gives null, which imageUrl returns unchanged, so a theme without a preview
        // keeps a null preview rather than the bare base URL.
        theme.preview = ContentApi.imageUrl(json.optString("preview", null));
        theme.pushIcon = ContentApi.imageUrl(json.optString("pushIcon", null));
        theme.icon = ContentApi.imageUrl(json.optString("icon", null));
        theme.previewCompress = ContentApi.imageUrl(json.optString("previewCompress", null));
        // An absent key means unlocked, because optBoolean defaults to false.
        theme.locked = json.optBoolean("locked");
        JSONObject author = json.optJSONObject("author");
        // A missing author, or one that is not a JSON object, leaves author null.
        theme.author = author == null ? null : new Designer(author.optString("name", null));
        return theme;
    }
}
