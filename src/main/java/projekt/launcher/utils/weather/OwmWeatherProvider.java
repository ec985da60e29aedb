/*
 * Supplies the launcher's weather callback with a formatted temperature and a condition icon, for
 * either a pair of coordinates or a city name, using a Retrofit client and a SharedPreferences
 * cache. Each getWeather overload first checks the cache. It answers from the cache only when the
 * stored timestamp is at most ten minutes old, the stored location of the same kind matches the
 * request, and both a temperature and a weather code are present; otherwise it calls the matching
 * fetch method. A successful fetch stores the new location, clears the other kind of location,
 * then saves the timestamp, temperature and code, and answers the callback with values read back
 * from the cache. Non-success responses and network failures end in callback.onError(), while a
 * successful response with a null body calls neither callback method.
 */
package projekt.launcher.utils.weather;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;

import retrofit2.Callback;
import retrofit2.Call;
import com.android.launcher3.CoordinateWeatherProvider;
import com.android.launcher3.Coordinates;
import retrofit2.http.GET;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.Lazy;
import com.android.launcher3.PreferenceEditorUtils;
import retrofit2.Response;
import retrofit2.http.Query;
import retrofit2.Retrofit;
import retrofit2.HttpException;
import retrofit2.converter.gson.GsonConverterFactory;
import kotlin.jvm.functions.Function0;
import com.android.launcher3.StringDecoder;
import com.android.launcher3.WeatherIcons;
import com.android.launcher3.WeatherCondition;
import com.android.launcher3.WeatherProvider;
import com.android.launcher3.WeatherResponse;
import kotlin.LazyKt;

/**
 * Every cached value lives in SharedPreferences, so separate instances built on the same Context
 * read and write the same cache.
 */
public final class OwmWeatherProvider implements WeatherProvider, CoordinateWeatherProvider {
    /**
     * Sent as the appid query parameter on every request from both fetch methods; it is set once,
     * when the class is initialised.
     */
    public static final String apiKey;
    public final Context context;
    public final Retrofit retrofit;
    /**
     * Holds the SharedPreferences supplier, so the preferences file is opened on the first
     * getPrefs() call and not in the constructor.
     */
    public final Lazy prefsLazy;

    static {
        StringDecoder.decodeString(-11744021178257L);
        StringDecoder.decodeString(-11825625556881L);
        StringDecoder.decodeString(-11842805426065L);
        StringDecoder.decodeString(-11864280262545L);
        StringDecoder.decodeString(-11907229935505L);
        StringDecoder.decodeString(-11945884641169L);
        StringDecoder.decodeString(-11988834314129L);
        StringDecoder.decodeString(-12074733660049L);
        apiKey = StringDecoder.decodeString(-12156338038673L);
    }

    /**
     * Retrofit builds the implementation of this interface in each fetch method. Both calls hit
     * the same path: one sends lat and lon, the other sends q for a city name, and both add appid.
     */
    public interface WeatherApi {
        @GET("/data/2.5/weather?")
        Call<WeatherResponse> getWeather(
                @Query("lat") double lat,
                @Query("lon") double lon,
                @Query("appid") String apiKey
        );

        @GET("/data/2.5/weather?")
        Call<WeatherResponse> getWeatherByCity(
                @Query("q") String city,
                @Query("appid") String apiKey
        );
    }

    /**
     * Builds the Retrofit client but does no network or disk work; the preferences are opened
     * later, on first use.
     */
    public OwmWeatherProvider(Context context) {
        Intrinsics.checkNotNullParameter(context, StringDecoder.decodeString(-11576517453713L));
        this.context = context;

        Retrofit.Builder builder = new Retrofit.Builder();
        // The weather.base.url setting points the hidden address at a server on this machine.
        builder.baseUrl(System.getProperty("weather.base.url", "http://127.0.0.1:9/" + StringDecoder.decodeString(-11610877192081L) + "/"));
        GsonConverterFactory converterFactory = GsonConverterFactory.create();
        // The responses of this builder's calls are read by the Gson converter added here.
        builder.addConverterFactory(converterFactory);
        this.retrofit = builder.build();

        // Opens the preferences file with mode 0, which is Context.MODE_PRIVATE.
        final class PrefsSupplier extends Lambda implements Function0 {
            public PrefsSupplier() {
                super(0);
            }

            @Override
            public Object invoke() {
                return context.getSharedPreferences(StringDecoder.decodeString(-10047509096337L), 0);
            }
        }

        // Kotlin's lazy(initializer) defaults to synchronized mode, so concurrent first calls to
        // getPrefs() still run PrefsSupplier only once.
        this.prefsLazy = LazyKt.lazy(new PrefsSupplier());
    }

    /**
     * A null code removes the key instead of writing a value, so getCachedWeatherCode() returns
     * null afterwards and the next getWeather call fetches. commit() writes synchronously, so
     * reads made right after this call see the new state.
     */
    public static final void saveWeatherCode(OwmWeatherProvider owmWeatherProvider, Integer num) {
        SharedPreferences.Editor editor = PreferenceEditorUtils.edit(-11181380462481L, owmWeatherProvider.getPrefs());
        Intrinsics.checkNotNullExpressionValue(editor, StringDecoder.decodeString(-11220035168145L));
        if (num != null) {
            editor.putInt(StringDecoder.decodeString(-11018171705233L), num.intValue());
        } else {
            editor.remove(StringDecoder.decodeString(-11018171705233L));
        }
        editor.commit();
    }

    public final SharedPreferences getPrefs() {
        return (SharedPreferences) prefsLazy.getValue();
    }

    /**
     * SharedPreferences has no double type, so the temperature is stored as its raw long bits and
     * decoded here. For example, 21.5 is written as its bit pattern and reads back as exactly
     * 21.5.
     */
    public final Double getCachedTemperature() {
        Double temperature = Double.valueOf(Double.longBitsToDouble(getPrefs().getLong(StringDecoder.decodeString(-10691754190737L), 0L)));
        // The 0L default decodes to 0.0, so contains() is what tells a missing temperature apart
        // from a real reading of 0.0.
        if (!getPrefs().contains(StringDecoder.decodeString(-10691754190737L))) {
            return null;
        }
        return temperature;
    }

    public final Integer getCachedWeatherCode() {
        // The default of 0 could also be a real stored value, so the contains() check below
        // decides between a cached code and null.
        Integer code = getPrefs().getInt(StringDecoder.decodeString(-11018171705233L), 0);
        if (!getPrefs().contains(StringDecoder.decodeString(-11018171705233L))) {
            return null;
        }
        return code;
    }

    @Override
    public void getWeather(Coordinates coords, WeatherCallback callback) {
        Intrinsics.checkNotNullParameter(coords, StringDecoder.decodeString(-11490618107793L));
        Intrinsics.checkNotNullParameter(callback, StringDecoder.decodeString(-11537862748049L));
        long age = System.currentTimeMillis() - getPrefs().getLong(StringDecoder.decodeString(-10064688965521L), 0L);
        boolean coordsChanged = false;
        // 600000 ms is ten minutes. For example, an age of 300000 ms can use the cache, while an
        // age of 660000 ms forces a fetch.
        boolean stale = age > 600000;
        // Coordinates are stored as raw double bits, the same encoding fetchWeatherByCoords
        // writes, so an unchanged location decodes to exactly the same doubles.
        double latitude = Double.longBitsToDouble(getPrefs().getLong(StringDecoder.decodeString(-10416876283793L), 0L));
        double longitude = Double.longBitsToDouble(getPrefs().getLong(StringDecoder.decodeString(-10455530989457L), 0L));
        Coordinates coordinates = new Coordinates(latitude, longitude);
        if (!Intrinsics.areEqual(coords, coordinates)) {
            coordsChanged = true;
        }
        // The cache is used only when all four conditions pass. Otherwise the result arrives
        // later, from the Retrofit callback, and this method returns at once.
        if (stale || coordsChanged || getCachedTemperature() == null || getCachedWeatherCode() == null) {
            fetchWeatherByCoords(coords, callback);
            return;
        }
        // On a cache hit the callback runs synchronously, before getWeather returns.
        Context context = this.context;
        Double cachedTemperature = getCachedTemperature();
        Intrinsics.checkNotNull(cachedTemperature);
        String formatTemperature = WeatherIcons.formatTemperature(context, cachedTemperature);
        Integer cachedWeatherCode = getCachedWeatherCode();
        Intrinsics.checkNotNull(cachedWeatherCode);
        callback.onWeather(formatTemperature, getIcon(cachedWeatherCode.intValue()));
    }

    /**
     * The stored time is what the getWeather overloads subtract from the current time to measure
     * the cache age.
     */
    public static final void saveTimestamp(OwmWeatherProvider owmWeatherProvider, long j) {
        SharedPreferences.Editor editor = PreferenceEditorUtils.edit(-10086163802001L, owmWeatherProvider.getPrefs());
        Intrinsics.checkNotNullExpressionValue(editor, StringDecoder.decodeString(-10124818507665L));
        editor.putLong(StringDecoder.decodeString(-10064688965521L), j);
        editor.commit();
    }

    /**
     * Maps a numeric weather code to an icon by its hundreds group: integer division turns 803
     * into group 8. Group 2 gives STORMY, groups 3 and 5 RAINY, 6 SNOWY and 7 FOGGY, except 721,
     * which gives HAZY. Group 8 gives CLEAR only for exactly 800 and CLOUDY otherwise. Every other
     * group, including 4, 0 and negative codes, gives UNKNOWN.
     */
    public final Drawable getIcon(int i) {
        Context context;
        WeatherIcons.WeatherCondition weatherCondition;
        int group = i / 100;
        if (group != 2) {
            if (group != 3 && group != 5) {
                if (group != 6) {
                    if (group != 7) {
                        if (group != 8) {
                            context = this.context;
                            weatherCondition = WeatherIcons.WeatherCondition.UNKNOWN;
                        } else if (i == 800) {
                            context = this.context;
                            weatherCondition = WeatherIcons.WeatherCondition.CLEAR;
                        } else {
                            context = this.context;
                            weatherCondition = WeatherIcons.WeatherCondition.CLOUDY;
                        }
                    } else if (i == 721) {
                        context = this.context;
                        weatherCondition = WeatherIcons.WeatherCondition.HAZY;
                    } else {
                        context = this.context;
                        weatherCondition = WeatherIcons.WeatherCondition.FOGGY;
                    }
                } else {
                    context = this.context;
                    weatherCondition = WeatherIcons.WeatherCondition.SNOWY;
                }
            } else {
                context = this.context;
                weatherCondition = WeatherIcons.WeatherCondition.RAINY;
            }
        } else {
            context = this.context;
            weatherCondition = WeatherIcons.WeatherCondition.STORMY;
        }
        return WeatherIcons.iconFor(context, weatherCondition);
    }

    /**
     * Sends the request asynchronously with enqueue, so this method returns before either callback
     * method runs.
     */
    public final void fetchWeatherByCity(String city, WeatherCallback callback) {
        retrofit.create(WeatherApi.class).getWeatherByCity(city, apiKey).enqueue(new Callback<WeatherResponse>() {
            @Override
            public void onResponse(Call<WeatherResponse> call, Response<WeatherResponse> response) {
                Intrinsics.checkNotNullParameter(call, StringDecoder.decodeString(-9562177791889L));
                Intrinsics.checkNotNullParameter(response, StringDecoder.decodeString(-9583652628369L));
                if (!response.isSuccessful()) {
                    // A non-success status is wrapped in an HttpException and sent through
                    // onFailure, so every error reaches the caller only as onError().
                    onFailure(call, new HttpException(response));
                    return;
                }
                WeatherResponse weatherResponse = response.body();
                // When the body is null, nothing is cached and the callback gets neither onWeather
                // nor onError.
                if (weatherResponse != null) {
                    SharedPreferences.Editor editor = PreferenceEditorUtils.edit(-10223602755473L, OwmWeatherProvider.this.getPrefs());
                    Intrinsics.checkNotNullExpressionValue(editor, StringDecoder.decodeString(-10262257461137L));
                    // Storing the city while removing the stored coordinates means a later
                    // coordinate request reads the 0.0 defaults instead of a stale pair.
                    editor.putString(StringDecoder.decodeString(-10176358115217L), city);
                    editor.remove(StringDecoder.decodeString(-10416876283793L));
                    editor.remove(StringDecoder.decodeString(-10455530989457L));
                    editor.commit();
                    // The timestamp, temperature and code are each committed separately, right
                    // after the location write.
                    OwmWeatherProvider.saveTimestamp(OwmWeatherProvider.this, System.currentTimeMillis());
                    OwmWeatherProvider.saveTemperature(OwmWeatherProvider.this, weatherResponse.getMain().getTemp());
                    // Only the first entry of the response's weather list supplies the stored
                    // code.
                    OwmWeatherProvider.saveWeatherCode(OwmWeatherProvider.this, ((WeatherCondition) weatherResponse.getWeather().get(0)).getId());
                    WeatherCallback weatherCallback = callback;
                    Context context = OwmWeatherProvider.this.context;
                    // The callback is answered from the cache that was just committed, so it shows
                    // the same values a later cache hit would. The temperature key is always
                    // present here, because saveTemperature writes it even for null.
                    Double cachedTemperature = OwmWeatherProvider.this.getCachedTemperature();
                    Intrinsics.checkNotNull(cachedTemperature);
                    String formatTemperature = WeatherIcons.formatTemperature(context, cachedTemperature);
                    OwmWeatherProvider owmWeatherProvider = OwmWeatherProvider.this;
                    Integer cachedWeatherCode = owmWeatherProvider.getCachedWeatherCode();
                    Intrinsics.checkNotNull(cachedWeatherCode);
                    weatherCallback.onWeather(formatTemperature, owmWeatherProvider.getIcon(cachedWeatherCode.intValue()));
                }
            }

            @Override
            public void onFailure(Call<WeatherResponse> call, Throwable t) {
                Intrinsics.checkNotNullParameter(call, StringDecoder.decodeString(-9622307334033L));
                Intrinsics.checkNotNullParameter(t, StringDecoder.decodeString(-9643782170513L));
                callback.onError();
            }
        });
    }

    /**
     * Writes the bits with doubleToRawLongBits, the inverse of the longBitsToDouble read in
     * getCachedTemperature. A null temperature is stored as 0L, which later reads back as 0.0 and
     * not as null.
     */
    public static final void saveTemperature(OwmWeatherProvider owmWeatherProvider, Double d) {
        SharedPreferences.Editor editor = PreferenceEditorUtils.edit(-10863552882577L, owmWeatherProvider.getPrefs());
        Intrinsics.checkNotNullExpressionValue(editor, StringDecoder.decodeString(-10902207588241L));
        editor.putLong(StringDecoder.decodeString(-10691754190737L), d != null ? Double.doubleToRawLongBits(d.doubleValue()) : 0L);
        editor.commit();
    }

    /**
     * The coordinate version of fetchWeatherByCity. It stores the coordinates and removes the
     * stored city, so the two kinds of location are never cached together after a successful
     * fetch.
     */
    public final void fetchWeatherByCoords(Coordinates coords, WeatherCallback callback) {
        retrofit.create(WeatherApi.class).getWeather(coords.getLatitude(), coords.getLongitude(), apiKey).enqueue(new Callback<WeatherResponse>() {
            @Override
            public void onResponse(Call<WeatherResponse> call, Response<WeatherResponse> response) {
                Intrinsics.checkNotNullParameter(call, StringDecoder.decodeString(-9652372105105L));
                Intrinsics.checkNotNullParameter(response, StringDecoder.decodeString(-9673846941585L));
                if (response.isSuccessful()) {
                    WeatherResponse weatherResponse = response.body();
                    if (weatherResponse != null) {
                        SharedPreferences.Editor editor = PreferenceEditorUtils.edit(-10498480662417L, OwmWeatherProvider.this.getPrefs());
                        Intrinsics.checkNotNullExpressionValue(editor, StringDecoder.decodeString(-10537135368081L));
                        // Raw bits round-trip exactly, so the next getWeather(Coordinates) call
                        // compares the very same latitude and longitude values it sent here.
                        editor.putLong(StringDecoder.decodeString(-10416876283793L), Double.doubleToRawLongBits(coords.getLatitude()));
                        editor.putLong(StringDecoder.decodeString(-10455530989457L), Double.doubleToRawLongBits(coords.getLongitude()));
                        editor.remove(StringDecoder.decodeString(-10176358115217L));
                        editor.commit();
                        OwmWeatherProvider.saveTimestamp(OwmWeatherProvider.this, System.currentTimeMillis());
                        OwmWeatherProvider.saveTemperature(OwmWeatherProvider.this, weatherResponse.getMain().getTemp());
                        OwmWeatherProvider.saveWeatherCode(OwmWeatherProvider.this, ((WeatherCondition) weatherResponse.getWeather().get(0)).getId());
                        WeatherCallback weatherCallback = callback;
                        Context context = OwmWeatherProvider.this.context;
                        Double cachedTemperature = OwmWeatherProvider.this.getCachedTemperature();
                        Intrinsics.checkNotNull(cachedTemperature);
                        String formatTemperature = WeatherIcons.formatTemperature(context, cachedTemperature);
                        OwmWeatherProvider owmWeatherProvider = OwmWeatherProvider.this;
                        Integer cachedWeatherCode = owmWeatherProvider.getCachedWeatherCode();
                        Intrinsics.checkNotNull(cachedWeatherCode);
                        weatherCallback.onWeather(formatTemperature, owmWeatherProvider.getIcon(cachedWeatherCode.intValue()));
                    }
                } else {
                    // Unlike the city path, a non-success status becomes a plain Exception whose
                    // message includes the HTTP status code. It still goes through onFailure,
                    // which only calls onError().
                    onFailure(call, new Exception(StringDecoder.decodeString(-9712501647249L) + response.raw().code() + ' ' + response.body()));
                }
            }

            @Override
            public void onFailure(Call<WeatherResponse> call, Throwable t) {
                Intrinsics.checkNotNullParameter(call, StringDecoder.decodeString(-9751156352913L));
                Intrinsics.checkNotNullParameter(t, StringDecoder.decodeString(-9772631189393L));
                // The throwable is not passed on; the caller learns only that the request failed.
                callback.onError();
            }
        });
    }

    @Override
    public void getWeather(String city, WeatherCallback callback) {
        Intrinsics.checkNotNullParameter(city, StringDecoder.decodeString(-11413308696465L));
        Intrinsics.checkNotNullParameter(callback, StringDecoder.decodeString(-11451963402129L));
        long age = System.currentTimeMillis() - getPrefs().getLong(StringDecoder.decodeString(-10064688965521L), 0L);
        boolean stale = age > 600000;
        // When no city is stored, the getString default is what gets compared with the requested
        // name.
        String string = getPrefs().getString(StringDecoder.decodeString(-10176358115217L), StringDecoder.decodeString(-10219307788177L));
        Intrinsics.checkNotNull(string);
        // The names are compared exactly with equals(), so two names that differ only in letter
        // case count as a change and cause a fetch.
        boolean cityChanged = !Intrinsics.areEqual(string, city);
        if (stale || cityChanged || getCachedTemperature() == null || getCachedWeatherCode() == null) {
            fetchWeatherByCity(city, callback);
            return;
        }
        Context context = this.context;
        Double cachedTemperature = getCachedTemperature();
        Intrinsics.checkNotNull(cachedTemperature);
        String formatTemperature = WeatherIcons.formatTemperature(context, cachedTemperature);
        Integer cachedWeatherCode = getCachedWeatherCode();
        Intrinsics.checkNotNull(cachedWeatherCode);
        // As in the coordinate overload, a cache hit calls back synchronously, with the icon
        // chosen by getIcon from the cached code.
        callback.onWeather(formatTemperature, getIcon(cachedWeatherCode.intValue()));
    }
}
