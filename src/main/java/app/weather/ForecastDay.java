/*
 * Holds one day of a forecast response: its dt timestamp, min and max temperature, and condition
 * entries with text and icon.
 */
package app.weather;

import java.util.List;

public class ForecastDay {
    public long dt;
    public Temp temp;
    public List<Condition> weather;

    public static class Temp {
        public double min;
        public double max;
    }

    public static class Condition {
        public String main;
        public String description;
        public String icon;
    }
}
