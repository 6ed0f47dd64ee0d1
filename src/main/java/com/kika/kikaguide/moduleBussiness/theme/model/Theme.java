package com.kika.kikaguide.moduleBussiness.theme.model;

import org.json.JSONObject;

import java.io.Serializable;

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

    /** Reads the fields under their own names; author is an object with a name. */
    public static Theme fromJson(JSONObject json) {
        Theme theme = new Theme();
        theme.name = json.optString("name", null);
        theme.pkg_name = json.optString("pkg_name", null);
        theme.key = json.optString("key", null);
        theme.preview = json.optString("preview", null);
        theme.pushIcon = json.optString("pushIcon", null);
        theme.icon = json.optString("icon", null);
        theme.previewCompress = json.optString("previewCompress", null);
        JSONObject author = json.optJSONObject("author");
        theme.author = author == null ? null : new Designer(author.optString("name", null));
        return theme;
    }
}
