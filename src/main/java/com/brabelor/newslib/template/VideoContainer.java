/*
 * Gson target for the object that holds the video list: a "@xmlns:xsi" string plus a "Video" array
 * deserialized into VideoCls entries.
 */
package com.brabelor.newslib.template;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class VideoContainer {
	@SerializedName("@xmlns:xsi")
	String xml_ns;

	/**
	 * Starts as an empty list, so a freshly built container has no entries rather than null.
	 */
	@SerializedName("Video")
	ArrayList<VideoCls> alVideoCls = new ArrayList<VideoCls>();

	public String getXml_ns() {
		return xml_ns;
	}

	public void setXml_ns(String xml_ns) {
		this.xml_ns = xml_ns;
	}

	public ArrayList<VideoCls> getAlVideoCls() {
		return alVideoCls;
	}

	public void setAlVideoCls(ArrayList<VideoCls> alVideoCls) {
		this.alVideoCls = alVideoCls;
	}
}
