// Stub server (stand-in for the app's servers, used by runs and tests): the main screen and the profile screens:
// user field updates incl. online state and location (/user/old/updateUser), password change, feedback,
// account deregistration (/user/old/userLoginOut), the tenant's user directory (/user/old/getUserMailList),
// and file upload (/file/fileUpload, multipart) with the files served back by /file/download.
package stubserver;

import java.io.UnsupportedEncodingException;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static stubserver.StubServer.result;

final class MainApi {
    private MainApi() {
    }

    static void register(StubServer s) {
        s.route("/user/old/updateUser", MainApi::updateUser);
        s.route("/user/old/updateUserPwd", MainApi::updatePwd);
        s.route("/user/old/addFeedBack", MainApi::addFeedBack);
        s.route("/user/old/userLoginOut", MainApi::loginOut);
        s.route("/user/old/getUserMailList", MainApi::mailList);
        s.route("/file/fileUpload", MainApi::fileUpload);
        s.route("/file/download", MainApi::download);
    }

    /** {userId, userOnlineStatus? userIcon? userNickName? userMailbox? userSex? longitude? latitude?}. */
    static Object updateUser(Params p, State s) {
        State.User u = s.user(p.str("userId"));
        if (u == null) return result("-1", "用户不存在", null);
        String online = p.str("userOnlineStatus");
        String name = p.str("userNickName");
        String mail = p.str("userMailbox");
        String sex = p.str("userSex");
        if (online != null && !online.matches("[01]")) return result("-1", "在线状态错误", null);
        if (name != null && name.trim().isEmpty()) return result("-1", "姓名不能为空", null);
        if (mail != null && !mail.matches("[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+")) return result("-1", "邮箱格式不正确", null);
        if (sex != null && !sex.matches("[12]")) return result("-1", "性别错误", null);
        if (online != null) u.userOnlineStatus = online;
        if (name != null) u.userNickName = name.trim();
        if (mail != null) u.userMailbox = mail;
        if (sex != null) u.userSex = Integer.parseInt(sex);
        if (p.has("userIcon")) u.userIcon = p.str("userIcon");
        return AccountApi.updateUser(p, s);
    }

    /** {userId, oldPassWord, passWord} (both DES, as at login). errorCode int. */
    static Object updatePwd(Params p, State s) {
        State.User u = s.user(p.str("userId"));
        if (u == null) return result(-1, "用户不存在", null);
        String old = AccountApi.desDecrypt(p.str("oldPassWord"), AccountApi.PASSWORD_KEY);
        String pwd = AccountApi.desDecrypt(p.str("passWord"), AccountApi.PASSWORD_KEY);
        if (old == null || !old.equals(u.password)) return result(-1, "原密码错误", null);
        if (pwd == null || pwd.isEmpty()) return result(-1, "新密码不能为空", null);
        u.password = pwd;
        return result(0, "修改成功", null);
    }

    /** {userId, content, tell}: kept in state.feedbacks. errorCode int. */
    static Object addFeedBack(Params p, State s) {
        if (s.user(p.str("userId")) == null) return result(-1, "用户不存在", null);
        String content = p.str("content");
        if (content == null || content.trim().isEmpty()) return result(-1, "请输入意见", null);
        Map<String, String> f = new LinkedHashMap<>();
        f.put("userId", p.str("userId"));
        f.put("content", content);
        f.put("tell", p.str("tell"));
        s.feedbacks.add(f);
        return result(0, "提交成功", null);
    }

    /** {userName}: deregisters the account (its sessions end and it can no longer log in). */
    static Object loginOut(Params p, State s) {
        State.User u = s.userByLogin(p.str("userName"));
        if (u == null) return result("-1", "用户不存在", null);
        s.tokens.values().removeIf(u.userId::equals);
        s.users.remove(u);
        return result("0", "注销成功", null);
    }

    /**
     * {tenantId}: departments (organizeType 0, type = depth from the root 0) and users (organizeType 1, parentId =
     * their department, type = its depth + 1); total = users under a department, top-level total = all users.
     */
    static Object mailList(Params p, State s) {
        int tenantId = p.integer("tenantId", -1);
        if (s.tenant == null || s.tenant.tenantId != tenantId) return result("-1", "租户不存在", new ArrayList<>());
        List<Object> data = new ArrayList<>();
        for (State.Dept d : s.departments) {
            int n = 0;
            for (State.User u : s.users) if (under(s, u.depId, d.id)) n++;
            data.add(row(d.parentId, d.id, d.name, "", depth(s, d.id), 0, String.valueOf(n)));
        }
        for (State.User u : s.users) {
            data.add(row(u.depId, Long.parseLong(u.userId), u.userNickName, u.userIcon, depth(s, u.depId) + 1, 1, ""));
        }
        Map<String, Object> r = result("0", "获取成功", data);
        r.put("total", s.users.size());
        return r;
    }

    private static Map<String, Object> row(int parentId, long id, String name, String icon, int type, int organizeType, String total) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("parentId", parentId);
        m.put("id", id);
        m.put("name", name);
        m.put("icon", icon == null ? "" : icon);
        m.put("type", type);
        m.put("organizeType", organizeType);
        m.put("total", total);
        return m;
    }

    private static int depth(State s, int deptId) {
        int n = -1;
        for (State.Dept d = s.dept(deptId); d != null; d = s.dept(d.parentId)) n++;
        return n;
    }

    private static boolean under(State s, int deptId, int ancestor) {
        for (State.Dept d = s.dept(deptId); d != null; d = s.dept(d.parentId)) if (d.id == ancestor) return true;
        return false;
    }

    /** multipart field "file": kept in state.uploadedFiles; data[0] = its URL. errorCode int. */
    static Object fileUpload(Params p, State s) throws UnsupportedEncodingException {
        if (p.files.isEmpty()) return result(-1, "请选择文件", null);
        Params.FilePart f = p.files.get(0);
        s.uploadedFiles.add(f.bytes);
        List<Object> data = new ArrayList<>();
        data.add("http://server.example:9118/file/download?id=" + (s.uploadedFiles.size() - 1)
                + "&name=" + URLEncoder.encode(f.fileName, "UTF-8"));
        return result(0, "上传成功", data);
    }

    /** ?id=&name=: an uploaded file. */
    static Object download(Params p, State s) {
        int id = p.integer("id", -1);
        if (id < 0 || id >= s.uploadedFiles.size()) return StubServer.Reply.json(404, result("-404", "no such file", null));
        String type = URLConnection.guessContentTypeFromName(String.valueOf(p.str("name")));
        return new StubServer.Reply(200, type == null ? "application/octet-stream" : type, s.uploadedFiles.get(id));
    }
}
