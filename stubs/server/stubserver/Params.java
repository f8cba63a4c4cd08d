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
    /** Uploaded files of a multipart/form-data body (its text fields go into json). */
    public final java.util.List<FilePart> files = new java.util.ArrayList<>();
    /** The request's Cookie header (old-generation endpoints find the session in JSESSIONID), or null. */
    public String cookie;

    public static final class FilePart {
        public String field;
        public String fileName;
        public byte[] bytes;
    }

    public Params(JsonObject json) {
        this.json = json;
    }

    static Params parse(String rawQuery, String contentType, byte[] body) {
        JsonObject o = new JsonObject();
        addForm(o, rawQuery);
        if (contentType != null && contentType.toLowerCase().startsWith("multipart/")) {
            Params p = new Params(o);
            p.addMultipart(contentType, body);
            return p;
        }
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

    /** Splits a multipart/form-data body at its boundary: files into `files`, text fields into json. */
    private void addMultipart(String contentType, byte[] body) {
        String boundary = "--" + contentType.replaceAll(".*boundary=\"?([^\";]+)\"?.*", "$1");
        String text = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : text.split(java.util.regex.Pattern.quote(boundary))) {
            int head = part.indexOf("\r\n\r\n");
            if (head < 0) continue;
            String headers = part.substring(0, head);
            String data = part.substring(head + 4, Math.max(head + 4, part.length() - 2));
            String field = headers.replaceAll("(?s).*\\bname=\"([^\"]*)\".*", "$1");
            if (headers.contains("filename=\"")) {
                FilePart f = new FilePart();
                f.field = field;
                f.fileName = new String(headers.replaceAll("(?s).*filename=\"([^\"]*)\".*", "$1").getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8);
                f.bytes = data.getBytes(StandardCharsets.ISO_8859_1);
                files.add(f);
            } else {
                json.addProperty(field, new String(data.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
            }
        }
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
