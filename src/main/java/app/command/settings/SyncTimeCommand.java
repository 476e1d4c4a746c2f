/*
 * Builds the SyncTime setting, whose parameters are the current local date-time and the whole-hour
 * zone offset, computed afresh on each getParams call.
 */
package app.command.settings;

import android.annotation.SuppressLint;
import android.support.annotation.NonNull;
import android.text.format.DateFormat;
import android.text.format.DateUtils;

import java.util.Calendar;
import java.util.Date;

import app.protocol.BaseCommand;
import app.protocol.command.SettingCommand;

public class SyncTimeCommand extends BaseCommand {
    @NonNull
    @Override
    public String getCode() {
        return SettingCommand.SyncTime.code;
    }

    @Override
    public String getDesc() {
        return SettingCommand.SyncTime.desc;
    }

    @SuppressLint("DefaultLocale")
    @Override
    public String getParams() {
        String yyyyMMdd_HHmmss = DateFormat.format("yyyyMMdd HHmmss", new Date()).toString();

        Calendar cal = Calendar.getInstance();
        // Shifting back by ZONE_OFFSET and adding it again leaves localUtcOffset equal to the raw
        // zone offset, which excludes daylight saving.
        cal.add(Calendar.MILLISECOND, -cal.get(Calendar.ZONE_OFFSET));
        Long everyHour = DateUtils.HOUR_IN_MILLIS;
        Long utcTimeMillis = cal.getTimeInMillis();
        Long localTimeMillis = utcTimeMillis + cal.get(Calendar.ZONE_OFFSET);
        Long localUtcOffset = localTimeMillis - utcTimeMillis;
        // Integer division truncates: an offset of 28800000 ms gives 8, and one of 19800000 ms
        // gives 5.
        Long localTimeZone = localUtcOffset / everyHour;

        // The result has the form yyyyMMdd HHmmss,GMT8; a negative offset prints as GMT-5.
        String param = String.format("%1$s%2$sGMT%3$d", yyyyMMdd_HHmmss, ",", localTimeZone);

        return param;
    }

    @Override
    public String getMask() {
        return SettingCommand.SyncTime.mask;
    }
}
