/* Stand-in for RongCloud IMLib's FileMessage: a file (name, size, type) sent as media. */
package io.rong.message;

import org.json.JSONObject;

import io.rong.imlib.MessageTag;

@MessageTag("RC:FileMsg")
public class FileMessage extends MediaMessageContent {
    private long size;
    private String type;

    public FileMessage(byte[] data) {
        JSONObject o = parse(data);
        readMedia(o);
        size = o.optLong("size");
        type = o.optString("type");
    }

    public long getSize() {
        return size;
    }

    public String getType() {
        return type;
    }

    @Override
    public String getSearchableWord() {
        return getName();
    }

    @Override
    public byte[] encode() {
        JSONObject o = new JSONObject();
        try {
            putMedia(o);
            o.put("size", size).put("type", type);
        } catch (Exception ignored) {
        }
        return bytes(o);
    }
}
