package com.quavator.rm.im.message;

import android.net.Uri;
import android.text.TextUtils;

import org.json.JSONObject;

import io.rong.imlib.MessageTag;
import io.rong.message.MediaMessageContent;

/**
 * 小视频消息：本地文件、上传后的地址、封面与时长（秒）
 */
@MessageTag(value = "RM:VideoMsg", flag = MessageTag.ISCOUNTED)
public class VideoMessage extends MediaMessageContent {
    private Uri thumbUri;
    private int duration;

    private VideoMessage(Uri localPath, int duration) {
        setLocalPath(localPath);
        setName(localPath.getLastPathSegment());
        this.duration = duration;
    }

    public VideoMessage(byte[] data) {
        JSONObject json = parse(data);
        readMedia(json);
        duration = json.optInt("duration");
        String thumb = json.optString("thumbUri");
        thumbUri = TextUtils.isEmpty(thumb) ? null : Uri.parse(thumb);
    }

    public static VideoMessage obtain(Uri localPath, int duration) {
        return new VideoMessage(localPath, duration);
    }

    public Uri getThumbUri() {
        return thumbUri;
    }

    public int getDuration() {
        return duration;
    }

    @Override
    public byte[] encode() {
        JSONObject json = new JSONObject();
        try {
            putMedia(json);
            json.put("duration", duration);
            if (thumbUri != null) {
                json.put("thumbUri", thumbUri.toString());
            }
        } catch (Exception ignored) {
        }
        return bytes(json);
    }
}
