package com.brabelor.newslib.flickr;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

/**
 * Model class for Photo Data of Album.
 * 
 * 
 */
public class PhotoCls implements Serializable, Parcelable{
	/**
	 * Fixed version for Java serialization. It must change if the fields change incompatibly.
	 */
	private static final long serialVersionUID = 1L;
	String strTitle;
	String strPhotoUrl;
	String strAlbumID;

	public PhotoCls() {
		super();

	}

	public PhotoCls(Parcel in) {
		readFromParcel(in);

	}

	/**
	 * 
	 * @return strTitle title of the photo.
	 */
	public String getStrTitle() {
		return strTitle;
	}

	/**
	 * 
	 * @param strTitle
	 *            title of the photo.
	 */
	public void setStrTitle(String strTitle) {
		this.strTitle = strTitle;
	}

	/**
	 * 
	 * @return strPhotoUrl photo url.
	 */
	public String getStrPhotoUrl() {
		return strPhotoUrl;
	}

	/**
	 * 
	 * @param strPhotoUrl
	 *            photo url.
	 */
	public void setStrPhotoUrl(String strPhotoUrl) {
		this.strPhotoUrl = strPhotoUrl;
	}

	/**
	 * 
	 * @return strAlbumID album id of the photo.
	 */
	public String getStrAlbumID() {
		return strAlbumID;
	}

	/**
	 * 
	 * @param strAlbumID
	 *            album id of the photo.
	 */
	public void setStrAlbumID(String strAlbumID) {
		this.strAlbumID = strAlbumID;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * Field order here must match readFromParcel: title, photo URL, album id.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(strTitle);
		dest.writeString(strPhotoUrl);
		dest.writeString(strAlbumID);

	}

	private void readFromParcel(Parcel in) {
		strTitle = in.readString();
		strPhotoUrl = in.readString();
		strAlbumID = in.readString();
	}

	/**
	 * The creator is raw-typed, so unparcelling callers must cast to PhotoCls.
	 */
	public static final Parcelable.Creator CREATOR = new Parcelable.Creator() {

		@Override
		public PhotoCls createFromParcel(Parcel source) {
			return new PhotoCls(source);
		}

		@Override
		public PhotoCls[] newArray(int size) {
			return new PhotoCls[size];
		}
	};
}
