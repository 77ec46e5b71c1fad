/*
 * Describes one photo in a gallery as Gson maps it from the title, picid, url, description and
 * pubDate keys, and travels as a Parcelable, including inside GalleryCls's photo list. Its write
 * and read methods cover one int and four strings in the same order, and CREATOR rebuilds each
 * photo through the Parcel constructor.
 */
package com.brabelor.newslib.template;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class PhotoCls implements Parcelable {

  public PhotoCls(Parcel in) {
    readFromParcel(in);
  }

  public PhotoCls() {

  }

  @SerializedName("title")
  String strTitle;

  public String getStrTitle() {
    return strTitle;
  }

  public void setStrTitle(String strTitle) {
    this.strTitle = strTitle;
  }

  /**
   * An int, so a missing picid key leaves the id at 0.
   */
  @SerializedName("picid")
  int iPhotoID;

  public int getiPhotoID() {
    return iPhotoID;
  }

  public void setiPhotoID(int iPhotoID) {
    this.iPhotoID = iPhotoID;
  }

  @SerializedName("url")
  String strImageURL;

  public String getStrImageURL() {
    return strImageURL;
  }

  public void setStrImageURL(String strImageURL) {
    this.strImageURL = strImageURL;
  }

  @SerializedName("description")
  String strDescription;

  public String getStrDescription() {
    return strDescription;
  }

  public void setStrDescription(String strDescription) {
    this.strDescription = strDescription;
  }

  @SerializedName("pubDate")
  String strPubDate;

  public String getStrPubDate() {
    return strPubDate;
  }

  public void setStrPubDate(String strPubDate) {
    this.strPubDate = strPubDate;
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    // The order is title, photo id, URL, description, then date. The id is the second value, so
    // readFromParcel must read an int in that slot for the strings after it to line up.
    dest.writeString(strTitle);
    dest.writeInt(iPhotoID);
    dest.writeString(strImageURL);
    dest.writeString(strDescription);
    dest.writeString(strPubDate);
  }

  private void readFromParcel(Parcel in) {
    strTitle = in.readString();
    iPhotoID = in.readInt();
    strImageURL = in.readString();
    strDescription = in.readString();
    strPubDate = in.readString();
  }

  public static final Parcelable.Creator CREATOR = new Parcelable.Creator() {

    public PhotoCls createFromParcel(Parcel in) {
      return new PhotoCls(in);
    }

    public PhotoCls[] newArray(int size) {
      return new PhotoCls[size];
    }
  };

}
