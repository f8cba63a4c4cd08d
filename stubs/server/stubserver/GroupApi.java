// Stub server (stand-in for the app's servers, used by runs and tests): groups (/group/old/*): create, detail,
// members with roles (1 owner = creatorId, 3 administrator, 2 member), join, quit / remove, dismiss, rename,
// per-user mute and pin, administrators (at most 5) and owner transfer.
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static stubserver.StubServer.result;

final class GroupApi {
    static final int MAX_MANAGERS = 5;

    private GroupApi() {
    }

    static void register(StubServer s) {
        s.route("/group/old/createGroup", GroupApi::create);
        s.route("/group/old/getGroupDetail", GroupApi::detail);
        s.route("/group/old/getGroupMemberInfo", GroupApi::members);
        s.route("/group/old/joinGroup", GroupApi::join);
        s.route("/group/old/quitGroup", GroupApi::quit);
        s.route("/group/old/dismissGroup", GroupApi::dismiss);
        s.route("/group/old/updateGroup", GroupApi::update);
        s.route("/group/old/getGroupAdministratorsInfo", GroupApi::managers);
        s.route("/group/old/updateGroupAdministrators", GroupApi::addManagers);
        s.route("/group/old/cancelGroupAdministrators", GroupApi::cancelManagers);
        s.route("/group/old/updateGroupOwnersTransfer", GroupApi::transfer);
    }

    static Map<String, Object> fail(String msg) {
        Map<String, Object> m = result("-1", msg, new ArrayList<>());
        m.put("errorMsg", msg);
        return m;
    }

    static Map<String, Object> ok(String msg) {
        return result("0", msg, new ArrayList<>());
    }

    /** The ids in an array parameter: the elements themselves (field null) or one field of each element. */
    static List<String> ids(Params p, String key, String field) {
        List<String> out = new ArrayList<>();
        JsonElement e = p.get(key);
        if (e == null || !e.isJsonArray()) return out;
        for (JsonElement x : e.getAsJsonArray()) {
            JsonElement v = field == null ? x : x.getAsJsonObject().get(field);
            if (v != null && !v.isJsonNull()) out.add(v.getAsString());
        }
        return out;
    }

    static int role(State.Group g, String userId) {
        return userId.equals(g.creatorId) ? 1 : g.managers.contains(userId) ? 3 : 2;
    }

    /** A member as getGroupMemberInfo / getGroupAdministratorsInfo answer it. */
    static Map<String, Object> member(State s, State.Group g, String userId) {
        State.User u = s.user(userId);
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", g.members.indexOf(userId) + 1); // the member's row in the group
        m.put("groupId", g.groupId);
        m.put("userId", userId);
        m.put("userName", u == null ? "" : u.userNickName);
        m.put("userNickName", u == null ? "" : u.userNickName);
        m.put("userIcon", u == null || u.userIcon == null ? "" : u.userIcon);
        m.put("userPhone", u == null ? "" : u.userPhone);
        m.put("userType", role(g, userId));
        m.put("groupRole", role(g, userId));
        return m;
    }

    /** {groupName, relList:[{taskId, userId, userType (1 = owner)}]}: data [{groupId}]. */
    static Object create(Params p, State s) {
        String name = p.str("groupName");
        if (name == null || name.trim().isEmpty()) return fail("群组名称不能为空");
        State.Group g = new State.Group();
        JsonElement rel = p.get("relList");
        if (rel != null && rel.isJsonArray()) {
            for (JsonElement e : rel.getAsJsonArray()) {
                JsonObject o = e.getAsJsonObject();
                String userId = o.get("userId").getAsString();
                if (s.user(userId) == null) return fail("用户不存在");
                if (!g.members.contains(userId)) g.members.add(userId);
                if (o.has("userType") && o.get("userType").getAsInt() == 1) g.creatorId = userId;
            }
        }
        if (g.creatorId == null) return fail("缺少群主");
        int max = 0;
        for (State.Group x : s.groups) max = Math.max(max, Integer.parseInt(x.groupId));
        g.groupId = String.valueOf(max + 1);
        g.groupName = name.trim();
        g.groupIcon = "";
        g.bulletin = "";
        s.groups.add(g);
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("groupId", max + 1);
        d.put("groupName", g.groupName);
        return result("0", "创建成功", new ArrayList<>(Arrays.asList(d)));
    }

    /** {loginUserId, groupId}: data {info: {...}}. */
    static Object detail(Params p, State s) {
        State.Group g = s.group(p.str("groupId"));
        if (g == null) return fail("群组不存在");
        String me = p.str("loginUserId");
        Map<String, Object> info = new LinkedHashMap<>();
        info.put("groupId", g.groupId);
        info.put("groupName", g.groupName);
        info.put("icon", g.groupIcon == null ? "" : g.groupIcon);
        info.put("groupNotice", g.bulletin == null ? "" : g.bulletin);
        info.put("groupUserNum", g.members.size());
        info.put("userId", g.creatorId);
        info.put("isDisturb", g.disturbBy.contains(me) ? 1 : 0);
        info.put("isTopping", g.toppedBy.contains(me) ? 1 : 0);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("info", info);
        return result("0", "获取成功", data);
    }

    /** {loginUserId, groupId}: data [member], for members of the group only. */
    static Object members(Params p, State s) {
        State.Group g = s.group(p.str("groupId"));
        if (g == null) return fail("群组不存在");
        if (!g.members.contains(p.str("loginUserId"))) return fail("你不在该群组中");
        List<Object> out = new ArrayList<>();
        for (String userId : g.members) out.add(member(s, g, userId));
        return result("0", "获取成功", out);
    }

    /** {groupId, groupName, relList:[{userId}]}: adds the users who are not members yet. */
    static Object join(Params p, State s) {
        State.Group g = s.group(p.str("groupId"));
        if (g == null) return fail("群组不存在");
        List<String> add = ids(p, "relList", "userId");
        if (add.isEmpty()) return fail("请选择要添加的成员");
        for (String userId : add) if (s.user(userId) == null) return fail("用户不存在");
        for (String userId : add) if (!g.members.contains(userId)) g.members.add(userId);
        return ok("添加成功");
    }

    /** {groupId, userIds:[id]}: the users leave (or are removed); the owner cannot leave. */
    static Object quit(Params p, State s) {
        State.Group g = s.group(p.str("groupId"));
        if (g == null) return fail("群组不存在");
        List<String> out = ids(p, "userIds", null);
        if (out.isEmpty()) return fail("请选择成员");
        for (String userId : out) {
            if (!g.members.contains(userId)) return fail("该用户不在群组中");
            if (userId.equals(g.creatorId)) return fail("群主不能退出群组，请先转让群主或解散群组");
        }
        g.members.removeAll(out);
        g.managers.removeAll(out);
        g.disturbBy.removeAll(out);
        g.toppedBy.removeAll(out);
        return ok("操作成功");
    }

    /** {loginUserId, groupId}: only the owner dismisses. */
    static Object dismiss(Params p, State s) {
        State.Group g = s.group(p.str("groupId"));
        if (g == null) return fail("群组不存在");
        if (!g.creatorId.equals(p.str("loginUserId"))) return fail("只有群主可以解散群组");
        s.groups.remove(g);
        return ok("解散成功");
    }

    /** {loginUserId, groupId, groupName? | isDisturb? | isTopping?}: rename, or the caller's mute / pin flag. */
    static Object update(Params p, State s) {
        State.Group g = s.group(p.str("groupId"));
        if (g == null) return fail("群组不存在");
        String me = p.str("loginUserId");
        if (!g.members.contains(me)) return fail("你不在该群组中");
        if (p.has("groupName")) {
            String name = p.str("groupName").trim();
            if (name.isEmpty()) return fail("群组名称不能为空");
            g.groupName = name;
        }
        if (p.has("isDisturb")) flag(g.disturbBy, me, p.integer("isDisturb", 0) == 1);
        if (p.has("isTopping")) flag(g.toppedBy, me, p.integer("isTopping", 0) == 1);
        return ok("修改成功");
    }

    private static void flag(List<String> list, String userId, boolean on) {
        list.remove(userId);
        if (on) list.add(userId);
    }

    /** {groupId}: data [administrator]. */
    static Object managers(Params p, State s) {
        State.Group g = s.group(p.str("groupId"));
        if (g == null) return fail("群组不存在");
        List<Object> out = new ArrayList<>();
        for (String userId : g.managers) out.add(member(s, g, userId));
        return result("0", "获取成功", out);
    }

    /** {targetUserIdList, groupId}: members (not the owner) become administrators, at most 5 in all. */
    static Object addManagers(Params p, State s) {
        State.Group g = s.group(p.str("groupId"));
        if (g == null) return fail("群组不存在");
        List<String> add = ids(p, "targetUserIdList", null);
        if (add.isEmpty()) return fail("请选择成员");
        List<String> next = new ArrayList<>(g.managers);
        for (String userId : add) {
            if (!g.members.contains(userId)) return fail("该用户不在群组中");
            if (userId.equals(g.creatorId)) return fail("群主不能设为管理员");
            if (!next.contains(userId)) next.add(userId);
        }
        if (next.size() > MAX_MANAGERS) return fail("群管理员最多" + MAX_MANAGERS + "人");
        g.managers = next;
        return ok("设置成功");
    }

    /** {targetUserIdList, groupId}: the administrators become plain members. */
    static Object cancelManagers(Params p, State s) {
        State.Group g = s.group(p.str("groupId"));
        if (g == null) return fail("群组不存在");
        List<String> out = ids(p, "targetUserIdList", null);
        if (out.isEmpty()) return fail("请选择成员");
        for (String userId : out) if (!g.managers.contains(userId)) return fail("该用户不是管理员");
        g.managers.removeAll(out);
        return ok("删除成功");
    }

    /** {loginUserId, groupId, targetUserId}: only the owner hands the group to another member. */
    static Object transfer(Params p, State s) {
        State.Group g = s.group(p.str("groupId"));
        if (g == null) return fail("群组不存在");
        String target = p.str("targetUserId");
        if (!g.creatorId.equals(p.str("loginUserId"))) return fail("只有群主可以转让群组");
        if (target == null || target.equals(g.creatorId) || !g.members.contains(target)) return fail("请选择其他群成员");
        g.creatorId = target;
        g.managers.remove(target);
        return ok("转让成功");
    }
}
