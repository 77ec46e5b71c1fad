/*
 * Top-level Gson target: the JSON's "root" object becomes the VideoContainer, which starts as an
 * empty instance until it is replaced.
 */
package com.brabelor.newslib.template;

import com.google.gson.annotations.SerializedName;

public class VideoRootContainer {

	@SerializedName("root")
	VideoContainer videoContainer = new VideoContainer();

	public VideoContainer getVideoContainer() {
		return videoContainer;
	}

	public void setVideoContainer(VideoContainer videoContainer) {
		this.videoContainer = videoContainer;
	}
	
	
}
