/*
 * A theme's key, package name and name. Parcelable writes and reads them in that same order, so
 * the object can travel inside a Bundle or Intent.
 */
package com.bralerix.model.app;

import android.os.Parcel;
import android.os.Parcelable;

/** A theme passed to its detail page. */
public class Item implements Parcelable {
    public String key;
    public String pkgName;
    public String name;

    public Item(String key, String pkgName, String name) {
        this.key = key;
        this.pkgName = pkgName;
        this.name = name;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order must match the constructor's argument order used by createFromParcel, or
        // fields would come back swapped.
        dest.writeString(key);
        dest.writeString(pkgName);
        dest.writeString(name);
    }

    public static final Creator<Item> CREATOR = new Creator<Item>() {
        @Override
        public Item createFromParcel(Parcel in) {
            return new Item(in.readString(), in.readString(), in.readString());
        }

        @Override
        public Item[] newArray(int size) {
            return new Item[size];
        }
    };
}
