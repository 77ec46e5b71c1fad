/*
 * Holds one photo gallery as Gson maps it, including its photos under the Item key. It can be
 * passed as a Parcelable but, unlike the article class, not by Java serialization. writeToParcel
 * and readFromParcel handle five strings, the image container and the photo list in one shared
 * order, and readFromParcel is public so an existing instance can be refilled from a parcel.
 */
package com.brabelor.newslib.template;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class GalleryCls implements Parcelable {

  public GalleryCls() {

  }

  @SerializedName("applinkid")
  String strAppLinkID;

  public String getStrAppLinkID() {
    return strAppLinkID;
  }

  public void setStrAppLinkID(String strAppLinkID) {
    this.strAppLinkID = strAppLinkID;
  }

  @SerializedName("title")
  String strTitle;

  public String getStrTitle() {
    return strTitle;
  }

  public void setStrTitle(String strTitle) {
    this.strTitle = strTitle;
  }

  @SerializedName("image")
  String strImage;

  public String getStrImage() {
    return strImage;
  }

  public void setStrImage(String strImage) {
    this.strImage = strImage;
  }

  @SerializedName("guid")
  String strGuid;

  public String getStrGuid() {
    return strGuid;
  }

  public void setStrGuid(String strGuid) {
    this.strGuid = strGuid;
  }

  @SerializedName("pubDate")
  String strPubDate;

  public String getStrPubDate() {
    return strPubDate;
  }

  public void setStrPubDate(String strPubDate) {
    this.strPubDate = strPubDate;
  }

  @SerializedName("CustomImages")
  ImageContainer imageContainer;

  public ImageContainer getImageContainer() {
    return imageContainer;
  }

  public void setImageContainer(ImageContainer imageContainer) {
    this.imageContainer = imageContainer;
  }

  /**
   * Starts empty, so a gallery lacking Item has no photos rather than a null list.
   */
  @SerializedName("Item")
  ArrayList<PhotoCls> alPhotoCls = new ArrayList<PhotoCls>();

  public ArrayList<PhotoCls> getAlPhotoCls() {
    return alPhotoCls;
  }

  public void setAlPhotoCls(ArrayList<PhotoCls> alPhotoCls) {
    this.alPhotoCls = alPhotoCls;
  }

  @Override
  public int describeContents() {
    return 0;
  }

  public GalleryCls(Parcel in) {
    readFromParcel(in);
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeString(strAppLinkID);
    dest.writeString(strTitle);
    dest.writeString(strImage);
    dest.writeString(strGuid);
    dest.writeString(strPubDate);
    // writeValue tags the container's type so that readValue can restore it, or restore null.
    dest.writeValue(imageContainer);
    // writeList writes the size and then each element with a type tag, so each PhotoCls is written
    // through its own writeToParcel.
    dest.writeList(alPhotoCls);
  }

  @SuppressWarnings("unchecked")
  public void readFromParcel(Parcel in) {
    strAppLinkID = in.readString();
    strTitle = in.readString();
    strImage = in.readString();
    strGuid = in.readString();
    strPubDate = in.readString();
    imageContainer = (ImageContainer) in.readValue(ImageContainer.class.getClassLoader());
    // readArrayList needs PhotoCls's class loader to rebuild each element, and it returns an
    // untyped list, hence the suppressed warning on this method.
    alPhotoCls = in.readArrayList(PhotoCls.class.getClassLoader());
  }

  public static final Parcelable.Creator CREATOR = new Parcelable.Creator() {

    @Override
    public GalleryCls createFromParcel(Parcel source) {
      return new GalleryCls(source);
    }

    @Override
    public GalleryCls[] newArray(int size) {
      return new GalleryCls[size];
    }
  };

}
