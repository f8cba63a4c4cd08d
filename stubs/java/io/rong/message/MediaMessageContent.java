/* Stand-in for RongCloud IMLib's MediaMessageContent: a content with a local file and, once uploaded, its remote URL. */
package io.rong.message;

import android.net.Uri;
import android.text.TextUtils;

import org.json.JSONObject;

import io.rong.imlib.model.MessageContent;

public abstract class MediaMessageContent extends MessageContent {
    private Uri localPath;
    private Uri mediaUrl;
    private String name;

    public Uri getLocalPath() {
        return localPath;
    }

    public void setLocalPath(Uri localPath) {
        this.localPath = localPath;
    }

    public Uri getMediaUrl() {
        return mediaUrl;
    }

    public void setMediaUrl(Uri mediaUrl) {
        this.mediaUrl = mediaUrl;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /** Writes the media fields; the receiver gets the remote URL only. */
    protected void putMedia(JSONObject o) throws Exception {
        if (mediaUrl != null) o.put("remoteUrl", mediaUrl.toString());
        if (name != null) o.put("name", name);
    }

    protected void readMedia(JSONObject o) {
        String url = o.optString("remoteUrl");
        if (!TextUtils.isEmpty(url)) mediaUrl = Uri.parse(url);
        name = o.has("name") ? o.optString("name") : null;
        readUserInfo(o);
    }
}
