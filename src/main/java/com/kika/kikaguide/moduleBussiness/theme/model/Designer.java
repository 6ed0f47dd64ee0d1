/*
 * Parcels a theme author as a single name string, which CREATOR reads back into a new instance.
 */
package com.kika.kikaguide.moduleBussiness.theme.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

/** A theme's author; Serializable too, as a field of Theme. */
public class Designer implements Parcelable, Serializable {
    public String name;

    public Designer(String name) {
        this.name = name;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
    }

    public static final Creator<Designer> CREATOR = new Creator<Designer>() {
        @Override
        public Designer createFromParcel(Parcel in) {
            // Reads the one string writeToParcel wrote; a null name round-trips as null.
            return new Designer(in.readString());
        }

        @Override
        public Designer[] newArray(int size) {
            return new Designer[size];
        }
    };
}
