package com.quavator.rm.database;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

/**
 * 会话列表（conversation 表）。调用方把会话 id 直接当作 update/delete 的条件传入
 */
public class MyConverContentProvider extends ContentProvider {
    public static final Uri CONTENT_URI = Uri.parse("content://com.quavator.rm.database.MyConverContentProvider/conversation");

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return MyContentProvider.select(uri, projection, selection, selectionArgs, sortOrder);
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return MyContentProvider.add(this, uri, values);
    }

    @Override
    public int delete(Uri uri, String id, String[] selectionArgs) {
        return MyContentProvider.remove(this, uri, "id", id);
    }

    @Override
    public int update(Uri uri, ContentValues values, String id, String[] selectionArgs) {
        return MyContentProvider.change(this, uri, values, "id", id);
    }
}
