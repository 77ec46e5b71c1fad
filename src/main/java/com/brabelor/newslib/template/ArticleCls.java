/*
 * Holds one article as Gson maps it from the feed keys named in the SerializedName annotations,
 * and lets it pass between Android components either by Java serialization or as a Parcelable.
 * writeToParcel and readFromParcel must handle the same fields in the same order, since a Parcel
 * carries no field names. The Parcel constructor and CREATOR send incoming parcels through
 * readFromParcel.
 */
package com.brabelor.newslib.template;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ArticleCls implements Serializable, Parcelable {
  /**
   * Fixed serialization version, which Java deserialization checks against the stored stream
   * instead of computing one from the class shape.
   */
  private static final long serialVersionUID = 1L;

  @SerializedName("category")
  String strCategory;

  @SerializedName("creator")
  String strCreator;

  @SerializedName("comments")
  String strComments;

  @SerializedName("guid")
  String strGuid;

  @SerializedName("title")
  String strTitle;

  @SerializedName("content")
  String strContent;

  @SerializedName("description")
  String strDescription;

  @SerializedName("commentRss")
  String strCommentRSS;

  @SerializedName("pubDate")
  String strPubDate;

  @SerializedName("author")
  String strAuthor;

  @SerializedName("commentSlash")
  String strCommentSlash;

  @SerializedName("video")
  String strVideo;

  @SerializedName("image")
  String strImg;

  @SerializedName("applinkid")
  String strAppLinkID;

  /**
   * Mapped from the capitalised key Pcategory, which is a separate key from the category key
   * above.
   */
  @SerializedName("Pcategory")
  String strParentCategory;

  public String getStrParentCategory() {
    return strParentCategory;
  }

  public void setStrParentCategory(String strParentCategory) {
    this.strParentCategory = strParentCategory;
  }

  /**
   * Primitive int, so a missing id key leaves it at 0 rather than null.
   */
  @SerializedName("id")
  int iID;

  @SerializedName("link")
  String strLink;

  /**
   * Nested object under the CustomImages key, which Gson maps to ImageContainer; it stays null
   * when the key is absent.
   */
  @SerializedName("CustomImages")
  ImageContainer imageContainer;

  @SerializedName("caption")
  String strCaption;

  /**
   * Unlike the other fields, the JSON key here is the field name itself.
   */
  @SerializedName("strHomescreencategory")
  String strHomescreencategory;

  public String getStrHomescreencategory() {
    return strHomescreencategory;
  }

  public void setStrHomescreencategory(String strHomescreencategory) {
    this.strHomescreencategory = strHomescreencategory;
  }

  public String getStrCaption() {
    return strCaption;
  }

  public void setStrCaption(String strCaption) {
    this.strCaption = strCaption;
  }

  public ImageContainer getImageContainer() {
    return imageContainer;
  }

  public void setImageContainer(ImageContainer imageContainer) {
    this.imageContainer = imageContainer;
  }

  public String getStrTitle() {
    return strTitle;
  }

  public void setStrTitle(String strTitle) {
    this.strTitle = strTitle;
  }

  public String getStrLink() {
    return strLink;
  }

  public void setStrLink(String strLink) {
    this.strLink = strLink;
  }

  public String getStrComments() {
    return strComments;
  }

  public void setStrComments(String strComments) {
    this.strComments = strComments;
  }

  public String getStrPubDate() {
    return strPubDate;
  }

  public void setStrPubDate(String strPubDate) {
    this.strPubDate = strPubDate;
  }

  public String getStrCreator() {
    return strCreator;
  }

  public void setStrCreator(String strCreator) {
    this.strCreator = strCreator;
  }

  public String getStrAuthor() {
    return strAuthor;
  }

  public void setStrAuthor(String strAuthor) {
    this.strAuthor = strAuthor;
  }

  public String getStrCategory() {
    return strCategory;
  }

  public void setStrCategory(String strCategory) {
    this.strCategory = strCategory;
  }

  public String getStrGuid() {
    return strGuid;
  }

  public void setStrGuid(String strGuid) {
    this.strGuid = strGuid;
  }

  public String getStrDescription() {
    return strDescription;
  }

  public void setStrDescription(String strDescription) {
    this.strDescription = strDescription;
  }

  public String getStrContent() {
    return strContent;
  }

  public void setStrContent(String strContent) {
    this.strContent = strContent;
  }

  public String getStrCommentRSS() {
    return strCommentRSS;
  }

  public void setStrCommentRSS(String strCommentRSS) {
    this.strCommentRSS = strCommentRSS;

  }

  public String getStrCommentSlash() {
    return strCommentSlash;
  }

  public void setStrCommentSlash(String strCommentSlash) {
    this.strCommentSlash = strCommentSlash;
  }

  public String getStrAppLinkID() {
    return strAppLinkID;
  }

  public void setStrAppLinkID(String strAppLinkID) {
    this.strAppLinkID = strAppLinkID;
  }

  public int getiID() {
    return iID;
  }

  public void setiID(int iID) {
    this.iID = iID;
  }

  public String getStrVideo() {
    return strVideo;
  }

  public void setStrVideo(String strVideo) {
    this.strVideo = strVideo;
  }

  public String getStrImg() {
    return strImg;
  }

  public void setStrImg(String strImg) {
    this.strImg = strImg;
  }

  /**
   * Returns 0 because no file descriptors are carried in the parcelled content.
   */
  @Override
  public int describeContents() {
    return 0;
  }

  /**
   * No-argument constructor for building an article field by field; Gson can also use it, which
   * lets unset fields keep their Java defaults.
   */
  public ArticleCls() {

  }

  /**
   * Writes every field in a fixed order that readFromParcel repeats. For example, the first two
   * strings are title then link, so swapping two write calls without swapping the reads would
   * silently swap those values, since both are plain strings.
   */
  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeString(strTitle);
    dest.writeString(strLink);
    dest.writeString(strComments);
    dest.writeString(strPubDate);
    dest.writeString(strCreator);
    dest.writeString(strAuthor);
    dest.writeString(strCategory);
    dest.writeString(strGuid);
    dest.writeString(strDescription);
    dest.writeString(strContent);
    dest.writeString(strCommentRSS);
    dest.writeString(strCommentSlash);
    dest.writeString(strVideo);
    dest.writeString(strImg);
    dest.writeString(strAppLinkID);
    dest.writeInt(iID);
    // writeValue stores a type tag before the object, which lets readValue rebuild it or return
    // null.
    dest.writeValue(imageContainer);
    // These fields are written last and read last, so they go after the image container in both
    // methods.
    dest.writeString(strParentCategory);
    dest.writeString(strCaption);
    dest.writeString(strHomescreencategory);

  }

  /**
   * Used by CREATOR to rebuild an article from a parcel produced by writeToParcel.
   */
  public ArticleCls(Parcel in) {
    readFromParcel(in);
  }

  /**
   * Reads the fields back in exactly the write order. The int id sits between string fields, so
   * reading it with readString would misalign every field after it.
   */
  private void readFromParcel(Parcel in) {
    strTitle = in.readString();
    strLink = in.readString();
    strComments = in.readString();
    strPubDate = in.readString();
    strCreator = in.readString();
    strAuthor = in.readString();
    strCategory = in.readString();
    strGuid = in.readString();
    strDescription = in.readString();
    strContent = in.readString();
    strCommentRSS = in.readString();
    strCommentSlash = in.readString();
    strVideo = in.readString();
    strImg = in.readString();
    strAppLinkID = in.readString();
    iID = in.readInt();
    // The class loader lets readValue resolve ImageContainer while unparcelling.
    imageContainer = (ImageContainer) in.readValue(ImageContainer.class.getClassLoader());
    strParentCategory = in.readString();
    strCaption = in.readString();
    strHomescreencategory = in.readString();
  }

  /**
   * Raw Creator that Android looks up by the name CREATOR; newArray only sizes an array, which the
   * caller fills.
   */
  public static final Parcelable.Creator CREATOR = new Parcelable.Creator() {

    public ArticleCls createFromParcel(Parcel in) {
      return new ArticleCls(in);
    }

    public ArticleCls[] newArray(int size) {
      return new ArticleCls[size];
    }
  };

}
