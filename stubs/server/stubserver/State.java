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
        public List<String> managers = new ArrayList<>();  // group administrators (role 3); the owner is creatorId (role 1)
        public List<String> disturbBy = new ArrayList<>(); // members who muted the group
        public List<String> toppedBy = new ArrayList<>();  // members who pinned the group
        public int taskId;                                 // topic (task) of a topic group, 0 = ordinary group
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

    /** A message relayed by the IM stand-in, waiting for its recipient (targetId as the recipient sees it). */
    public static final class ImMessage {
        public String to;
        public String from;
        public String targetType;   // "private" / "group"
        public String targetId;
        public String objectName;   // e.g. "RC:TxtMsg"
        public com.google.gson.JsonElement content;
        public long sentTime;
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
    public List<JsonObject> topics = new ArrayList<>();   // draft topics {pid, topicName}
    public List<JsonObject> uploads = new ArrayList<>();  // media uploads {id, name, md5, size, url, userId}
    public List<JsonObject> notices = new ArrayList<>();
    public List<JsonObject> meetings = new ArrayList<>();
    public List<JsonObject> tasks = new ArrayList<>();
    // Search page modules (ContactsApi): {id, name, icon, searchUrl, searchJson}.
    public List<JsonObject> searchModules = new ArrayList<>();
    // Article annotations (WebApi) {signId, uuid, comment, audio, time, actorUuid}.
    public List<JsonObject> postils = new ArrayList<>();

    // Runtime data.
    public Map<String, String> tokens = new LinkedHashMap<>();     // token -> userId
    public Map<String, SmsCode> smsCodes = new LinkedHashMap<>();  // phone -> last code issued
    public List<Map<String, String>> clearedCbSessions = new ArrayList<>();
    // IM (ImApi): messages not yet pulled (seeded ones come from system senders "WG:..."), uploaded media,
    // per-session flags ("loginUserId/targetType/targetId" -> isTopping, isDisturb), top contacts (latest first).
    public List<ImMessage> imMessages = new ArrayList<>();
    public List<byte[]> imFiles = new ArrayList<>();
    public Map<String, Map<String, Integer>> sessionStates = new LinkedHashMap<>();
    public Map<String, List<String>> topContacts = new LinkedHashMap<>();
    // Main screen and profile (MainApi): feedback {userId, content, tell}; files of /file/fileUpload
    // (index = id of /file/download?id=).
    public List<Map<String, String>> feedbacks = new ArrayList<>();
    public List<byte[]> uploadedFiles = new ArrayList<>();
    // Old generation (OldApi): app presence (userId -> "1" foreground / "0" background); MobileIMSDK sessions
    // (userId -> session), messages waiting for a logged-in receiver {receiver, fp, from, typeu, dataContent}, offline
    // messages {receiver, fingerPrint, utype, from_user_id, content}, receipts for senders {sender, fp}, the sender of
    // each fingerprint; call channel keys (channel -> key), push/pushAppMessage calls, files of /file/upload and
    // /media/api/v1/data/upload (index = id).
    public Map<String, String> appStatus = new LinkedHashMap<>();
    public Map<String, String> imSessions = new LinkedHashMap<>();
    public List<JsonObject> imInbox = new ArrayList<>();
    public List<JsonObject> offlineMessages = new ArrayList<>();
    public List<JsonObject> imReceipts = new ArrayList<>();
    public Map<String, String> imSenders = new LinkedHashMap<>();
    public Map<String, String> channelKeys = new LinkedHashMap<>();
    public List<JsonObject> appPushes = new ArrayList<>();
    public List<JsonObject> oldFiles = new ArrayList<>();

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

    public Group group(String groupId) {
        for (Group g : groups) if (g.groupId.equals(groupId)) return g;
        return null;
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
