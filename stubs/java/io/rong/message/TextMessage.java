/* Stand-in for RongCloud IMLib's TextMessage: a text with an optional extra string. */
package io.rong.message;

import org.json.JSONObject;

import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

@MessageTag("RC:TxtMsg")
public class TextMessage extends MessageContent {
    private String content;
    private String extra;

    public TextMessage(byte[] data) {
        JSONObject o = parse(data);
        content = o.optString("content");
        extra = o.has("extra") ? o.optString("extra") : null;
        readUserInfo(o);
    }

    private TextMessage(String content) {
        this.content = content;
    }

    public static TextMessage obtain(String text) {
        return new TextMessage(text);
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    @Override
    public String getSearchableWord() {
        return content;
    }

    @Override
    public byte[] encode() {
        JSONObject o = new JSONObject();
        try {
            o.put("content", content);
            if (extra != null) o.put("extra", extra);
        } catch (Exception ignored) {
        }
        return bytes(o);
    }
}
