// Stub server (stand-in for the app's servers, used by runs and tests): login, session, SMS codes, phone binding,
// permissions / light apps, location report, version check (/user/old/*, /version/*) and the IM token check
// (/im/connect) used by the in-process IM stand-in.
package stubserver;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static stubserver.StubServer.result;

final class AccountApi {
    /** The key the app passes to DesUtil.encrypt for the login password. */
    static final String PASSWORD_KEY = "CHANGEME";

    private AccountApi() {
    }

    static void register(StubServer s) {
        s.route("/user/old/getUserLogin", AccountApi::login);
        s.route("/user/old/getUserByToken", AccountApi::userByToken);
        s.route("/user/old/getUserMobileCode", AccountApi::mobileCode);
        s.route("/user/old/updateUserMobile", AccountApi::updateMobile);
        s.route("/user/old/clearCbSession", AccountApi::clearCbSession);
        s.route("/user/old/getUserPermInfo", AccountApi::permInfo);
        s.route("/user/old/updateUser", AccountApi::updateUser);
        s.route("/im/connect", AccountApi::imConnect);
        s.route("/version/listbytype", AccountApi::versionByType);
    }

    /** {userName, passWord (DES), uniqueUuid} or {userPhone, userPhoneCode, uniqueUuid}. */
    static Object login(Params p, State s) {
        State.User u;
        if (p.has("userPhone")) {
            String phone = p.str("userPhone");
            if (!s.consumeSmsCode(phone, 1, p.str("userPhoneCode"))) return result("-1", "验证码错误", new ArrayList<>());
            u = s.userByPhone(phone);
            if (u == null) return result("-1", "该手机号未注册", new ArrayList<>());
        } else {
            u = s.userByLogin(p.str("userName"));
            String pwd = desDecrypt(p.str("passWord"), PASSWORD_KEY);
            if (u == null || pwd == null || !pwd.equals(u.password)) return result("-1", "用户名或密码错误", new ArrayList<>());
        }
        if (p.has("uniqueUuid")) u.uniqueUuid = p.str("uniqueUuid");
        return result("0", "登录成功", new ArrayList<>(Arrays.asList(userData(s, u, s.issueToken(u)))));
    }

    /** {userToken, uniqueUuid}: the session of a token issued at login. */
    static Object userByToken(Params p, State s) {
        String token = p.str("userToken");
        State.User u = s.userByToken(token);
        if (u == null) return result("-4", "登录已失效，请重新登录", new ArrayList<>());
        return result("0", "获取成功", new ArrayList<>(Arrays.asList(userData(s, u, token))));
    }

    /** {userPhone, type}: type 1 = login (phone must belong to a user), 2 = bind (phone must be free). errorCode int. */
    static Object mobileCode(Params p, State s) {
        String phone = p.str("userPhone");
        int type = p.integer("type", 0);
        if (phone == null || phone.trim().isEmpty()) return result(-1, "请输入手机号", null);
        if (type == 1 && s.userByPhone(phone) == null) return result(-1, "该手机号未注册", null);
        if (type == 2 && s.userByPhone(phone) != null) return result(-2, "该手机号已被绑定", null);
        if (type != 1 && type != 2) return result(-1, "验证码类型错误", null);
        s.newSmsCode(phone, type);
        return result(0, "验证码已发送", null);
    }

    /** {userPhone, userPhoneCode, userId}: binds the phone after a type-2 code. errorCode int. */
    static Object updateMobile(Params p, State s) {
        String phone = p.str("userPhone");
        State.User u = s.user(p.str("userId"));
        if (u == null) return result(-1, "用户不存在", null);
        State.User owner = s.userByPhone(phone);
        if (owner != null && owner != u) return result(-2, "该手机号已被绑定", null);
        if (!s.consumeSmsCode(phone, 2, p.str("userPhoneCode"))) return result(-1, "验证码错误", null);
        u.userPhone = phone;
        return result(0, "绑定成功", null);
    }

    /** {cbUserId, tenentId}: recorded in state.clearedCbSessions. */
    static Object clearCbSession(Params p, State s) {
        Map<String, String> rec = new LinkedHashMap<>();
        rec.put("cbUserId", p.str("cbUserId"));
        rec.put("tenentId", p.str("tenentId"));
        s.clearedCbSessions.add(rec);
        return result("0", "清除成功", null);
    }

    /** {userId, tenentId, cbUserId?}: the user's permissions / light apps. */
    static Object permInfo(Params p, State s) {
        State.User u = s.user(p.str("userId"));
        if (u == null) return result("-1", "用户不存在", new ArrayList<>());
        return result("0", "获取成功", s.permsOf(u));
    }

    /** {userId, longitude, latitude}: the user's last location. */
    static Object updateUser(Params p, State s) {
        State.User u = s.user(p.str("userId"));
        if (u == null) return result("-1", "用户不存在", null);
        if (p.has("longitude")) u.longitude = p.str("longitude");
        if (p.has("latitude")) u.latitude = p.str("latitude");
        return result("0", "更新成功", null);
    }

    /** {token}: the IM stand-in's connect check. */
    static Object imConnect(Params p, State s) {
        State.User u = s.userByToken(p.str("token"));
        Map<String, Object> m = new LinkedHashMap<>();
        if (u == null) {
            m.put("code", 31004);
            m.put("message", "token incorrect");
        } else {
            m.put("code", 0);
            m.put("userId", u.userId);
        }
        return m;
    }

    /** {type}: the newest version record of that type. */
    static Object versionByType(Params p, State s) {
        State.Version v = s.latestVersion(p.integer("type", 2));
        List<Object> data = new ArrayList<>();
        if (v != null) {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("appPath", v.appPath);
            m.put("note", v.note);
            m.put("versionCode", v.versionCode);
            m.put("appVersion", v.appVersion);
            m.put("iosUpdate", v.iosUpdate);
            m.put("status", v.status);
            data.add(m);
        }
        return result("0", "获取成功", data);
    }

    /** The login data[0] object. */
    static Map<String, Object> userData(State s, State.User u, String token) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("userId", u.userId);
        m.put("cbUserId", u.cbUserId);
        m.put("tenantId", u.tenantId);
        m.put("userName", u.userName);
        m.put("userIcon", u.userIcon == null ? "" : u.userIcon);
        m.put("userNickName", u.userNickName);
        m.put("ryUserToken", token);
        m.put("userPhone", u.userPhone);
        m.put("depId", u.depId);
        m.put("userDepartment", u.userDepartment);
        m.put("userMailbox", u.userMailbox);
        m.put("userSex", u.userSex);
        m.put("ssoTenantId", u.ssoTenantId);
        m.put("cbUserGroupId", u.cbUserGroupId);
        m.put("userOnlineStatus", u.userOnlineStatus);
        return m;
    }

    /** Reverses the app's DesUtil.encrypt (DES/ECB/PKCS5Padding, DESKeySpec of the key's UTF-8 bytes, Base64). */
    static String desDecrypt(String base64, String key) {
        if (base64 == null || base64.isEmpty()) return null;
        try {
            Cipher c = Cipher.getInstance("DES/ECB/PKCS5Padding");
            c.init(Cipher.DECRYPT_MODE, SecretKeyFactory.getInstance("DES")
                    .generateSecret(new DESKeySpec(key.getBytes(StandardCharsets.UTF_8))));
            return new String(c.doFinal(Base64.getMimeDecoder().decode(base64)), StandardCharsets.UTF_8);
        } catch (Exception e) {
            return null;
        }
    }
}
