package com.brabelor.assamtribune.template;

/**
 * An ad unit entry of the version file; the app shows no ads, so nothing reads it.
 */
public class AdCls {
}
