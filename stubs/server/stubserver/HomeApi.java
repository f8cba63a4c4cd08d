// Stub server (stand-in for the app's servers, used by runs and tests): the home page lists: drafts to review and
// the user's submitted drafts (/draft/getApprovalDraft, /draft/getRatifyDraft, over state.drafts) and notices,
// meetings and tasks (/CommandSystem/notice|meeting|task/*, over state.notices / meetings / tasks), paged.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static stubserver.StubServer.result;

final class HomeApi {
    /** The key the app passes to DesUtil.encode for the draft list signature. */
    static final String SIGN_KEY = "YOUR_DES_KEY";

    private HomeApi() {
    }

    static void register(StubServer s) {
        s.route("/draft/getApprovalDraft", (p, st) -> drafts(p, st, true));
        s.route("/draft/getRatifyDraft", (p, st) -> drafts(p, st, false));
        s.route("/CommandSystem/notice/queryNotice", (p, st) -> list(p, st, st.notices, "noticePrincipal", "principal", "receivers", "notice_principal"));
        s.route("/CommandSystem/meeting/queryMeeting", (p, st) -> list(p, st, st.meetings, "meetingCreator", "creator", "participants", null));
        s.route("/CommandSystem/task/queryTaskList", (p, st) -> list(p, st, st.tasks, "taskCreator", "creator", "executors", "task_creator"));
    }

    static String str(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : null;
    }

    static State.User cbUser(State s, String cbUserId) {
        for (State.User u : s.users) if (u.cbUserId != null && u.cbUserId.equals(cbUserId)) return u;
        return null;
    }

    /**
     * {userId (cbUserId), timeStamp, key, signatures = DES(timeStamp + key), page (0-based), size}. Approval: the drafts
     * sent to review (status "examine", shown as code 52) of the listed types. Ratify: the drafts of submitActorId whose status
     * code is in code. Newest first; data[0] is a page {content, last, totalElements}. fastSearch is not applied.
     */
    static Object drafts(Params p, State s, boolean approval) {
        if (cbUser(s, p.str("userId")) == null) return result("-1", "用户不存在", new ArrayList<>());
        String sign = p.str("signatures");
        String plain = sign == null ? null : AccountApi.desDecrypt(sign.replace(' ', '+'), SIGN_KEY);
        if (plain == null || !plain.equals(p.str("timeStamp") + p.str("key"))) return result("-1", "签名错误", new ArrayList<>());
        List<String> types = p.has("types") ? Arrays.asList(p.str("types").split(",")) : null;
        List<String> codes = p.has("code") ? Arrays.asList(p.str("code").split(",")) : null;
        List<JsonObject> hits = new ArrayList<>();
        for (JsonObject d : s.drafts) {
            String code = "examine".equals(str(d, "status")) ? "52" : str(d, "status");
            if (code == null || !code.matches("\\d+")) continue;
            boolean ok = approval ? "examine".equals(str(d, "status")) && (types == null || types.contains(str(d, "type")))
                    : String.valueOf(p.str("submitActorId")).equals(str(d, "userId")) && (codes == null || codes.contains(code));
            if (!ok) continue;
            JsonObject c = new JsonObject();
            c.add("id", d.get("storyId"));
            c.add("library", d.get("libraryId"));
            c.add("title", d.get("title"));
            long updated = d.has("updateTime") ? d.get("updateTime").getAsLong() : 0;
            c.addProperty("created", d.has("createTime") ? d.get("createTime").getAsLong() : updated);
            c.addProperty("updated", updated);
            State.User author = cbUser(s, str(d, "userId"));
            c.addProperty("submitAuthor", author == null ? "" : author.userNickName);
            c.addProperty("status", code);
            JsonObject props = new JsonObject();
            props.addProperty("statusCode", Integer.parseInt(code));
            JsonObject current = new JsonObject();
            current.addProperty("action", str(d, "action"));
            props.add("current", current);
            c.add("properties", props);
            hits.add(c);
        }
        hits.sort((a, b) -> Long.compare(b.get("updated").getAsLong(), a.get("updated").getAsLong()));
        int page = Math.max(0, p.integer("page", 0));
        int size = Math.max(1, p.integer("size", 10));
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("content", slice(hits, page * size, size));
        m.put("last", (page + 1) * size >= hits.size());
        m.put("totalElements", hits.size());
        m.put("number", page);
        m.put("size", size);
        List<Object> data = new ArrayList<>();
        data.add(m);
        return result("0", "获取成功", data);
    }

    /**
     * {currentUserId, page_no (1-based), page_size} and either ownerParam = a userId (the items that user owns) or
     * isNew=1 (the items the current user takes part in; no member list = everyone). Stored order. stime/etime are
     * not applied. The owner is added as [{userId, nickName}] under nameKey. {data, pageinfo {total, page_num, page_size}}.
     */
    static Object list(Params p, State s, List<JsonObject> items, String ownerParam, String ownerKey, String membersKey, String nameKey) {
        String me = p.str("currentUserId");
        if (s.user(me) == null) return result("-1", "用户不存在", null);
        String owner = p.str(ownerParam);
        List<JsonObject> hits = new ArrayList<>();
        for (JsonObject o : items) {
            boolean ok = owner != null ? owner.equals(str(o, ownerKey))
                    : !o.has(membersKey) || o.getAsJsonArray(membersKey).contains(new JsonPrimitive(me));
            if (!ok) continue;
            JsonObject c = o.deepCopy();
            State.User u = s.user(str(o, ownerKey));
            if (nameKey != null && u != null) {
                JsonObject n = new JsonObject();
                n.addProperty("userId", u.userId);
                n.addProperty("nickName", u.userNickName);
                JsonArray a = new JsonArray();
                a.add(n);
                c.add(nameKey, a);
            }
            hits.add(c);
        }
        int pageNo = Math.max(1, p.integer("page_no", 1));
        int size = Math.max(1, p.integer("page_size", 10));
        Map<String, Object> m = result("0", "获取成功", slice(hits, (pageNo - 1) * size, size));
        Map<String, Object> info = new LinkedHashMap<>();
        info.put("total", hits.size());
        info.put("page_num", pageNo);
        info.put("page_size", size);
        m.put("pageinfo", info);
        return m;
    }

    static List<JsonObject> slice(List<JsonObject> all, int from, int size) {
        return new ArrayList<>(all.subList(Math.min(from, all.size()), Math.min(from + size, all.size())));
    }
}
