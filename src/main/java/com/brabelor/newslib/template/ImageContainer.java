package com.brabelor.newslib.template;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * The "CustomImages" object of an article: its list of images. Serializable, so it travels inside
 * an article's parcel.
 */
public class ImageContainer implements Serializable {

	/**
	 * Fixed so the serialized form stays readable while the fields are unchanged.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * An article without an "Image" array keeps this empty list, not null.
	 */
	@SerializedName("Image")
	ArrayList<ImageCls> alCustomImages = new ArrayList<ImageCls>();

	public ArrayList<ImageCls> getAlCustomImages() {
		return alCustomImages;
	}

	public void setAlCustomImages(ArrayList<ImageCls> alCustomImages) {
		this.alCustomImages = alCustomImages;
	}
}
