// Stub server (stand-in for the app's servers, used by runs and tests): the in-memory state, loaded from the
// classpath resource /stubserver/seed.json; endpoints read and change it. Plain public fields, small helpers.
package stubserver;

import com.google.gson.JsonObject;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class State {

    public static final class Tenant {
        public int tenantId;
        public String ssoTenantId;
        public String name;
    }

    public static final class Dept {
        public int id;
        public int parentId; // 0 = root
        public String name;
    }

    public static final class User {
        public String userId;
        public String userName;     // login account
        public String password;     // plain
        public String userNickName;
        public String userPhone;    // "" = none
        public String userIcon;
        public int depId;
        public String userDepartment;
        public String userMailbox;
        public int userSex;
        public String cbUserId;
        public String cbUserGroupId;
        public String ssoTenantId;
        public int tenantId;
        public String userOnlineStatus; // "0" offline, "1" online
        public List<Integer> permIds;   // null = all permissions
        public String longitude;        // last reported location
        public String latitude;
        public String uniqueUuid;       // device of the last login
    }

    public static final class Group {
        public String groupId;
        public String groupName;
        public String groupIcon;
        public String creatorId;
        public String bulletin;
        public List<String> members = new ArrayList<>();
    }

    /** A permission / light app, in the field names of getUserPermInfo. "null" strings mean "none". */
    public static final class Perm {
        public int id;
        public String name;
        public int permClassify;
        public String permClassifyName;
        public String permIcon;
        public String permUrl;
        public String permSecondName;
        public String permSecondUrl;
        public String permFirstPageIcon;
        public String stayHairName;
        public String stayHairUrl;
        public String stayDetailName;
        public String stayDetailUrl;
        public String doneName;
        public String doneUrl;
        public int permOrder;
        public int stayHairType;
        public int stayDetailType;
        public int doneType;
        public int permUniqueType;
        public int permFirstPageId;
    }

    public static final class Version {
        public int type;          // 2 = Android
        public String appPath;
        public String note;
        public int versionCode;
        public String appVersion;
        public String iosUpdate;  // "YES" = forced
        public int status;        // 0 = app disabled, 1 = enabled
    }

    public static final class SmsCode {
        public String phone;
        public String code;
        public int type;          // 1 = login, 2 = bind
    }

    // Seeded data.
    public Tenant tenant;
    public List<Dept> departments = new ArrayList<>();
    public List<User> users = new ArrayList<>();
    public List<Group> groups = new ArrayList<>();
    public List<Perm> permissions = new ArrayList<>();
    public List<Version> versions = new ArrayList<>();
    // Room for later areas (shapes defined by the endpoints that will use them).
    public List<JsonObject> drafts = new ArrayList<>();
    public List<JsonObject> notices = new ArrayList<>();
    public List<JsonObject> meetings = new ArrayList<>();
    public List<JsonObject> tasks = new ArrayList<>();

    // Runtime data.
    public Map<String, String> tokens = new LinkedHashMap<>();     // token -> userId
    public Map<String, SmsCode> smsCodes = new LinkedHashMap<>();  // phone -> last code issued
    public List<Map<String, String>> clearedCbSessions = new ArrayList<>();

    private static final SecureRandom RANDOM = new SecureRandom();

    public static State load() throws IOException {
        try (InputStream in = State.class.getResourceAsStream("/stubserver/seed.json")) {
            if (in == null) throw new IOException("classpath resource /stubserver/seed.json not found");
            State s = StubServer.GSON.fromJson(new InputStreamReader(in, StandardCharsets.UTF_8), State.class);
            for (User u : s.users) {
                if (u.userPhone == null) u.userPhone = "";
                Dept d = s.dept(u.depId);
                if (d != null) u.userDepartment = d.name;
            }
            return s;
        }
    }

    public User user(String userId) {
        for (User u : users) if (u.userId.equals(userId)) return u;
        return null;
    }

    public User userByPhone(String phone) {
        if (phone == null || phone.isEmpty()) return null;
        for (User u : users) if (phone.equals(u.userPhone)) return u;
        return null;
    }

    /** The user whose account or phone is the given login name. */
    public User userByLogin(String name) {
        if (name == null || name.isEmpty()) return null;
        for (User u : users) if (name.equals(u.userName)) return u;
        return userByPhone(name);
    }

    public Dept dept(int id) {
        for (Dept d : departments) if (d.id == id) return d;
        return null;
    }

    /** Issues a fresh random token for the user (session token and IM token at once). */
    public String issueToken(User u) {
        byte[] b = new byte[24];
        RANDOM.nextBytes(b);
        String token = java.util.Base64.getUrlEncoder().withoutPadding().encodeToString(b);
        tokens.put(token, u.userId);
        return token;
    }

    public User userByToken(String token) {
        return token == null ? null : user(tokens.get(token));
    }

    /** Generates, keeps (replacing the previous one for the phone) and prints a 6-digit code. */
    public String newSmsCode(String phone, int type) {
        SmsCode c = new SmsCode();
        c.phone = phone;
        c.type = type;
        c.code = String.format("%06d", RANDOM.nextInt(1_000_000));
        smsCodes.put(phone, c);
        System.out.println("SMS code for " + phone + ": " + c.code);
        return c.code;
    }

    /** True (and the code is used up) when code is the last one issued for the phone with that type. */
    public boolean consumeSmsCode(String phone, int type, String code) {
        SmsCode c = phone == null ? null : smsCodes.get(phone);
        if (c == null || c.type != type || !c.code.equals(code)) return false;
        smsCodes.remove(phone);
        return true;
    }

    public String lastSmsCode(String phone) {
        SmsCode c = smsCodes.get(phone);
        return c == null ? null : c.code;
    }

    /** The user's permissions ordered by permOrder. */
    public List<Perm> permsOf(User u) {
        List<Perm> out = new ArrayList<>();
        for (Perm p : permissions) if (u.permIds == null || u.permIds.contains(p.id)) out.add(p);
        out.sort(Comparator.comparingInt(p -> p.permOrder));
        return out;
    }

    /** The newest version record of a type, or null. */
    public Version latestVersion(int type) {
        Version best = null;
        for (Version v : versions) if (v.type == type && (best == null || v.versionCode > best.versionCode)) best = v;
        return best;
    }
}
