/*
 * Gson target for the gallery list under the Gallery key, keeping the XML namespace attribute as a
 * string. The list is preset empty, so a response without Gallery gives zero galleries.
 */
package com.brabelor.newslib.template;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class GalleryContainerCls {

  public GalleryContainerCls() {

  }

  @SerializedName("@xmlns:xsi")
  String xml_ns;

  public String getXml_ns() {
    return xml_ns;
  }

  public void setXml_ns(String xml_ns) {
    this.xml_ns = xml_ns;
  }

  @SerializedName("Gallery")
  ArrayList<GalleryCls> alGalleryCls = new ArrayList<GalleryCls>();

  public ArrayList<GalleryCls> getAlGalleryCls() {
    return alGalleryCls;
  }

  public void setAlGalleryCls(ArrayList<GalleryCls> alGalleryCls) {
    this.alGalleryCls = alGalleryCls;
  }

}
