/*
 * Stand-in for RongCloud IMLib's MessageContent: the body of a message. Subclasses carry a
 * MessageTag, encode themselves to JSON bytes and have a constructor taking those bytes. The
 * optional "user" object is the sender's info that travels with the message.
 */
package io.rong.imlib.model;

import android.net.Uri;
import android.text.TextUtils;

import org.json.JSONObject;

public abstract class MessageContent {
    private UserInfo userInfo;

    public abstract byte[] encode();

    public UserInfo getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(UserInfo info) {
        userInfo = info;
    }

    /** Text that a search matches against; empty for contents without text. */
    public String getSearchableWord() {
        return "";
    }

    protected JSONObject getJSONUserInfo() {
        JSONObject o = new JSONObject();
        if (userInfo == null) return null;
        try {
            o.put("id", userInfo.getUserId()).put("name", userInfo.getName())
                    .put("portrait", userInfo.getPortraitUri() == null ? "" : userInfo.getPortraitUri().toString());
        } catch (Exception ignored) {
        }
        return o;
    }

    protected void readUserInfo(JSONObject json) {
        JSONObject u = json.optJSONObject("user");
        if (u != null && !TextUtils.isEmpty(u.optString("id"))) {
            String p = u.optString("portrait");
            userInfo = new UserInfo(u.optString("id"), u.optString("name"), TextUtils.isEmpty(p) ? null : Uri.parse(p));
        }
    }

    protected static JSONObject parse(byte[] data) {
        try {
            return new JSONObject(new String(data, "UTF-8"));
        } catch (Exception e) {
            return new JSONObject();
        }
    }

    protected byte[] bytes(JSONObject json) {
        try {
            JSONObject u = getJSONUserInfo();
            if (u != null) json.put("user", u);
            return json.toString().getBytes("UTF-8");
        } catch (Exception e) {
            return new byte[0];
        }
    }
}
