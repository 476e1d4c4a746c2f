/*
 * Encodes a weather forecast into a packet for the watch. buildPacket is overridden to join the
 * command code, city name and params with semicolons, instead of the comma the base class uses.
 * getParams walks the forecast days and writes one '|'-separated record per day.
 */
package app.protocol.command;

import android.support.annotation.NonNull;
import android.text.format.DateFormat;

import app.protocol.BaseCommand;
import app.weather.ForecastDay;
import app.weather.WeatherForecast;

import java.util.Calendar;

public class WeatherCommand extends BaseCommand {

    private WeatherForecast weatherData;

    public WeatherCommand(WeatherForecast weatherData) {
        this.weatherData = weatherData;
    }

    @Override
    @NonNull
    public String getCode() {
        return WatchCommand.SyncWatchWeather.code;
    }

    @Override
    public String getDesc() {
        return WatchCommand.SyncWatchWeather.desc;
    }

    @Override
    protected void buildPacket() {
        String params = getParams();

        // Unlike the base class, params are appended even when empty, so a forecast with no days
        // ends in a trailing semicolon.
        String message = getCode() + ";" + weatherData.city.name + ";" + params;
        packet = "$LHBT TJD_APP TJD_Dev " + getType().code + " " + message.length() + " " + message + "#";
    }

    @Override
    public String getParams() {
        StringBuilder param = new StringBuilder();
        Calendar calendar = Calendar.getInstance();
        for (ForecastDay aDay : weatherData.list) {
            // <day of week>,<date>,<min temp>,<max temp>,<icon>,<description>|
            calendar.setTimeInMillis(aDay.dt * 1000L);
            // Calendar numbers the days of the week from 1 for Sunday to 7 for Saturday.
            param.append(calendar.get(Calendar.DAY_OF_WEEK));
            param.append(",");
            param.append(DateFormat.format("yyyy-MM-dd", calendar.getTimeInMillis()));
            param.append(",");
            param.append(aDay.temp.min);
            param.append(",");
            param.append(aDay.temp.max);
            param.append(",");

            // Only the first weather condition of each day is sent.
            ForecastDay.Condition condit = aDay.weather.get(0);

            param.append(condit.icon);
            param.append(",");
            param.append(condit.description);
            param.append("|");
        }
        if (param.length() > 0) {
            //remove last '|'
            param.deleteCharAt(param.length() - 1);
        }
        return param.toString();
    }

    @Override
    public String getMask() {
        return WatchCommand.SyncWatchWeather.mask;
    }
}
