/*
 * Reads the places once at construction and returns a stored record as is, so a place's weather
 * never changes between calls, unlike the real service's live readings; other parameters, such as
 * units, are ignored.
 */
package projekt.launcher.stubs;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the weather service, which can't be had here: a local HTTP server that answers the
 * current-weather call ({@code /data/2.5/weather}, by {@code lat}/{@code lon} or by {@code q}, with
 * {@code appid}) from the places in weather.json beside it, as the service's JSON. By coordinates
 * it answers with the nearest place; a name it doesn't know gets the service's not-found error.
 */
public final class WeatherServer {
    /** The Java system property that points the hidden weather address elsewhere. */
    public static final String URL_PROPERTY = "weather.base.url";

    private final HttpServer server;
    private final JsonArray places;

    public WeatherServer() throws IOException {
        try (Reader reader = new InputStreamReader(
                WeatherServer.class.getResourceAsStream("weather.json"), StandardCharsets.UTF_8)) {
            places = JsonParser.parseReader(reader).getAsJsonArray();
        }
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/data/2.5/weather", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                Map<String, String> query = parseQuery(exchange.getRequestURI().getRawQuery());
                // Any non-empty appid passes; the key itself is never checked, unlike the real
                // service.
                if (query.getOrDefault("appid", "").isEmpty()) {
                    send(exchange, 401, "{\"cod\":401,\"message\":\"Invalid API key.\"}");
                } else if (query.containsKey("q")) {
                    JsonObject place = byName(query.get("q"));
                    if (place == null) {
                        send(exchange, 404, "{\"cod\":\"404\",\"message\":\"city not found\"}");
                    } else {
                        send(exchange, 200, place.toString());
                    }
                } else if (query.containsKey("lat") && query.containsKey("lon")) {
                    try {
                        send(exchange, 200, nearest(Double.parseDouble(query.get("lat")),
                                Double.parseDouble(query.get("lon"))).toString());
                    } catch (NumberFormatException e) {
                        send(exchange, 400, "{\"cod\":\"400\",\"message\":\"wrong latitude\"}");
                    }
                } else {
                    send(exchange, 400, "{\"cod\":\"400\",\"message\":\"Nothing to geocode\"}");
                }
            }
        });
        server.start();
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    /** The place named by {@code q} ("name" or "name,country"), ignoring case; null if unknown. */
    private JsonObject byName(String q) {
        String[] parts = q.split(",");
        String name = parts[0].trim();
        String country = parts.length > 1 ? parts[1].trim() : null;
        for (JsonElement element : places) {
            JsonObject place = element.getAsJsonObject();
            if (place.get("name").getAsString().equalsIgnoreCase(name) && (country == null
                    || place.getAsJsonObject("sys").get("country").getAsString().equalsIgnoreCase(country))) {
                return place;
            }
        }
        return null;
    }

    /**
     * Picks the place with the least squared difference in degrees, with no wrap at the date line:
     * asked at longitude 179, a place at -179 counts as 358 degrees off.
     */
    private JsonObject nearest(double lat, double lon) {
        JsonObject best = null;
        double bestDistance = Double.MAX_VALUE;
        for (JsonElement element : places) {
            JsonObject coord = element.getAsJsonObject().getAsJsonObject("coord");
            double dLat = coord.get("lat").getAsDouble() - lat;
            double dLon = coord.get("lon").getAsDouble() - lon;
            double distance = dLat * dLat + dLon * dLon;
            if (distance < bestDistance) {
                bestDistance = distance;
                best = element.getAsJsonObject();
            }
        }
        return best;
    }

    private static Map<String, String> parseQuery(String rawQuery) {
        Map<String, String> query = new HashMap<>();
        if (rawQuery != null) {
            for (String pair : rawQuery.split("&")) {
                int equals = pair.indexOf('=');
                if (equals > 0) {
                    query.put(URLDecoder.decode(pair.substring(0, equals), StandardCharsets.UTF_8),
                            URLDecoder.decode(pair.substring(equals + 1), StandardCharsets.UTF_8));
                }
            }
        }
        return query;
    }

    private static void send(HttpExchange exchange, int status, String json) throws IOException {
        byte[] body = json.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
