/*
 * Describes one image reference as Gson maps it from the ReferenceId, ColumnName and ImageURL
 * keys, and passes it by Java serialization or as a Parcelable. All three fields are strings, so
 * the write and read order must match even though a mismatch would raise no error.
 */
package com.brabelor.newslib.template;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ImageCls implements Serializable, Parcelable {

  private static final long serialVersionUID = 1L;

  public ImageCls() {

  }

  @SerializedName("ReferenceId")
  String strReferenceId;

  public String getStrReferenceId() {
    return strReferenceId;
  }

  public void setStrReferenceId(String strReferenceId) {
    this.strReferenceId = strReferenceId;
  }

  @SerializedName("ColumnName")
  String strColumnName;

  public String getStrColumnName() {
    return strColumnName;
  }

  public void setStrColumnName(String strColumnName) {
    this.strColumnName = strColumnName;
  }

  @SerializedName("ImageURL")
  String strImageURL;

  public String getStrImageURL() {
    return strImageURL;
  }

  public void setStrImageURL(String strImageURL) {
    this.strImageURL = strImageURL;
  }

  public ImageCls(Parcel in) {
    readFromParcel(in);
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    // The order is reference id, column name, then URL. readFromParcel must follow it, since
    // swapping two reads would just swap the values.
    dest.writeString(strReferenceId);
    dest.writeString(strColumnName);
    dest.writeString(strImageURL);
  }

  private void readFromParcel(Parcel in) {
    strReferenceId = in.readString();
    strColumnName = in.readString();
    strImageURL = in.readString();
  }

  /**
   * Raw Creator that Android finds by name; it builds each instance through the Parcel
   * constructor.
   */
  public static final Parcelable.Creator CREATOR = new Parcelable.Creator() {

    @Override
    public ImageCls createFromParcel(Parcel in) {
      return new ImageCls(in);
    }

    @Override
    public ImageCls[] newArray(int size) {
      return new ImageCls[size];
    }
  };

}
