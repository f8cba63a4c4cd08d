package com.quavator.rm.database;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import com.quavator.rm.MyApp.MyApplication;

/**
 * 聊天消息（chart 表）。调用方把消息指纹 msgIdtf 直接当作 update/delete 的条件传入
 */
public class MyContentProvider extends ContentProvider {
    public static final Uri CONTENT_URI = Uri.parse("content://com.quavator.rm.database.MyContentProvider/chart");

    static String table(Uri uri) {
        return uri.getLastPathSegment();
    }

    static Cursor select(Uri uri, String[] projection, String selection, String[] args, String order) {
        return MyApplication.getDatabaseHelper().getReadableDatabase().query(table(uri), projection, selection, args, null, null, order);
    }

    static Uri add(ContentProvider p, Uri uri, ContentValues values) {
        long id = MyApplication.getDatabaseHelper().getWritableDatabase().insert(table(uri), null, values);
        p.getContext().getContentResolver().notifyChange(uri, null);
        return Uri.withAppendedPath(uri, String.valueOf(id));
    }

    static int change(ContentProvider p, Uri uri, ContentValues values, String column, String key) {
        int n = MyApplication.getDatabaseHelper().getWritableDatabase().update(table(uri), values, column + " = ?", new String[]{key});
        p.getContext().getContentResolver().notifyChange(uri, null);
        return n;
    }

    static int remove(ContentProvider p, Uri uri, String column, String key) {
        int n = MyApplication.getDatabaseHelper().getWritableDatabase().delete(table(uri), column + " = ?", new String[]{key});
        p.getContext().getContentResolver().notifyChange(uri, null);
        return n;
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return select(uri, projection, selection, selectionArgs, sortOrder);
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return add(this, uri, values);
    }

    @Override
    public int delete(Uri uri, String msgIdtf, String[] selectionArgs) {
        return remove(this, uri, "msgIdtf", msgIdtf);
    }

    @Override
    public int update(Uri uri, ContentValues values, String msgIdtf, String[] selectionArgs) {
        return change(this, uri, values, "msgIdtf", msgIdtf);
    }
}
