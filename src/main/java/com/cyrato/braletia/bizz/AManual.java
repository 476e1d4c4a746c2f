package com.cyrato.braletia.bizz;

import com.cyrato.braletia.core.ABaseWeb;

/**
 * User manual page, a plain HTML file shipped in the app's assets.
 */
public class AManual extends ABaseWeb {
    @Override protected String getUrl() {
        return "file:///android_asset/manual.html";
    }
}
