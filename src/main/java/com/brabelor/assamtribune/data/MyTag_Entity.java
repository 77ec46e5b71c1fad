package com.brabelor.assamtribune.data;

import com.google.gson.annotations.SerializedName;

/**
 * One notification tag; its name is also the preference key of its selection.
 */
public class MyTag_Entity {

	@SerializedName("Tags")
	String tags;

	/**
	 * Null when the tag object has no "Tags" field.
	 */
	public String getTags() {
		return tags;
	}
}
