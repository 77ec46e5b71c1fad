/*
 * Describes one category as Gson maps it from the named keys, and carries it between components by
 * Java serialization or as a Parcelable. The parcel holds five ints and two strings in the order
 * writeToParcel sets, and readFromParcel reads them back in that same order. CREATOR and the
 * Parcel constructor start that read.
 */
package com.brabelor.newslib.template;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class CategoryCls implements Serializable, Parcelable {

  private static final long serialVersionUID = 1L;

  public CategoryCls() {

  }

  @SerializedName("CategoryId")
  int iCategoryId;

  public int getiCategoryId() {
    return iCategoryId;
  }

  public void setiCategoryId(int iCategoryId) {
    this.iCategoryId = iCategoryId;
  }

  /**
   * Kept as the int sent in the IsURL key, not a boolean; nothing in this class interprets its
   * value.
   */
  @SerializedName("IsURL")
  int isUrl;

  public int getIsUrl() {
    return isUrl;
  }

  public void setIsUrl(int isUrl) {
    this.isUrl = isUrl;
  }

  @SerializedName("CategoryName")
  String strCategoryName;

  public String getStrCategoryName() {
    return strCategoryName;
  }

  public void setStrCategoryName(String strCategoryName) {
    this.strCategoryName = strCategoryName;
  }

  @SerializedName("Description")
  String strDescription;

  public String getStrDescription() {
    return strDescription;
  }

  public void setStrDescription(String strDescription) {
    this.strDescription = strDescription;
  }

  @SerializedName("ParentId")
  int iParentId;

  public int getiParentId() {
    return iParentId;
  }

  public void setiParentId(int iParentId) {
    this.iParentId = iParentId;
  }

  @SerializedName("DisplayOrder")
  int iDisplayOrder;

  public int getiDisplayOrder() {
    return iDisplayOrder;
  }

  public void setiDisplayOrder(int iDisplayOrder) {
    this.iDisplayOrder = iDisplayOrder;
  }

  /**
   * Also an int flag, taken unchanged from the IsGallery key.
   */
  @SerializedName("IsGallery")
  int iIsGallery;

  public int getiIsGallery() {
    return iIsGallery;
  }

  public void setiIsGallery(int iIsGallery) {
    this.iIsGallery = iIsGallery;
  }

  public CategoryCls(Parcel in) {
    readFromParcel(in);
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    // The order is id, name, description, parent id, display order, gallery flag, then URL flag.
    // isUrl goes last even though it is declared second, so any new field must be appended in both
    // methods alike.
    dest.writeInt(iCategoryId);
    dest.writeString(strCategoryName);
    dest.writeString(strDescription);
    dest.writeInt(iParentId);
    dest.writeInt(iDisplayOrder);
    dest.writeInt(iIsGallery);
    dest.writeInt(isUrl);
  }

  /**
   * Mirrors the write order; reading isUrl any earlier would take another field's slot and
   * misalign every read after it.
   */
  private void readFromParcel(Parcel in) {
    iCategoryId = in.readInt();
    strCategoryName = in.readString();
    strDescription = in.readString();
    iParentId = in.readInt();
    iDisplayOrder = in.readInt();
    iIsGallery = in.readInt();
    isUrl = in.readInt();
  }

  public static final Parcelable.Creator CREATOR = new Parcelable.Creator() {

    @Override
    public CategoryCls createFromParcel(Parcel in) {
      return new CategoryCls(in);
    }

    @Override
    public CategoryCls[] newArray(int size) {
      return new CategoryCls[size];
    }
  };

}
