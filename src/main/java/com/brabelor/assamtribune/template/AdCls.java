package com.brabelor.assamtribune.template;

import com.google.gson.annotations.SerializedName;

/**
 * An ad unit entry of the version file; the app shows no ads, so nothing reads it.
 */
public class AdCls {

	@SerializedName("id")
	String strId;
}
