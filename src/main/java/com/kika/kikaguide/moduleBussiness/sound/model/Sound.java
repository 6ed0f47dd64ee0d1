/*
 * Carries a keyboard sound between components as a Parcelable. writeToParcel and the Parcel
 * constructor must handle the fields in the same order, because a Parcel holds no field names.
 * CREATOR is the entry point the platform calls to rebuild an instance.
 */
package com.kika.kikaguide.moduleBussiness.sound.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A keyboard sound. type: 2 a sound with an on/off icon, 3 from another package, 4 the current
 * theme's, 5 downloadable from download_url; other types are built in.
 */
public class Sound implements Parcelable {
    public int type;
    public String pkgName;
    public String icon;
    public String preview;
    public String name;
    public String download_url;
    public boolean isDownloading;

    public Sound() {
    }

    protected Sound(Parcel in) {
        type = in.readInt();
        pkgName = in.readString();
        icon = in.readString();
        preview = in.readString();
        name = in.readString();
        download_url = in.readString();
        // The flag travels as an int, 1 or 0, and any non-zero value reads back as true.
        isDownloading = in.readInt() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(type);
        dest.writeString(pkgName);
        dest.writeString(icon);
        dest.writeString(preview);
        dest.writeString(name);
        dest.writeString(download_url);
        dest.writeInt(isDownloading ? 1 : 0);
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so there are no content flags.
        return 0;
    }

    public static final Creator<Sound> CREATOR = new Creator<Sound>() {
        @Override
        public Sound createFromParcel(Parcel in) {
            return new Sound(in);
        }

        @Override
        public Sound[] newArray(int size) {
            return new Sound[size];
        }
    };
}
