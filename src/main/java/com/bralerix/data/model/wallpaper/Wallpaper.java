/*
 * Carries one wallpaper between the content API, the lists and other screens. fromJson builds it
 * from the API, and Parcelable writes its five values and rebuilds it from them. The image URL
 * lives in a WallpaperContent and the author name in an Author. State is the one mutable part, and
 * getState hands out that same object.
 */
package com.bralerix.data.model.wallpaper;

import android.os.Parcel;
import android.os.Parcelable;

import com.kk.wallpaper.pack.WallpaperContent;

import org.json.JSONObject;

import java.io.IOException;

import data.ContentApi;

/**
 * A wallpaper of the wallpaper lists. In the content API: {"key", "author", "state", "thumb_url",
 * "image_url"}, the URLs being paths on the content server. Two wallpapers are equal when their
 * keys are.
 */
public class Wallpaper implements Parcelable {
    /** Key of the wallpaper built into the app (DeviceInfo.getDefaultWallpaper). */
    public static final String INTERNAL_KEY = "internal";

    public final String key;
    private final String thumbUrl;
    private final Author author;
    private final State state;
    private final WallpaperContent content;

    public Wallpaper(String key, String thumbUrl, String imageUrl, String authorName, int state) {
        this.key = key;
        this.thumbUrl = thumbUrl;
        this.content = new WallpaperContent(imageUrl, null);
        this.author = new Author(authorName);
        this.state = new State(state);
    }

    /** The built-in wallpaper, free to apply. */
    public static Wallpaper internal() {
        // Its URLs and author name are null and its state is 1, free.
        return new Wallpaper(INTERNAL_KEY, null, null, null, 1);
    }

    public static Wallpaper fromJson(JSONObject json) throws IOException {
        // A missing author becomes null rather than an empty string, and a missing state defaults
        // to 1, free. The URL conversion may throw IOException, which fromJson passes on.
        return new Wallpaper(json.optString("key"), ContentApi.url(json.optString("thumb_url")).toString(),
                ContentApi.url(json.optString("image_url")).toString(), json.optString("author", null),
                json.optInt("state", 1));
    }

    public boolean isInternalWallpaper() {
        return INTERNAL_KEY.equals(key);
    }

    public String getThumbUrl() {
        return thumbUrl;
    }

    public Author getAuthor() {
        return author;
    }

    public State getState() {
        return state;
    }

    public WallpaperContent getContent() {
        return content;
    }

    @Override
    public boolean equals(Object o) {
        // Equality and hashCode use only the key, so two objects for the same wallpaper in
        // different states count as equal, for example in list lookups.
        return o instanceof Wallpaper && key.equals(((Wallpaper) o).key);
    }

    @Override
    public int hashCode() {
        return key.hashCode();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order (key, thumb, image URL, author, state) must match the constructor's
        // argument order, which CREATOR reads back.
        dest.writeString(key);
        dest.writeString(thumbUrl);
        dest.writeString(content.getImageUrl());
        dest.writeString(author.getName());
        dest.writeInt(state.value);
    }

    public static final Creator<Wallpaper> CREATOR = new Creator<Wallpaper>() {
        @Override
        public Wallpaper createFromParcel(Parcel in) {
            return new Wallpaper(in.readString(), in.readString(), in.readString(), in.readString(), in.readInt());
        }

        @Override
        public Wallpaper[] newArray(int size) {
            return new Wallpaper[size];
        }
    };
}
