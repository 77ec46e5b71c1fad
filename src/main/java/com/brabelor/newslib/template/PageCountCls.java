/*
 * Wraps the PageCount number from a response so that Gson can map it and it can be passed by Java
 * serialization or as a Parcelable. The parcel holds only that one int, so writeToParcel and
 * readFromParecl stay in step trivially. A missing PageCount key leaves the count at 0.
 */
package com.brabelor.newslib.template;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class PageCountCls implements Serializable, Parcelable {

	private static final long serialVersionUID = 1L;

	public PageCountCls() {

	}

	@SerializedName("PageCount")
	int iPageCount;

	public int getiPageCount() {
		return iPageCount;
	}

	public void setiPageCount(int iPageCount) {
		this.iPageCount = iPageCount;
	}

	public PageCountCls(Parcel in) {
		readFromParecl(in);
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(iPageCount);
	}

	private void readFromParecl(Parcel in) {
		iPageCount = in.readInt();
	}

	public static final Parcelable.Creator CREATOR = new Parcelable.Creator() {

		@Override
		public PageCountCls createFromParcel(Parcel in) {
			return new PageCountCls(in);
		}

		@Override
		public PageCountCls[] newArray(int size) {
			return new PageCountCls[size];
		}
	};

}
