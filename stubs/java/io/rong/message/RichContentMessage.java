/* Stand-in for RongCloud IMLib's RichContentMessage: a title, a text, an image and a link. */
package io.rong.message;

import org.json.JSONObject;

import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

@MessageTag("RC:ImgTextMsg")
public class RichContentMessage extends MessageContent {
    private final String title;
    private final String content;
    private final String imgUrl;
    private final String url;

    public RichContentMessage(byte[] data) {
        JSONObject o = parse(data);
        title = o.optString("title");
        content = o.optString("content");
        imgUrl = o.optString("imageUri");
        url = o.optString("url");
        readUserInfo(o);
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getUrl() {
        return url;
    }

    @Override
    public String getSearchableWord() {
        return title + " " + content;
    }

    @Override
    public byte[] encode() {
        JSONObject o = new JSONObject();
        try {
            o.put("title", title).put("content", content).put("imageUri", imgUrl).put("url", url);
        } catch (Exception ignored) {
        }
        return bytes(o);
    }
}
