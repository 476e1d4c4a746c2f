/*
 * Builds one Retrofit client for the forecast endpoint and exposes it as a process-wide instance
 * set by init. getForecast assembles the query, runs the call on the IO scheduler and delivers
 * results on the main thread. The stream ends without emitting when the body's cod field is not
 * 200 or the day list is empty, and an optional dialog is dismissed in that case.
 */
package app.weather;

import android.content.Context;
import android.support.v4.app.DialogFragment;

import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;

import lib.util.log.Logger;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.jackson.JacksonConverterFactory;

public class WeatherApi {
    private static WeatherApi instance;
    private final String TAG = "Api";

    private Context context;
    private WeatherService service;

    private WeatherApi(Context context) {
        this.context = context;

        // Request and response bodies are logged through Logger at BODY level.
        HttpLoggingInterceptor logging = new HttpLoggingInterceptor(message -> Logger.d("Api", message));
        logging.setLevel(HttpLoggingInterceptor.Level.BODY);

        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        // Read, write and connect timeouts are each 18 seconds.
        builder.readTimeout(18000, TimeUnit.MILLISECONDS);
        builder.writeTimeout(18000, TimeUnit.MILLISECONDS);
        builder.connectTimeout(18000, TimeUnit.MILLISECONDS);
        builder.addInterceptor(logging);

        OkHttpClient client = builder.build();

        ObjectMapper mapper = new ObjectMapper();
        mapper.configure(JsonParser.Feature.IGNORE_UNDEFINED, true);
        mapper.configure(JsonGenerator.Feature.IGNORE_UNKNOWN, true);
        // Unknown JSON fields are skipped, so the model classes need to declare only the fields
        // they read.
        mapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);

        // The base URL can be overridden by the weather.baseUrl system property; WeatherService
        // paths are resolved relative to it.
        service = new Retrofit.Builder()
                .addConverterFactory(JacksonConverterFactory.create(mapper))
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .client(client)
                .baseUrl(System.getProperty("weather.baseUrl", "https://api.openweathermap.org/"))
                .build()
                .create(WeatherService.class);
    }

    /**
     * Returns null until init has run.
     */
    public static WeatherApi getInstance() {
        return instance;
    }

    /**
     * Each call builds a fresh client and replaces the previous instance.
     */
    public static WeatherApi init(Context context) {
        instance = new WeatherApi(context);

        return instance;
    }

    public Observable<WeatherForecast> getForecast(
            DialogFragment dialog,
            double lat,
            double lon) {
        // cnt asks for five days, and units selects metric values.
        Map<String, Object> query = new HashMap<>();
        query.put("lat", lat);
        query.put("lon", lon);
        query.put("cnt", "5");
        query.put("APPID", "YOUR_OPENWEATHERMAP_APPID");
        query.put("lang", "en_US");
        query.put("units", "metric");

        // Each takeWhile ends the stream at its first failing item without emitting it, so
        // subscribers see completion rather than an error.
        return service
                .fetchForecast(query)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .takeWhile(r -> {
                    //Filter http response status code
                    boolean result = r.cod == 200;
                    if (!result && dialog != null) {
                        dialog.dismiss();
                    }
                    return result;
                })
                .takeWhile(r -> {
                    boolean result = r.list != null && !r.list.isEmpty();
                    if (!result && dialog != null) {
                        dialog.dismiss();
                    }
                    return result;
                });
    }
}
