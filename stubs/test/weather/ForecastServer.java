// Stand-in for OpenWeatherMap's daily forecast API (its server cannot be had: the app holds no
// key), served on this machine's loopback for tests and runs.
package weather;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Answers GET /data/2.5/forecast/daily?lat&lon&cnt&APPID&units with the days asked for from today,
 * in the API's JSON, taking each day's weather from its own list in turn; temperatures are kept in
 * °C and given in the units asked for. Without APPID, lat or lon it answers 401/400 as the API
 * does. Starting it points the app at it through the system property weather.baseUrl.
 */
public class ForecastServer {
    /** One day's weather: temperatures in °C and the condition with its icon. */
    public static class Day {
        final double min, max;
        final String main, description, icon;

        public Day(double min, double max, String main, String description, String icon) {
            this.min = min;
            this.max = max;
            this.main = main;
            this.description = description;
            this.icon = icon;
        }
    }

    public String city = "Shenzhen";
    public final List<Day> days = new ArrayList<>();
    /** The query of every forecast request, in order. */
    public final List<Map<String, String>> requests = new CopyOnWriteArrayList<>();

    private final HttpServer server;

    public ForecastServer() throws IOException {
        days.add(new Day(18, 25, "Clear", "clear sky", "01d"));
        days.add(new Day(17, 23, "Rain", "light rain", "10d"));
        days.add(new Day(16, 21, "Clouds", "broken clouds", "04d"));
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/data/2.5/forecast/daily", this::answer);
        server.start();
        System.setProperty("weather.baseUrl", "http://" + server.getAddress().getAddress().getHostAddress() + ":" + server.getAddress().getPort() + "/");
    }

    public void stop() {
        System.clearProperty("weather.baseUrl");
        server.stop(0);
    }

    private void answer(HttpExchange exchange) throws IOException {
        Map<String, String> query = query(exchange.getRequestURI());
        requests.add(query);
        Map<String, Object> body = new LinkedHashMap<>();
        int status = 200;
        if (!query.containsKey("APPID")) {
            status = 401;
            body.put("cod", 401);
            body.put("message", "Invalid API key.");
        } else if (!query.containsKey("lat") || !query.containsKey("lon")) {
            status = 400;
            body.put("cod", "400");
            body.put("message", "Nothing to geocode");
        } else {
            double lat = Double.parseDouble(query.get("lat"));
            double lon = Double.parseDouble(query.get("lon"));
            int cnt = Math.min(16, Integer.parseInt(query.getOrDefault("cnt", "7")));
            body.put("city", Map.of("name", city, "coord", Map.of("lon", lon, "lat", lat)));
            body.put("cod", "200");
            body.put("cnt", cnt);
            body.put("list", forecast(cnt, query.getOrDefault("units", "standard")));
        }
        byte[] json = new ObjectMapper().writeValueAsBytes(body);
        exchange.getResponseHeaders().add("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, json.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(json);
        }
    }

    private List<Object> forecast(int cnt, String units) {
        List<Object> list = new ArrayList<>();
        Calendar noon = Calendar.getInstance();
        noon.set(Calendar.HOUR_OF_DAY, 12);
        noon.set(Calendar.MINUTE, 0);
        noon.set(Calendar.SECOND, 0);
        for (int i = 0; i < cnt; i++) {
            Day day = days.get(i % days.size());
            list.add(Map.of("dt", noon.getTimeInMillis() / 1000,
                    "temp", Map.of("min", degrees(day.min, units), "max", degrees(day.max, units)),
                    "weather", List.of(Map.of("main", day.main, "description", day.description, "icon", day.icon))));
            noon.add(Calendar.DAY_OF_MONTH, 1);
        }
        return list;
    }

    private static double degrees(double celsius, String units) {
        switch (units) {
            case "metric":
                return celsius;
            case "imperial":
                return celsius * 9 / 5 + 32;
            default:
                return celsius + 273.15;
        }
    }

    private static Map<String, String> query(URI uri) {
        Map<String, String> query = new HashMap<>();
        if (uri.getRawQuery() != null) {
            for (String pair : uri.getRawQuery().split("&")) {
                String[] kv = pair.split("=", 2);
                query.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8), kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
            }
        }
        return query;
    }
}
