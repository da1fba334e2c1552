// Stand-in for the app's backend (https://www.app.example/wechat/api/): one call as the server sees it, read
// from the HTTP exchange: method, path below /wechat/api/, query and form parameters (a repeated key, as Retrofit
// sends a list, keeps every value), a JSON body, the path's {name} parts, and the signed-in user named by the
// request's access token.
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.Headers;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class ApiCall {

    public final String method;
    /** The path below /wechat/api/, without leading or trailing slash, e.g. "product_articles/a1". */
    public final String path;
    public final Map<String, List<String>> query;
    public final Map<String, List<String>> form;
    /** The body when it is a JSON object (Retrofit's @Body maps), else null. */
    public final JsonObject json;
    public final Map<String, String> pathParams = new LinkedHashMap<>();
    public final String token;
    /** The store record of the user the token belongs to, or null when the call is not signed in. */
    public final JsonObject viewer;

    ApiCall(String method, String path, String rawQuery, Headers headers, byte[] body, Store store) {
        this.method = method;
        this.path = path;
        this.query = parseParams(rawQuery);
        String contentType = headers.getFirst("Content-Type");
        String text = new String(body, StandardCharsets.UTF_8);
        if (contentType != null && contentType.contains("application/x-www-form-urlencoded")) {
            this.form = parseParams(text);
            this.json = null;
        } else {
            this.form = Collections.emptyMap();
            this.json = parseJson(text);
        }
        this.token = readToken(headers, query);
        this.viewer = userOfToken(store, token);
    }

    private static JsonObject parseJson(String text) {
        if (text.trim().isEmpty()) {
            return null;
        }
        try {
            JsonElement element = JsonParser.parseString(text);
            return element.isJsonObject() ? element.getAsJsonObject() : null;
        } catch (RuntimeException e) {
            return null;
        }
    }

    /**
     * The access token from "Authorization: Bearer <token>" (or the bare token), or from an access_token,
     * accessToken or token header or query parameter.
     */
    private static String readToken(Headers headers, Map<String, List<String>> query) {
        String authorization = headers.getFirst("Authorization");
        if (authorization != null && !authorization.trim().isEmpty()) {
            String value = authorization.trim();
            return value.regionMatches(true, 0, "Bearer ", 0, 7) ? value.substring(7).trim() : value;
        }
        for (String name : new String[]{"access_token", "accessToken", "token"}) {
            String value = headers.getFirst(name);
            if (value != null && !value.isEmpty()) {
                return value;
            }
            List<String> values = query.get(name);
            if (values != null && !values.isEmpty() && !values.get(0).isEmpty()) {
                return values.get(0);
            }
        }
        return null;
    }

    private static JsonObject userOfToken(Store store, String token) {
        if (token == null) {
            return null;
        }
        for (JsonObject login : store.table("logins")) {
            if (token.equals(Store.str(login, "access_token"))) {
                return store.find("users", Store.idOf(login.get("user")));
            }
        }
        return null;
    }

    static Map<String, List<String>> parseParams(String raw) {
        Map<String, List<String>> params = new LinkedHashMap<>();
        if (raw == null || raw.isEmpty()) {
            return params;
        }
        for (String pair : raw.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String key = decode(eq < 0 ? pair : pair.substring(0, eq));
            String value = eq < 0 ? "" : decode(pair.substring(eq + 1));
            if (key.endsWith("[]")) {
                key = key.substring(0, key.length() - 2);
            }
            params.computeIfAbsent(key, k -> new ArrayList<>()).add(value);
        }
        return params;
    }

    private static String decode(String text) {
        return URLDecoder.decode(text, StandardCharsets.UTF_8);
    }

    /**
     * The first value of a query, form or JSON-body parameter, or of a {name} path part; null when absent.
     */
    public String param(String name) {
        if (pathParams.containsKey(name)) {
            return pathParams.get(name);
        }
        List<String> values = rawParams(name);
        return values.isEmpty() ? null : values.get(0);
    }

    /**
     * Every value of a parameter sent repeatedly (a Retrofit list); a single comma-separated value is split.
     */
    public List<String> params(String name) {
        List<String> split = new ArrayList<>();
        for (String value : rawParams(name)) {
            for (String part : value.split(",")) {
                if (!part.trim().isEmpty()) {
                    split.add(part.trim());
                }
            }
        }
        return split;
    }

    private List<String> rawParams(String name) {
        List<String> values = new ArrayList<>();
        List<String> fromQuery = query.get(name);
        if (fromQuery != null) {
            values.addAll(fromQuery);
        }
        List<String> fromForm = form.get(name);
        if (fromForm != null) {
            values.addAll(fromForm);
        }
        if (values.isEmpty() && json != null && json.has(name)) {
            JsonElement value = json.get(name);
            if (value.isJsonArray()) {
                for (JsonElement item : value.getAsJsonArray()) {
                    values.add(item.isJsonPrimitive() ? item.getAsString() : item.toString());
                }
            } else if (!value.isJsonNull()) {
                values.add(value.isJsonPrimitive() ? value.getAsString() : value.toString());
            }
        }
        return values;
    }

    public int intParam(String name, int fallback) {
        String value = param(name);
        if (value == null || value.isEmpty()) {
            return fallback;
        }
        try {
            return (int) Double.parseDouble(value);
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    public boolean has(String name) {
        String value = param(name);
        return value != null && !value.isEmpty();
    }

    public String viewerId() {
        return viewer == null ? null : Store.str(viewer, "id");
    }
}
