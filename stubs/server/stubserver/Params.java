// Stub server (stand-in for the app's servers, used by runs and tests): the request parameters of one call,
// merged from the query string and a JSON or application/x-www-form-urlencoded body.
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;

public final class Params {
    public final JsonObject json;

    public Params(JsonObject json) {
        this.json = json;
    }

    static Params parse(String rawQuery, String contentType, byte[] body) {
        JsonObject o = new JsonObject();
        addForm(o, rawQuery);
        String text = new String(body, StandardCharsets.UTF_8).trim();
        boolean isJson = (contentType != null && contentType.toLowerCase().contains("json"))
                || text.startsWith("{");
        if (!text.isEmpty() && isJson) {
            JsonElement e = JsonParser.parseString(text);
            if (e.isJsonObject()) {
                e.getAsJsonObject().entrySet().forEach(en -> o.add(en.getKey(), en.getValue()));
            }
        } else {
            addForm(o, text);
        }
        return new Params(o);
    }

    private static void addForm(JsonObject o, String form) {
        if (form == null || form.isEmpty()) return;
        for (String pair : form.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String k = decode(eq < 0 ? pair : pair.substring(0, eq));
            String v = eq < 0 ? "" : decode(pair.substring(eq + 1));
            o.addProperty(k, v);
        }
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (java.io.UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    public boolean has(String key) {
        JsonElement e = json.get(key);
        return e != null && !e.isJsonNull();
    }

    public JsonElement get(String key) {
        return json.get(key);
    }

    /** The value as a string (numbers as written), or null when absent or JSON null. */
    public String str(String key) {
        if (!has(key)) return null;
        JsonElement e = json.get(key);
        return e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    /** The value as an int (JSON number or numeric string), or def when absent or not a number. */
    public int integer(String key, int def) {
        String s = str(key);
        if (s == null) return def;
        try {
            return (int) Double.parseDouble(s.trim());
        } catch (NumberFormatException e) {
            return def;
        }
    }

    @Override
    public String toString() {
        return json.toString();
    }
}
