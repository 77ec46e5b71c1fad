package com.brabelor.assamtribune.news.view;

/**
 * Declares no fields or methods, so it holds no state.
 */
public class TextImageView {
}
