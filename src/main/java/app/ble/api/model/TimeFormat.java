/*
 * Pairs the 12-hour and 24-hour formats with string codes and string resource ids for their
 * labels.
 */
package app.ble.api.model;

import android.support.annotation.StringRes;

import com.yw.itouchs.R;

public enum TimeFormat {
    Format12("12", R.string.SW_timeFormat12Hour), Format24("24", R.string.SW_timeFormat24Hour);
    public String code;
    public @StringRes
    int desc;
    TimeFormat(String code, @StringRes int  desc) {
        this.code = code;
        this.desc = desc;
    }

    /**
     * true selects Format24 and false selects Format12.
     */
    public static TimeFormat fromBoolean(boolean status){
        return status?Format24:Format12;
    }
}
