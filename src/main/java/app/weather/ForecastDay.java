package app.weather;

import java.util.List;

/**
 * These fields are filled by JSON mapping, so their names must match the response keys.
 */
public class ForecastDay {
    public long dt;
    public Coord coord;
    public List<Condition> weather;

    public static class Coord {
        public double lon;
        public double lat;
    }

    public static class Condition {
        public String main;
        public String description;
    }
}
