package com.quavator.rm.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * 本地聊天库 Chart.db：chart（消息）、conversation（会话列表）、user（用户与群的名称头像缓存）
 */
public class MyDatabaseHelper extends SQLiteOpenHelper {

    public MyDatabaseHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("create table chart (id integer primary key autoincrement, uid text, conversationID text, fromUid integer,"
                + " fromName text, toUid text, toName text, isGroup integer, msgIdtf text, timeTamp text, msgType integer,"
                + " msgState integer, isRead integer, isSend integer, msgContent text, sendUserIcon text, fileTime text,"
                + " fileName text, videoBit text)");
        db.execSQL("create table conversation (id integer primary key autoincrement, uid text, fid integer, nickName text,"
                + " timeTamp text, content text, typeu integer, userIcon text, priority integer default 0, isG integer,"
                + " topicId integer default 0, num integer default 0)");
        db.execSQL("create table user (id integer primary key autoincrement, uid integer, userName text, nickName text,"
                + " tel text, userIcon text, longitude text, latitude text, depId integer, depName text, isGroup integer,"
                + " topicId integer default 0)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
