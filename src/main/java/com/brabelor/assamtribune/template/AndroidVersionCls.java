/*
 * Holds a pair of version settings read from JSON by Gson: a threshold number with its name and a
 * current number with its name. The object can travel between Android components through Java
 * serialization or through a Parcel. The Parcel constructor and writeToParcel must handle the four
 * fields in the same order (int, string, int, string), and CREATOR is what the platform calls to
 * rebuild an instance.
 */
package com.brabelor.assamtribune.template;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Class for Version wise Application Handling
 */
public class AndroidVersionCls implements Serializable, Parcelable {

    private static final long serialVersionUID = 1L;
    @SerializedName("threshold")
    private int iThreshold;
    @SerializedName("thresholdname")
    private String strThresholdName;
    @SerializedName("current")
    private int iCurrent;
    @SerializedName("currentname")
    private String strCurrentName;

    /**
     * Reads fields in exactly the order writeToParcel writes them; reordering either side
     * misaligns the int and string reads and corrupts every later field.
     */
    protected AndroidVersionCls(Parcel in) {
        iThreshold = in.readInt();
        strThresholdName = in.readString();
        iCurrent = in.readInt();
        strCurrentName = in.readString();
    }

    public int getiThreshold() {
        return iThreshold;
    }

    public void setiThreshold(int iThreshold) {
        this.iThreshold = iThreshold;
    }

    public String getStrThresholdName() {
        return strThresholdName;
    }

    public void setStrThresholdName(String strThresholdName) {
        this.strThresholdName = strThresholdName;
    }

    public int getiCurrent() {
        return iCurrent;
    }

    public void setiCurrent(int iCurrent) {
        this.iCurrent = iCurrent;
    }

    public String getStrCurrentName() {
        return strCurrentName;
    }

    public void setStrCurrentName(String strCurrentName) {
        this.strCurrentName = strCurrentName;
    }

    /**
     * The platform calls this to rebuild instances from a Parcel, as VersionCls does for its
     * nested field.
     */
    public static final Creator<AndroidVersionCls> CREATOR = new Creator<AndroidVersionCls>() {
        @Override
        public AndroidVersionCls createFromParcel(Parcel in) {
            return new AndroidVersionCls(in);
        }

        @Override
        public AndroidVersionCls[] newArray(int size) {
            return new AndroidVersionCls[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(iThreshold);
        dest.writeString(strThresholdName);
        dest.writeInt(iCurrent);
        dest.writeString(strCurrentName);
    }
}
