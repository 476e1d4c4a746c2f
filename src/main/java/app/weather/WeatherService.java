/*
 * Declares the Retrofit endpoint for the daily forecast, relative to WeatherApi's base URL, with
 * query parameters passed through a map.
 */
package app.weather;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.GET;
import retrofit2.http.QueryMap;

public interface WeatherService {
    @GET("data/2.5/forecast/daily")
    Observable<WeatherForecast> fetchForecast(
            @QueryMap Map<String, Object> query
    );
}
