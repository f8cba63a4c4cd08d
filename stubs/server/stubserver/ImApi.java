// Stub server (stand-in for the app's servers, used by runs and tests): the IM relay used by the in-process IM
// stand-in (/im/send, /im/pull, /im/upload, /im/file), session flags (/state/addSessionState), user details
// (/user/old/getUserDetailById) and top contacts (/contacts/addTopContacts).
package stubserver;

import com.google.gson.JsonParser;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static stubserver.StubServer.result;

final class ImApi {
    private ImApi() {
    }

    static void register(StubServer s) {
        s.route("/im/send", ImApi::send);
        s.route("/im/pull", ImApi::pull);
        s.route("/im/upload", ImApi::upload);
        s.route("/im/file", ImApi::file);
        s.route("/state/addSessionState", ImApi::addSessionState);
        s.route("/user/old/getUserDetailById", ImApi::userDetail);
        s.route("/contacts/addTopContacts", ImApi::addTopContacts);
    }

    private static Map<String, Object> code(int code, String key, Object value) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("code", code);
        if (key != null) m.put(key, value);
        return m;
    }

    /** {token, targetType, targetId, objectName, sentTime, content}: queued for the peer, or for every other group member. */
    static Object send(Params p, State s) {
        State.User u = s.userByToken(p.str("token"));
        if (u == null) return code(31004, "message", "token incorrect");
        String type = p.str("targetType");
        String target = p.str("targetId");
        List<String> to = new ArrayList<>();
        String seenAs = u.userId;
        if ("group".equals(type)) {
            State.Group g = null;
            for (State.Group x : s.groups) if (x.groupId.equals(target)) g = x;
            if (g == null || !g.members.contains(u.userId)) return code(22406, "message", "not in group");
            to.addAll(g.members);
            seenAs = target;
        } else if (s.user(target) != null) {
            to.add(target);
        } else {
            return code(20604, "message", "no such user");
        }
        for (String r : to) {
            if (r.equals(u.userId)) continue;
            State.ImMessage m = new State.ImMessage();
            m.to = r;
            m.from = u.userId;
            m.targetType = type;
            m.targetId = seenAs;
            m.objectName = p.str("objectName");
            m.content = JsonParser.parseString(p.str("content"));
            m.sentTime = Long.parseLong(p.str("sentTime"));
            s.imMessages.add(m);
        }
        return code(0, null, null);
    }

    /** {token}: the messages waiting for this user, handed over once. */
    static Object pull(Params p, State s) {
        State.User u = s.userByToken(p.str("token"));
        if (u == null) return code(31004, "message", "token incorrect");
        List<Map<String, Object>> out = new ArrayList<>();
        for (Iterator<State.ImMessage> it = s.imMessages.iterator(); it.hasNext(); ) {
            State.ImMessage m = it.next();
            if (!u.userId.equals(m.to)) continue;
            Map<String, Object> o = new LinkedHashMap<>();
            o.put("from", m.from);
            o.put("targetType", m.targetType);
            o.put("targetId", m.targetId);
            o.put("objectName", m.objectName);
            o.put("content", m.content.toString());
            o.put("sentTime", m.sentTime);
            out.add(o);
            it.remove();
        }
        return code(0, "messages", out);
    }

    /** {token, name, data (Base64)}: keeps the file, answers its URL. */
    static Object upload(Params p, State s) throws UnsupportedEncodingException {
        if (s.userByToken(p.str("token")) == null) return code(31004, "message", "token incorrect");
        s.imFiles.add(Base64.getDecoder().decode(p.str("data")));
        return code(0, "url", "http://im-api.example:9118/im/file?id=" + (s.imFiles.size() - 1) + "&name=" + URLEncoder.encode(String.valueOf(p.str("name")), "UTF-8"));
    }

    /** ?id=: an uploaded file. */
    static Object file(Params p, State s) {
        int id = p.integer("id", -1);
        if (id < 0 || id >= s.imFiles.size()) return StubServer.Reply.json(404, result("-404", "no such file", null));
        String name = String.valueOf(p.str("name"));
        return new StubServer.Reply(200, name.endsWith(".mp4") ? "video/mp4" : "application/octet-stream", s.imFiles.get(id));
    }

    /** The flags of a session (both 0 until set); create keeps a new entry in the state. */
    static Map<String, Integer> session(State s, String loginUserId, Object targetType, String targetId, boolean create) {
        String key = loginUserId + "/" + targetType + "/" + targetId;
        Map<String, Integer> m = s.sessionStates.get(key);
        if (m == null) {
            m = new LinkedHashMap<>();
            m.put("isTopping", 0);
            m.put("isDisturb", 0);
            if (create) s.sessionStates.put(key, m);
        }
        return m;
    }

    /** {loginUserId, targetId, targetType (2 = a person), isTopping? isDisturb?}. */
    static Object addSessionState(Params p, State s) {
        if (s.user(p.str("loginUserId")) == null) return result("-1", "用户不存在", null);
        Map<String, Integer> m = session(s, p.str("loginUserId"), p.integer("targetType", 2), p.str("targetId"), true);
        if (p.has("isTopping")) m.put("isTopping", p.integer("isTopping", 0));
        if (p.has("isDisturb")) m.put("isDisturb", p.integer("isDisturb", 0));
        return result("0", "设置成功", null);
    }

    /** {userId, loginUserId}: the user's card, with the login user's flags for the chat with them. */
    static Object userDetail(Params p, State s) {
        State.User u = s.user(p.str("userId"));
        if (u == null) return result("-1", "用户不存在", new ArrayList<>());
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("userId", Long.parseLong(u.userId));
        m.put("userName", u.userName);
        m.put("userNickName", u.userNickName);
        m.put("userIcon", u.userIcon == null ? "" : u.userIcon);
        m.put("userPhone", u.userPhone);
        m.put("depId", u.depId);
        m.put("userDepartment", u.userDepartment);
        m.put("userMailbox", u.userMailbox);
        m.put("userSex", u.userSex);
        List<String> chain = new ArrayList<>();
        for (State.Dept d = s.dept(u.depId); d != null; d = s.dept(d.parentId)) chain.add(0, d.name);
        m.put("organizeList", chain);
        m.putAll(session(s, String.valueOf(p.str("loginUserId")), 2, u.userId, false));
        return result("0", "获取成功", new ArrayList<>(Arrays.asList(m)));
    }

    /** {loginUserId, userId}: moves the user to the front of the login user's top contacts. */
    static Object addTopContacts(Params p, State s) {
        String owner = p.str("loginUserId");
        String userId = p.str("userId");
        if (s.user(owner) == null || s.user(userId) == null) return result("-1", "用户不存在", null);
        List<String> list = s.topContacts.get(owner);
        if (list == null) s.topContacts.put(owner, list = new ArrayList<>());
        list.remove(userId);
        list.add(0, userId);
        return result("0", "添加成功", null);
    }
}
