/*
 * Holds one "version" number from JSON; stays 0.1 when absent.
 */
package com.brabelor.assamtribune.template;

import com.google.gson.annotations.SerializedName;

/**
 * Version Entity.
 */
public class version_Entity {

    @SerializedName("version")
    public float version = 0.1f;
}
