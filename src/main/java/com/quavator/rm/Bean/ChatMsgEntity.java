package com.quavator.rm.Bean;

/**
 * 聊天界面的一条消息
 */
public class ChatMsgEntity {
    private String name;
    private String date;
    private String message;
    private String fromId;
    private String icon;
    private String voiceTime;
    private String msgIdtf;
    private String videoBitPath;
    private String fileName;
    private String friendId;
    /** 是否为收到的消息 */
    private boolean isComMeg = true;
    /** 列表条目类型：1 自己发的，2 收到的，3 系统提示 */
    private int msgTypeInt;
    /** 消息类型 typeu */
    private int type;
    private int isRead;
    /** 0 已发送，1 发送中，2 发送失败 */
    private int msgState;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getFromId() {
        return fromId;
    }

    public void setFromId(String fromId) {
        this.fromId = fromId;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getVoiceTime() {
        return voiceTime;
    }

    public void setVoiceTime(String voiceTime) {
        this.voiceTime = voiceTime;
    }

    public String getMsgIdtf() {
        return msgIdtf;
    }

    public void setMsgIdtf(String msgIdtf) {
        this.msgIdtf = msgIdtf;
    }

    public String getVideoBitPath() {
        return videoBitPath;
    }

    public void setVideoBitPath(String videoBitPath) {
        this.videoBitPath = videoBitPath;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getFriendId() {
        return friendId;
    }

    public void setFriendId(String friendId) {
        this.friendId = friendId;
    }

    public boolean getMsgType() {
        return isComMeg;
    }

    public void setMsgType(boolean isComMsg) {
        this.isComMeg = isComMsg;
    }

    public int getMsgTypeInt() {
        return msgTypeInt;
    }

    public void setMsgType(int msgTypeInt) {
        this.msgTypeInt = msgTypeInt;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getIsRead() {
        return isRead;
    }

    public void setIsRead(int isRead) {
        this.isRead = isRead;
    }

    public int getMsgState() {
        return msgState;
    }

    public void setMsgState(int msgState) {
        this.msgState = msgState;
    }

    @Override
    public String toString() {
        return "ChatMsgEntity{type=" + type + ", fromId=" + fromId + ", name=" + name + ", message=" + message
                + ", date=" + date + ", msgState=" + msgState + ", msgIdtf=" + msgIdtf + "}";
    }
}
