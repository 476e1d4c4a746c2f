package com.cyrato.braletia.bizz;

import com.cyrato.braletia.core.ABaseWeb;

/**
 * Privacy policy page, a plain HTML file shipped in the app's assets.
 */
public class APrivacyPolicy extends ABaseWeb {
    @Override protected String getUrl() {
        return "file:///android_asset/privacy_policy.html";
    }
}
