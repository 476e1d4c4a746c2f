/*
 * Pairs locale-style codes such as en_US and zh_CN with string resource ids for their display
 * names.
 */
package app.ble.api.model;

import android.support.annotation.StringRes;

import com.yw.itouchs.R;

public enum Language {
    EN("en_US", R.string.SW_langEN), ZH("zh_CN", R.string.SW_langZH);
    public String code;
    public @StringRes
    int desc;
    Language(String code, @StringRes int desc) {
        this.code = code;
        this.desc = desc;
    }
}
