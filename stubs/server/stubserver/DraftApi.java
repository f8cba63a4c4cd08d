// Stub server (stand-in for the app's servers, used by runs and tests): the draft service of the draft editors
// (/draft/*: load, create, save, edit, send to review, keywords, topics) and their media upload (/api/media/upload).
// Drafts live in state.drafts as JSON objects in the field names of /draft/getDraftInfo.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static stubserver.StubServer.result;

final class DraftApi {
    private static final String STOP_CHARS = "的了是在和与及等也都对为一这那有上中下我你他她它们着地得将从把被";

    private DraftApi() {
    }

    static void register(StubServer s) {
        s.route("/draft/getDraftInfo", DraftApi::info);
        s.route("/draft/createCompoDraft", (p, st) -> save(p, st, null, "COMPO"));
        s.route("/draft/createHrefDraft", (p, st) -> save(p, st, null, "HREF"));
        s.route("/draft/saveDraft", (p, st) -> save(p, st, "draft", null));
        s.route("/draft/editDraft", (p, st) -> save(p, st, null, null));
        s.route("/draft/getExamineDraft", (p, st) -> save(p, st, "examine", null));
        s.route("/draft/getKeyWord", DraftApi::keywords);
        s.route("/draft/getStoriesDraft", DraftApi::topics);
        s.route("/api/media/upload", DraftApi::upload);
    }

    static JsonObject draft(State s, String libraryId, String storyId) {
        for (JsonObject d : s.drafts) {
            if (d.get("libraryId").getAsString().equals(libraryId) && d.get("storyId").getAsString().equals(storyId)) return d;
        }
        return null;
    }

    /** {libraryId, storyId}: the draft, or an empty list. */
    static Object info(Params p, State s) {
        JsonObject d = draft(s, p.str("libraryId"), p.str("storyId"));
        List<JsonObject> data = new ArrayList<>();
        if (d != null) data.add(d);
        return result("0", "获取成功", data);
    }

    /**
     * Creates (createType "COMPO"/"HREF", new storyId in the tenant's library) or updates the draft {libraryId,
     * storyId} with the fields sent; fields not sent keep their value. status: "draft", "examine" or unchanged.
     */
    static Object save(Params p, State s, String status, String createType) {
        String userId = p.str("userId");
        boolean known = false;
        for (State.User u : s.users) known |= u.cbUserId != null && u.cbUserId.equals(userId);
        if (!known) return result("-1", "用户不存在", null);
        String title = p.str("title");
        if (title == null || title.trim().isEmpty()) return result("-1", "标题不能为空", null);
        JsonObject d;
        if (createType != null) {
            d = new JsonObject();
            int max = 5000;
            for (JsonObject o : s.drafts) max = Math.max(max, o.get("storyId").getAsInt());
            d.addProperty("libraryId", String.valueOf(s.tenant.tenantId));
            d.addProperty("storyId", String.valueOf(max + 1));
            d.addProperty("type", createType);
            d.addProperty("status", "draft");
            d.addProperty("userId", userId);
            s.drafts.add(d);
        } else {
            d = draft(s, p.str("libraryId"), p.str("storyId"));
            if (d == null) return result("-2", "稿件不存在", null);
        }
        for (String k : new String[]{"title", "content", "htmlContent", "reference", "summary", "origination", "signature",
                "comment", "shareCover", "fileId", "linkUrl", "targetType", "topic"}) {
            if (p.has(k)) d.addProperty(k, p.str(k));
        }
        for (String k : new String[]{"wordCount", "level", "coverType"}) {
            if (p.has(k)) d.addProperty(k, p.integer(k, 0));
        }
        if (p.has("canComment")) d.addProperty("canComment", Boolean.parseBoolean(p.str("canComment")));
        if (p.has("firstFrameUrl")) d.addProperty("thumbnailUrl", p.str("firstFrameUrl"));
        if (p.has("keywords")) {
            JsonArray a = new JsonArray();
            for (String k : p.str("keywords").split("[,，]")) if (!k.trim().isEmpty()) a.add(k.trim());
            d.add("keywords", a);
        }
        if (p.has("coverType")) {
            JsonArray covers = new JsonArray();
            for (int i = 0; p.has("coverList[" + i + "].data"); i++) {
                JsonObject c = new JsonObject();
                c.addProperty("name", p.str("coverList[" + i + "].data"));
                covers.add(c);
            }
            d.add("coverList", covers);
        }
        if (p.has("topic")) {
            for (JsonObject t : s.topics) {
                if (t.get("pid").getAsString().equals(p.str("topic"))) d.add("topicName", t.get("topicName"));
            }
        }
        if (p.has("customMetas[watermark]")) {
            JsonObject props = new JsonObject();
            props.addProperty("watermark", p.str("customMetas[watermark]"));
            d.add("properties", props);
        }
        if (status != null) d.addProperty("status", status);
        d.addProperty("updateTime", System.currentTimeMillis());
        List<JsonObject> data = new ArrayList<>();
        data.add(d);
        return result("0", "保存成功", data);
    }

    /** {content}: up to five keywords of the text (tags stripped): the most frequent words / CJK pairs. */
    static Object keywords(Params p, State s) {
        String text = p.str("content") == null ? "" : p.str("content").replaceAll("<[^>]*>", " ").replace("&nbsp;", " ");
        Map<String, Integer> count = new LinkedHashMap<>();
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("\\p{IsHan}+|[A-Za-z0-9]+").matcher(text);
        while (m.find()) {
            String run = m.group();
            if (!run.matches("\\p{IsHan}+")) {
                if (run.length() > 1) count.merge(run.toLowerCase(), 1, Integer::sum);
                continue;
            }
            for (int i = 0; i + 2 <= run.length(); i++) {
                String w = run.substring(i, i + 2);
                if (STOP_CHARS.indexOf(w.charAt(0)) < 0 && STOP_CHARS.indexOf(w.charAt(1)) < 0) count.merge(w, 1, Integer::sum);
            }
        }
        List<String> words = new ArrayList<>(count.keySet());
        words.sort((a, b) -> count.get(b) - count.get(a));
        List<Object> data = new ArrayList<>();
        if (!words.isEmpty()) {
            Map<String, Object> r = new LinkedHashMap<>();
            r.put("status", 200);
            r.put("keywords", new ArrayList<>(words.subList(0, Math.min(5, words.size()))));
            data.add(r);
        }
        return result("0", "获取成功", data);
    }

    /** The topics a draft can be filed under. */
    static Object topics(Params p, State s) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("topics", new ArrayList<>(s.topics));
        List<Object> data = new ArrayList<>();
        data.add(m);
        return result("0", "获取成功", data);
    }

    /** Multipart file: stored in state.uploads; answers its URL (and a still for videos). errorCode int. */
    static Object upload(Params p, State s) throws Exception {
        if (p.files.isEmpty()) return result(-1, "未上传文件", null);
        Params.FilePart f = p.files.get(0);
        StringBuilder md5 = new StringBuilder();
        for (byte b : MessageDigest.getInstance("MD5").digest(f.bytes)) md5.append(String.format("%02x", b));
        JsonObject u = new JsonObject();
        u.addProperty("id", s.uploads.size() + 1);
        u.addProperty("name", f.fileName);
        u.addProperty("md5", md5.toString());
        u.addProperty("size", f.bytes.length);
        u.addProperty("userId", p.str("userId"));
        String url = "http://media.example:9116/stream/stories/" + u.get("id") + "/" + f.fileName;
        u.addProperty("url", url);
        s.uploads.add(u);
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("url", url);
        m.put("thumbnailUrl", f.fileName.matches("(?i).*\\.(png|jpe?g|gif|webp)") ? url : url + ".jpg");
        List<Object> data = new ArrayList<>();
        data.add(m);
        return result(0, "上传成功", data);
    }
}
