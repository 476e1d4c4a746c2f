/*
 * Builds the weather push for the watch from a WeatherResp: getData flattens the forecast list
 * into text, and generateSignal joins the instruction, city name and that text, then wraps them in
 * a $LHBT frame stored in signalSource.
 */
package com.braletia.itouch.protocol.signal;

import android.support.annotation.NonNull;
import android.text.format.DateFormat;

import com.braletia.itouch.protocol.Signal;
import com.braletia.weather.Weather;
import com.braletia.weather.WeatherResp;

import java.util.Calendar;

/**
 * Sync Weather to braletia
 */
public class SyncWeatherSignal extends Signal {

    private static final String FORMAT = "yyyy-MM-dd";

    private WeatherResp weather;

    public SyncWeatherSignal(WeatherResp weather) {
        this.weather = weather;
    }

    /**
     * 指令;城市名;天气数据
     */
    @Override
    protected void generateSignal() {
        String dataRaw = getData();
        // Parts are joined with semicolons, as in X0,WEATHER;<city>;<days>, and weather.city must
        // be non-null or this throws a NullPointerException.
        String raw = getInstruct() + ";" + weather.city.name + ";" + dataRaw;
        // The length in the frame is raw.length(), a count of UTF-16 chars, placed between the
        // data-type code and the payload.
        signalSource = "$LHBT TJD_APP " + "TJD_Dev " + getDataType().code + " " + raw.length() + " " + raw + "#";
    }

    @NonNull
    @Override
    public String getInstruct() {
        return InstructV0.SyncWatchWeather.code;
    }

    @Override
    public String getMask() {
        return InstructV0.SyncWatchWeather.mask;
    }

    @Override
    public String getDesc() {
        return InstructV0.SyncWatchWeather.desc;
    }

    /**
     * 每天: 星期,日期,最低温,最高温,图标,描述; 各天以 | 分隔
     *
     * @return 天气数据
     */
    @Override
    public String getData() {
        StringBuilder sb = new StringBuilder();
        Calendar cal = Calendar.getInstance();
        for (Weather w : weather.list) {
            // dt is treated as seconds; the long literal keeps the multiplication by 1000 in long
            // arithmetic.
            cal.setTimeInMillis(w.dt * 1000L);
            sb.append(cal.get(Calendar.DAY_OF_WEEK));
            sb.append(",");
            sb.append(DateFormat.format(FORMAT, cal.getTimeInMillis()));
            sb.append(",");
            sb.append(w.temp.min);
            sb.append(",");
            sb.append(w.temp.max);
            sb.append(",");
            // Only the first condition entry of each day is sent, and an empty list here throws
            // IndexOutOfBoundsException.
            final Weather.WeatherBean weather = w.weather.get(0);
            sb.append(weather.icon);
            sb.append(",");
            sb.append(weather.description);
            sb.append("|");
        }
        // Removes the trailing day separator; with no days the builder stays empty and an empty
        // string is returned.
        if (sb.length() > 0)
            sb.deleteCharAt(sb.length() - 1);
        return sb.toString();
    }
}
