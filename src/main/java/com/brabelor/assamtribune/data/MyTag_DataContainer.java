package com.brabelor.assamtribune.data;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Gson target of the GetTags answer: the "Tag" array of notification tags.
 */
public class MyTag_DataContainer {

	@SerializedName("Tag")
	ArrayList<MyTag_Entity> tag_Entities;

	/**
	 * Null when the answer has no "Tag" array, since Gson then leaves the field unset.
	 */
	public ArrayList<MyTag_Entity> getTag_Entities() {
		return tag_Entities;
	}
}
