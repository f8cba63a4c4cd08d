// Stub server (stand-in for the app's servers, used by runs and tests): the old generation's form endpoints on
// :9007 (commandSys-Im: members, groups, offline messages, presence and location, version, call keys, pushes,
// chat files), :8088 (CommandSystem topics), :16002 (media upload), and the MobileIMSDK server (/mobileimsdk/*:
// login, send, poll, ack, logout; see the MobileIMSDK stand-in). The session is the JSESSIONID cookie, which
// holds a token the server issued at login. Answers {status, data} in the shapes the old screens read.
package stubserver;

import com.google.gson.JsonObject;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class OldApi {
    private static final String IM = "/commandSys-Im/";
    private static final SecureRandom RANDOM = new SecureRandom();

    private OldApi() {
    }

    static void register(StubServer s) {
        s.route(IM + "member/getUserApp", OldApi::userApp);
        s.route(IM + "group/getCoordByUserId", OldApi::coord);
        s.route(IM + "member/getAllUserInfo", (p, st) -> users(st, null));
        s.route(IM + "member/getAllUserInfoNoSelf", (p, st) -> users(st, me(p, st)));
        s.route(IM + "member/getUserInfoById", OldApi::userInfo);
        s.route(IM + "group/getGroupInfoByUserId", OldApi::groupsOfUser);
        s.route(IM + "group/getGroupInfoById", OldApi::groupInfo);
        s.route(IM + "group/getGroupUserByGroupId", OldApi::groupUsers);
        s.route(IM + "group/getCreatGroup", OldApi::createGroup);
        s.route(IM + "group/addGroupUser", OldApi::addGroupUser);
        s.route(IM + "group/quitGroup", OldApi::quitGroup);
        s.route(IM + "group/breakGroup", OldApi::breakGroup);
        s.route(IM + "group/deleteGroupUser", OldApi::deleteGroupUser);
        s.route("/CommandSystem/topic/addTopicMemberByApp", (p, st) -> topic(st, p, true));
        s.route("/CommandSystem/topic/deleteTopicMemberByApp", (p, st) -> topic(st, p, true));
        s.route("/CommandSystem/topic/deleteTopicByApp", (p, st) -> topic(st, p, false));
        s.route(IM + "message/getOfflineMessage", OldApi::offline);
        s.route(IM + "message/callBackOfflineMessage", OldApi::offlineAck);
        s.route(IM + "member/getNewVersion", OldApi::version);
        s.route(IM + "login/mod1/SignOutLogin", (p, st) -> status(1, null));
        s.route(IM + "signalingToken/getKey", OldApi::channelKey);
        s.route(IM + "push/pushAppMessage", OldApi::push);
        s.route(IM + "file/upload", (p, st) -> upload(p, st, "http://im.example:9007" + IM + "file/get"));
        s.route(IM + "file/get", OldApi::file);
        s.route("/media/api/v1/data/upload", OldApi::mediaUpload);
        s.route("/media/api/v1/data/get", OldApi::file);
        s.route("/mobileimsdk/login", OldApi::imLogin);
        s.route("/mobileimsdk/logout", (p, st) -> code(st.imSessions.remove(p.str("userId")) == null ? 1 : 0));
        s.route("/mobileimsdk/send", OldApi::imSend);
        s.route("/mobileimsdk/poll", OldApi::imPoll);
        s.route("/mobileimsdk/ack", OldApi::imAck);
    }

    private static Map<String, Object> status(Object status, Object data) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("status", status);
        if (data != null) m.put("data", data);
        return m;
    }

    private static Map<String, Object> code(int code) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("code", code);
        return m;
    }

    /** The user of the JSESSIONID cookie, or null. */
    static State.User me(Params p, State s) {
        String c = p.cookie == null ? "" : p.cookie;
        for (String part : c.split(";")) {
            String[] kv = part.trim().split("=", 2);
            if (kv.length == 2 && kv[0].equals("JSESSIONID")) return s.userByToken(kv[1]);
        }
        return null;
    }

    private static State.Group group(State s, String id) {
        for (State.Group g : s.groups) if (g.groupId.equals(id)) return g;
        return null;
    }

    private static List<String> ids(String csv) {
        List<String> out = new ArrayList<>();
        for (String id : (csv == null ? "" : csv).split(",")) if (!id.trim().isEmpty()) out.add(id.trim());
        return out;
    }

    private static Map<String, Object> user(State.User u) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("userId", Integer.parseInt(u.userId));
        m.put("userName", u.userName);
        m.put("nickName", u.userNickName);
        m.put("nick_name", u.userNickName);
        m.put("tel", u.userPhone);
        m.put("email", u.userMailbox);
        m.put("userIcon", u.userIcon);
        m.put("longitude", u.longitude == null ? "" : u.longitude);
        m.put("latitude", u.latitude == null ? "" : u.latitude);
        m.put("depId", u.depId);
        m.put("depName", u.userDepartment);
        return m;
    }

    private static Map<String, Object> group(State.Group g) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("groupId", Integer.parseInt(g.groupId));
        m.put("groupName", g.groupName);
        m.put("groupIcon", g.groupIcon);
        m.put("topicId", g.taskId);
        return m;
    }

    /** {userId, status}: "1" the app came to the foreground, "0" it went to the background. */
    static Object userApp(Params p, State s) {
        if (s.user(p.str("userId")) == null) return status(0, null);
        s.appStatus.put(p.str("userId"), p.str("status"));
        return status(1, null);
    }

    /** {uid, latitude, longitude, type}: the user's last position. */
    static Object coord(Params p, State s) {
        State.User u = s.user(p.str("uid"));
        if (u == null) return status(0, null);
        u.latitude = p.str("latitude");
        u.longitude = p.str("longitude");
        return status(1, null);
    }

    static Object users(State s, State.User except) {
        List<Object> out = new ArrayList<>();
        for (State.User u : s.users) if (u != except) out.add(user(u));
        return status(1, out);
    }

    static Object userInfo(Params p, State s) {
        State.User u = s.user(p.str("userId"));
        return u == null ? status(0, null) : status(1, user(u));
    }

    static Object groupsOfUser(Params p, State s) {
        List<Object> out = new ArrayList<>();
        for (State.Group g : s.groups) if (g.members.contains(p.str("userId"))) out.add(group(g));
        return status(1, out);
    }

    static Object groupInfo(Params p, State s) {
        State.Group g = group(s, p.str("groupId"));
        return status(g == null ? 0 : 1, g == null ? new ArrayList<>() : new ArrayList<>(Arrays.asList(group(g))));
    }

    /** Members; userType 1 = the owner. */
    static Object groupUsers(Params p, State s) {
        State.Group g = group(s, p.str("groupId"));
        if (g == null) return status(0, null);
        List<Object> users = new ArrayList<>();
        for (String id : g.members) {
            State.User u = s.user(id);
            if (u == null) continue;
            Map<String, Object> m = user(u);
            m.put("userType", id.equals(g.creatorId) ? 1 : 2);
            users.add(m);
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("users", users);
        return status(1, data);
    }

    /** {groupName, clusterId (owner), userIds}. */
    static Object createGroup(Params p, State s) {
        List<String> members = ids(p.str("userIds"));
        if (s.user(p.str("clusterId")) == null || members.size() < 2) return status("0", null);
        int max = 2000;
        for (State.Group g : s.groups) max = Math.max(max, Integer.parseInt(g.groupId));
        State.Group g = new State.Group();
        g.groupId = String.valueOf(max + 1);
        g.groupName = p.str("groupName");
        g.groupIcon = "";
        g.creatorId = p.str("clusterId");
        for (String id : members) if (s.user(id) != null && !g.members.contains(id)) g.members.add(id);
        s.groups.add(g);
        return status("1", group(g));
    }

    static Object addGroupUser(Params p, State s) {
        State.Group g = group(s, p.str("groupId"));
        if (g == null) return status("0", null);
        for (String id : ids(p.str("userIds"))) if (s.user(id) != null && !g.members.contains(id)) g.members.add(id);
        return status("1", null);
    }

    static Object quitGroup(Params p, State s) {
        State.Group g = group(s, p.str("groupId"));
        if (g == null || !g.members.remove(p.str("userId"))) return status("0", null);
        return status("1", null);
    }

    /** Only the owner may dismiss the group. */
    static Object breakGroup(Params p, State s) {
        State.Group g = group(s, p.str("groupId"));
        if (g == null || !g.creatorId.equals(p.str("userId"))) return status("0", null);
        s.groups.remove(g);
        return status("1", null);
    }

    /** {groupId, groupUserId (the owner), userIds}. */
    static Object deleteGroupUser(Params p, State s) {
        State.Group g = group(s, p.str("groupId"));
        if (g == null || !g.creatorId.equals(p.str("groupUserId"))) return status("0", null);
        for (String id : ids(p.str("userIds"))) if (!id.equals(g.creatorId)) g.members.remove(id);
        return status("1", null);
    }

    /** The topic side of a group (8088): true when the group exists and, with members, each of them is a user. */
    static Object topic(State s, Params p, boolean withMembers) {
        boolean ok = group(s, p.str("groupId")) != null;
        if (withMembers) for (String id : ids(p.str("userIds"))) ok &= s.user(id) != null;
        return status(ok, null);
    }

    static Object offline(Params p, State s) {
        State.User u = me(p, s);
        if (u == null) return status(0, null);
        List<Object> out = new ArrayList<>();
        for (JsonObject m : s.offlineMessages) if (m.get("receiver").getAsString().equals(u.userId)) out.add(m);
        return status(1, out);
    }

    /** {fingerPrintStr}: the user has these offline messages now. */
    static Object offlineAck(Params p, State s) {
        State.User u = me(p, s);
        if (u == null) return status(0, null);
        List<String> fps = ids(p.str("fingerPrintStr"));
        s.offlineMessages.removeIf(m -> m.get("receiver").getAsString().equals(u.userId) && fps.contains(m.get("fingerPrint").getAsString()));
        return status(1, null);
    }

    static Object version(Params p, State s) {
        State.Version v = s.latestVersion(p.integer("type", 2));
        if (v == null) return status(0, null);
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("version_code", v.versionCode);
        d.put("app_path", v.appPath);
        d.put("iosUpdate", v.iosUpdate);
        return status(1, d);
    }

    /** {channel}: the key to join the call channel (the same for everyone in it). */
    static Object channelKey(Params p, State s) {
        if (me(p, s) == null || p.str("channel") == null) return status(0, null);
        String key = s.channelKeys.get(p.str("channel"));
        if (key == null) {
            key = Long.toHexString(RANDOM.nextLong()) + Long.toHexString(RANDOM.nextLong());
            s.channelKeys.put(p.str("channel"), key);
        }
        Map<String, Object> m = status(1, null);
        m.put("channelKey", key);
        return m;
    }

    static Object push(Params p, State s) {
        if (me(p, s) == null || s.user(p.str("toUserId")) == null) return status(0, null);
        s.appPushes.add(p.json);
        return status(1, null);
    }

    /** Multipart "file": kept; the answer's result (and url) is where to fetch it. */
    static Object upload(Params p, State s, String base) throws UnsupportedEncodingException {
        if (p.files.isEmpty()) return status(0, null);
        Params.FilePart f = p.files.get(0);
        JsonObject rec = new JsonObject();
        rec.addProperty("name", f.fileName);
        rec.addProperty("size", f.bytes.length);
        rec.addProperty("data", java.util.Base64.getEncoder().encodeToString(f.bytes));
        s.oldFiles.add(rec);
        String url = base + "?id=" + (s.oldFiles.size() - 1) + "&name=" + URLEncoder.encode(f.fileName, "UTF-8");
        Map<String, Object> m = status(1, null);
        m.put("result", url);
        m.put("url", url);
        return m;
    }

    static Object file(Params p, State s) {
        int id = p.integer("id", -1);
        if (id < 0 || id >= s.oldFiles.size()) return StubServer.Reply.json(404, status(0, null));
        return new StubServer.Reply(200, "application/octet-stream",
                java.util.Base64.getDecoder().decode(s.oldFiles.get(id).get("data").getAsString()));
    }

    /** Media library upload: {category_id 1 image / 2 video / 3 audio, file_name, uid, sourceUserId, ...} + "file". */
    @SuppressWarnings("unchecked")
    static Object mediaUpload(Params p, State s) throws UnsupportedEncodingException {
        if (s.user(p.str("sourceUserId")) == null) {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("upload_status", 0);
            m.put("message", "用户不存在");
            return m;
        }
        Map<String, Object> m = (Map<String, Object>) upload(p, s, "http://upload-center.example:16002/media/api/v1/data/get");
        if (!Integer.valueOf(1).equals(m.get("status"))) return m;
        m.remove("status");
        m.remove("result");
        m.put("upload_status", 1);
        m.put("id", s.oldFiles.size() - 1);
        for (String k : new String[]{"category_id", "file_name", "parent_id", "topicId", "group_id", "uid"}) m.put(k, p.str(k));
        return m;
    }

    /** {userId, token}: the token must be one the server issued to that user. */
    static Object imLogin(Params p, State s) {
        State.User u = s.userByToken(p.str("token"));
        if (u == null || !u.userId.equals(p.str("userId"))) return code(301);
        String session = Long.toHexString(RANDOM.nextLong());
        s.imSessions.put(u.userId, session);
        Map<String, Object> m = code(0);
        m.put("session", session);
        return m;
    }

    /** {from, session, to, fp, typeu, dataContent}: typeu 2x goes to the other members of group `to`. */
    static Object imSend(Params p, State s) {
        String from = p.str("from");
        if (from == null || !String.valueOf(p.str("session")).equals(s.imSessions.get(from))) return code(301);
        String fp = p.str("fp");
        if (s.imSenders.containsKey(fp)) return code(0);
        int typeu = p.integer("typeu", 0);
        List<String> to = new ArrayList<>();
        String seenFrom = from;
        if (typeu / 10 == 2) {
            State.Group g = group(s, p.str("to"));
            if (g == null || !g.members.contains(from)) return code(4);
            to.addAll(g.members);
            to.remove(from);
            seenFrom = from + "#" + g.groupId;
        } else if (s.user(p.str("to")) != null) {
            to.add(p.str("to"));
        } else {
            return code(4);
        }
        s.imSenders.put(fp, from);
        boolean receipt = typeu / 10 == 2;
        for (String r : to) {
            JsonObject m = new JsonObject();
            m.addProperty("receiver", r);
            if (s.imSessions.containsKey(r)) {
                m.addProperty("fp", fp);
                m.addProperty("from", seenFrom);
                m.addProperty("typeu", typeu);
                m.addProperty("dataContent", p.str("dataContent"));
                s.imInbox.add(m);
            } else {
                m.addProperty("fingerPrint", fp);
                m.addProperty("from_user_id", seenFrom);
                m.addProperty("utype", typeu);
                m.addProperty("content", p.str("dataContent"));
                s.offlineMessages.add(m);
                receipt = true;
            }
        }
        if (receipt) receipt(s, from, fp);
        return code(0);
    }

    private static void receipt(State s, String sender, String fp) {
        JsonObject r = new JsonObject();
        r.addProperty("sender", sender);
        r.addProperty("fp", fp);
        s.imReceipts.add(r);
    }

    /** {userId, session}: messages for the user and receipts of what the user sent; -1 = logged in elsewhere. */
    static Object imPoll(Params p, State s) {
        String uid = p.str("userId");
        String current = s.imSessions.get(uid);
        if (current == null) return code(301);
        if (!current.equals(p.str("session"))) return code(-1);
        List<JsonObject> messages = new ArrayList<>();
        for (Iterator<JsonObject> it = s.imInbox.iterator(); it.hasNext(); ) {
            JsonObject m = it.next();
            if (m.get("receiver").getAsString().equals(uid)) {
                messages.add(m);
                it.remove();
            }
        }
        List<String> receipts = new ArrayList<>();
        for (Iterator<JsonObject> it = s.imReceipts.iterator(); it.hasNext(); ) {
            JsonObject r = it.next();
            if (r.get("sender").getAsString().equals(uid)) {
                receipts.add(r.get("fp").getAsString());
                it.remove();
            }
        }
        Map<String, Object> m = code(0);
        m.put("messages", messages);
        m.put("receipts", receipts);
        return m;
    }

    /** {userId, fp}: the receiver has the message; its sender gets the receipt. */
    static Object imAck(Params p, State s) {
        String sender = s.imSenders.get(p.str("fp"));
        if (sender == null) return code(4);
        receipt(s, sender, p.str("fp"));
        return code(0);
    }
}
