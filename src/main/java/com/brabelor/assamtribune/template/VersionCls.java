/*
 * Wraps one AndroidVersionCls under the JSON key "android" and passes it through a Parcel as a
 * nested Parcelable.
 */
package com.brabelor.assamtribune.template;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Class for Parsing version handling
 */
public class VersionCls implements Serializable, Parcelable {

    @SerializedName("android")
    AndroidVersionCls androidVersionCls;

    protected VersionCls(Parcel in) {
        // Passes AndroidVersionCls's class loader so the nested class can be resolved; this single
        // read mirrors the single writeParcelable in writeToParcel.
        androidVersionCls = in.readParcelable(AndroidVersionCls.class.getClassLoader());
    }

    public static final Creator<VersionCls> CREATOR = new Creator<VersionCls>() {
        @Override
        public VersionCls createFromParcel(Parcel in) {
            return new VersionCls(in);
        }

        @Override
        public VersionCls[] newArray(int size) {
            return new VersionCls[size];
        }
    };


    /**
     * Gson uses this no-argument constructor when parsing, and code can also build an instance
     * here and fill it through the setter.
     */
    public VersionCls() {
    }

    public AndroidVersionCls getAndroidVersionCls() {
        return androidVersionCls;
    }


    public void setAndroidVersionCls(AndroidVersionCls androidVersionCls) {
        this.androidVersionCls = androidVersionCls;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(androidVersionCls, flags);
    }
}
