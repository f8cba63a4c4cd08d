// Stub server (stand-in for the app's servers, used by runs and tests): the voice note upload (/api/file/getUrl) and
// article annotations (/api/postil/detail read by the app; /api/postil/add and /api/postil/delete called by the
// article page). The drafts the preview screen saves are DraftApi's.
package stubserver;

import com.google.gson.JsonObject;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static stubserver.StubServer.result;

final class WebApi {
    /** The key the app passes to DesUtil.encode for the request signature. */
    static final String SIGN_KEY = "YOUR_DES_KEY";

    private WebApi() {
    }

    static void register(StubServer s) {
        s.route("/api/file/getUrl", WebApi::voiceUpload);
        s.route("/api/postil/detail", WebApi::postilDetail);
        s.route("/api/postil/add", WebApi::postilAdd);
        s.route("/api/postil/delete", WebApi::postilDelete);
    }

    private static Map<String, Object> code(int code, String message, Object data) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("code", code);
        m.put("message", message);
        m.put("data", data);
        return m;
    }

    /** multipart "file": {code 200, data: [url]}; the files are read back through MainApi's /file/download. */
    static Object voiceUpload(Params p, State s) throws Exception {
        List<String> urls = new ArrayList<>();
        for (Params.FilePart f : p.files) {
            s.uploadedFiles.add(f.bytes);
            urls.add("http://app.example:9116/file/download?id=" + (s.uploadedFiles.size() - 1) + "&name=" + URLEncoder.encode(f.fileName, "UTF-8"));
        }
        return urls.isEmpty() ? code(400, "未收到文件", urls) : code(200, "上传成功", urls);
    }

    static String sign(String data) throws Exception {
        Cipher cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, SecretKeyFactory.getInstance("DES")
                .generateSecret(new DESKeySpec(SIGN_KEY.getBytes(StandardCharsets.UTF_8))));
        return Base64.getEncoder().encodeToString(cipher.doFinal(data.getBytes(StandardCharsets.UTF_8)));
    }

    /** {userId, timeStamp, key, signatures, signId}: the annotations of a sign group, oldest first. */
    static Object postilDetail(Params p, State s) throws Exception {
        if (!sign(p.str("timeStamp") + p.str("key")).equals(p.str("signatures"))) return code(401, "签名错误", null);
        String signId = p.str("signId");
        List<Object> signs = new ArrayList<>();
        for (JsonObject o : s.postils) {
            if (!o.get("signId").getAsString().equals(signId)) continue;
            Map<String, Object> sign = new LinkedHashMap<>();
            sign.put("uuid", o.get("uuid").getAsString());
            sign.put("comment", o.get("comment").getAsString());
            String actorUuid = o.get("actorUuid").getAsString();
            Map<String, Object> actor = new LinkedHashMap<>();
            actor.put("uuid", actorUuid);
            State.User u = userByCbId(s, actorUuid);
            actor.put("name", u == null ? actorUuid : u.userNickName);
            sign.put("actor", actor);
            if (!o.get("audio").getAsString().isEmpty()) {
                Map<String, Object> props = new LinkedHashMap<>();
                props.put("audio", o.get("audio").getAsString());
                props.put("time", o.get("time").getAsInt());
                sign.put("properties", props);
            }
            signs.add(sign);
        }
        List<Object> groups = new ArrayList<>();
        if (!signs.isEmpty()) {
            Map<String, Object> group = new LinkedHashMap<>();
            group.put("signId", signId);
            group.put("signs", signs);
            groups.add(group);
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("signs", groups);
        return code(200, "成功", data);
    }

    private static State.User userByCbId(State s, String cbUserId) {
        for (State.User u : s.users) if (cbUserId.equals(u.cbUserId)) return u;
        return null;
    }

    /** {signId (none = a new group), userId (cbUserId), commentsType 1 text / 2 voice, data (text or audio URL), time}: the group id. */
    static Object postilAdd(Params p, State s) {
        String userId = p.str("userId");
        String data = p.str("data");
        if (userId == null || userByCbId(s, userId) == null) return code(400, "用户不存在", null);
        if (data == null || data.trim().isEmpty()) return code(400, "批注内容不能为空", null);
        boolean voice = p.integer("commentsType", 1) == 2;
        String signId = p.has("signId") && !p.str("signId").isEmpty() ? p.str("signId") : "S" + System.nanoTime();
        JsonObject o = new JsonObject();
        o.addProperty("signId", signId);
        o.addProperty("uuid", "P" + System.nanoTime());
        o.addProperty("comment", voice ? "" : data);
        o.addProperty("audio", voice ? data : "");
        o.addProperty("time", p.integer("time", -1));
        o.addProperty("actorUuid", userId);
        s.postils.add(o);
        return code(200, "添加成功", signId);
    }

    /** {signId, uuid, userId}: data "1" when the author's annotation was removed, else "0". */
    static Object postilDelete(Params p, State s) {
        for (JsonObject o : s.postils) {
            if (o.get("signId").getAsString().equals(p.str("signId")) && o.get("uuid").getAsString().equals(p.str("uuid"))) {
                if (!o.get("actorUuid").getAsString().equals(p.str("userId"))) return code(403, "只能删除自己的批注", "0");
                s.postils.remove(o);
                return code(200, "删除成功", "1");
            }
        }
        return code(404, "批注不存在", "0");
    }
}
