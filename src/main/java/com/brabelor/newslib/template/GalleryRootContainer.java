/*
 * Outer Gson wrapper mapping the root key to a GalleryContainerCls. It is preset, so a response
 * without root still yields an empty gallery list.
 */
package com.brabelor.newslib.template;

import com.google.gson.annotations.SerializedName;

public class GalleryRootContainer {

  @SerializedName("root")
  GalleryContainerCls galleryContainer= new GalleryContainerCls();

  public GalleryContainerCls getGalleryContainer() {
    return galleryContainer;
  }

  public void setGalleryContainer(GalleryContainerCls galleryContainer) {
    this.galleryContainer = galleryContainer;
  }
 
}
