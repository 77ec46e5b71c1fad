/*
 * Gson target for a configuration JSON that holds a privacy URL, four AdMob entries as AdCls, the
 * "android" version block and a "Version" list of version_Entity objects. Access is plain getters
 * and setters with no logic. Unlike VersionCls, it implements neither Parcelable nor Serializable.
 */
package com.brabelor.assamtribune.template;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Class for Parsing version handling and ads handling
 */
public class VersionContainer {

    /**
     * The Java field names differ from the JSON keys; the SerializedName values are what must
     * match the incoming JSON, and Gson leaves a field null when its key is absent.
     */
    @SerializedName("PrivacyUrl")
    String strPrivacyUrl;

    @SerializedName("AdMobAppId")
    AdCls admobAppId;

    @SerializedName("AdMobInterstitial")
    AdCls admobInterstitialId;

    @SerializedName("AdMobBanner")
    AdCls admobBanner;

    @SerializedName("AdMobNative")
    AdCls admobNative;

    /**
     * Same type and key as VersionCls's field, so the android block can be read from this
     * container directly.
     */
    @SerializedName("android")
    AndroidVersionCls androidVersionCls;

    /**
     * Gson fills this list from the JSON array in array order.
     */
    @SerializedName("Version")
    ArrayList<version_Entity> Version_List;

    public AdCls getAdmobInterstitialId() {
        return admobInterstitialId;
    }

    public void setAdmobInterstitialId(AdCls admobInterstitialId) {
        this.admobInterstitialId = admobInterstitialId;
    }

    public AdCls getAdmobAppId() {
        return admobAppId;
    }

    public void setAdmobAppId(AdCls admobAppId) {
        this.admobAppId = admobAppId;
    }

    public String getStrPrivacyUrl() {
        return strPrivacyUrl;
    }

    public void setStrPrivacyUrl(String strPrivacyUrl) {
        this.strPrivacyUrl = strPrivacyUrl;
    }

    public AdCls getAdmobBanner() {
        return admobBanner;
    }

    public void setAdmobBanner(AdCls admobBanner) {
        this.admobBanner = admobBanner;
    }

    public AdCls getAdmobNative() {
        return admobNative;
    }

    public void setAdmobNative(AdCls admobNative) {
        this.admobNative = admobNative;
    }

    public AndroidVersionCls getAndroidVersionCls() {
        return androidVersionCls;
    }


    public void setAndroidVersionCls(AndroidVersionCls androidVersionCls) {
        this.androidVersionCls = androidVersionCls;
    }

    public ArrayList<version_Entity> getVersion_List() {
        return Version_List;
    }

    public void setVersion_List(ArrayList<version_Entity> version_List) {
        Version_List = version_List;
    }
}
