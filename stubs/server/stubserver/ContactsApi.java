// Stub server (stand-in for the app's servers, used by runs and tests): the contacts tab and search page —
// top contacts (/contacts/getTopContactsInfo), the user's groups (/group/old/getGroupInfo) and the search
// modules (/search/getSearchModuleInfo).
package stubserver;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static stubserver.StubServer.result;

final class ContactsApi {
    private ContactsApi() {
    }

    static void register(StubServer s) {
        s.route("/contacts/getTopContactsInfo", ContactsApi::topContacts);
        s.route("/group/old/getGroupInfo", ContactsApi::groupInfo);
        s.route("/search/getSearchModuleInfo", ContactsApi::searchModules);
    }

    /** {loginUserId, depId}: the login user's top contacts, latest first (filled by /contacts/addTopContacts). */
    static Object topContacts(Params p, State s) {
        String owner = p.str("loginUserId");
        if (s.user(owner) == null) return result("-1", "用户不存在", new ArrayList<>());
        List<Object> data = new ArrayList<>();
        List<String> ids = s.topContacts.get(owner);
        if (ids != null) {
            for (String id : ids) {
                State.User u = s.user(id);
                if (u == null) continue;
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("userId", Long.parseLong(u.userId));
                m.put("userNickName", u.userNickName);
                m.put("userIcon", u.userIcon == null ? "" : u.userIcon);
                data.add(m);
            }
        }
        return result("0", "获取成功", data);
    }

    /** {loginUserId, groupType}: the groups the user is in; groupType 3 = topic groups (taskId != 0), 2 = the others. */
    static Object groupInfo(Params p, State s) {
        String me = p.str("loginUserId");
        if (s.user(me) == null) return result("-1", "用户不存在", new ArrayList<>());
        int groupType = p.integer("groupType", 0);
        List<Object> data = new ArrayList<>();
        for (State.Group g : s.groups) {
            if (!g.members.contains(me) || groupType == 3 && g.taskId == 0 || groupType == 2 && g.taskId != 0) continue;
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("id", Long.parseLong(g.groupId));
            m.put("groupName", g.groupName);
            m.put("portraitUrl", g.groupIcon == null ? "" : g.groupIcon);
            m.put("userCount", g.members.size());
            m.put("taskId", g.taskId);
            data.add(m);
        }
        return result("0", "获取成功", data);
    }

    /** {tenantId}: the search page's modules. */
    static Object searchModules(Params p, State s) {
        if (s.tenant == null || s.tenant.tenantId != p.integer("tenantId", -1)) return result("-1", "租户不存在", new ArrayList<>());
        return result("0", "获取成功", new ArrayList<>(s.searchModules));
    }
}
