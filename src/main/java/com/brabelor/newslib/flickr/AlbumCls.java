/*
 * Holds one photo album's title, id and thumbnail URL so it can be passed around either as
 * Serializable or as Parcelable. writeToParcel and readFromParcel keep the same field order.
 * CREATOR rebuilds an instance through the Parcel constructor.
 */
package com.brabelor.newslib.flickr;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

/**
 * Model class for Albums
 * 
 * 
 */
public class AlbumCls implements Serializable, Parcelable {

	private static final long serialVersionUID = 1L;
	String strTitle;
	String strAlbumID;
	String strThumbURL;

	public AlbumCls() {
		super();

	}

	public AlbumCls(Parcel in) {
		readFromParcel(in);

	}

	/**
	 * 
	 * @return strTitle album title.
	 */
	public String getStrTitle() {
		return strTitle;
	}

	/**
	 * 
	 * @param strTitle
	 *            album title.
	 */

	public void setStrTitle(String strTitle) {
		this.strTitle = strTitle;
	}

	/**
	 * 
	 * @return strAlbumID album id.
	 */
	public String getStrAlbumID() {
		return strAlbumID;
	}

	/**
	 * 
	 * @param strAlbumID
	 *            album id.
	 */
	public void setStrAlbumID(String strAlbumID) {
		this.strAlbumID = strAlbumID;
	}

	/**
	 * 
	 * @return strThumbURL album thumbnail url.
	 */
	public String getStrThumbURL() {
		return strThumbURL;
	}

	/**
	 * 
	 * @param strThumbURL
	 *            album thumbnail url.
	 */

	public void setStrThumbURL(String strThumbURL) {
		this.strThumbURL = strThumbURL;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// The order here must match readFromParcel: title, album id, then thumbnail URL. Swapping
		// one side would silently mix up the fields, because all three are strings.
		dest.writeString(strTitle);
		dest.writeString(strAlbumID);
		dest.writeString(strThumbURL);

	}

	private void readFromParcel(Parcel in) {
		strTitle = in.readString();
		strAlbumID = in.readString();
		strThumbURL = in.readString();
	}

	/**
	 * Android looks up this public static CREATOR by name when unparcelling. It goes through the
	 * Parcel constructor, so the same read order applies.
	 */
	public static final Parcelable.Creator CREATOR = new Parcelable.Creator() {

		@Override
		public AlbumCls createFromParcel(Parcel source) {
			return new AlbumCls(source);
		}

		@Override
		public AlbumCls[] newArray(int size) {
			return new AlbumCls[size];
		}
	};
}
