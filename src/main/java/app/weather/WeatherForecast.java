/*
 * Root of the forecast response: city, status code and daily entries, plus a timestamp that
 * WeatherManager sets locally.
 */
package app.weather;

import java.util.List;

public class WeatherForecast {
    public City city;
    public int cod;
    public List<ForecastDay> list;
    public long timestamp;

    public static class City {
        public String name;
    }
}
