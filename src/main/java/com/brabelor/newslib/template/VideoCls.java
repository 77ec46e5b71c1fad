/*
 * Holds one video entry, filled from JSON by Gson through the @SerializedName keys, and can cross
 * Android component boundaries either as a Parcelable or through Java serialization. The Parcel
 * path writes the seven strings and then the nested image container in a fixed order. The Parcel
 * constructor reads them back in that same order through redaFromParcel.
 */
package com.brabelor.newslib.template;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class VideoCls implements Serializable, Parcelable {

	@SerializedName("title")
	String strTitle;
	@SerializedName("applinkid")
	String strAppLinkID;
	@SerializedName("link")
	String strLink;
	@SerializedName("pubDate")
	String strPubDate;
	@SerializedName("creator")
	String strCreator;
	@SerializedName("image")
	String strImage;
	@SerializedName("guid")
	String strGuid;
	/**
	 * Nested object from the "CustomImages" key; unlike the strings, it is parcelled as a typed
	 * value.
	 */
	@SerializedName("CustomImages")
	ImageContainer imageContainer;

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

	public String getStrAppLinkID() {
		return strAppLinkID;
	}

	public void setStrAppLinkID(String strAppLinkID) {
		this.strAppLinkID = strAppLinkID;
	}

	public String getStrLink() {
		return strLink;
	}

	public void setStrLink(String strLink) {
		this.strLink = strLink;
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

	public String getStrImage() {
		return strImage;
	}

	public void setStrImage(String strImage) {
		this.strImage = strImage;
	}

	public String getStrGuid() {
		return strGuid;
	}

	public void setStrGuid(String strGuid) {
		this.strGuid = strGuid;
	}

	
	/**
	 * All fields start null until they are set through the setters or by Gson, which writes fields
	 * directly.
	 */
	public VideoCls() {

	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int arg1) {

		// Parcel data carries no field names, so this write order must match redaFromParcel
		// exactly; swapping two writes would silently swap those fields on the receiving side.
		dest.writeString(strTitle);
		dest.writeString(strAppLinkID);
		dest.writeString(strLink);
		dest.writeString(strPubDate);
		dest.writeString(strCreator);
		dest.writeString(strImage);
		dest.writeString(strGuid);
		// writeValue records the value's type ahead of the data, and readValue needs that type to
		// rebuild the object.
		dest.writeValue(imageContainer);
	}

	/**
	 * Android finds this field by the name CREATOR when unparcelling and passes the incoming
	 * Parcel to createFromParcel.
	 */
	public static final Parcelable.Creator CREATOR = new Parcelable.Creator() {
		public VideoCls createFromParcel(Parcel in) {

			return new VideoCls(in);
		}

		public VideoCls[] newArray(int size) {
			return new VideoCls[size];
		}
	};

	public VideoCls(Parcel in) {

		redaFromParcel(in);
	}

	private void redaFromParcel(Parcel dest) {
		
		strTitle = dest.readString();
		strAppLinkID = dest.readString();
		strLink = dest.readString();
		strPubDate = dest.readString();
		strCreator = dest.readString();
		strImage = dest.readString();
		strGuid = dest.readString();
		// The ImageContainer class loader is passed so readValue can locate that class when
		// rebuilding it.
		imageContainer = (ImageContainer) dest
				.readValue(ImageContainer.class.getClassLoader());

	}
}
