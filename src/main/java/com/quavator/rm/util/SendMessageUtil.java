/*
 * Records outgoing chat messages locally, then sends them through
 * LocalUDPDataSender.SendCommonDataAsync to the partner or group fixed at construction. Each send
 * first inserts a message row through MyContentProvider with msgState 1. It then inserts or
 * updates that partner's conversation summary row and transmits content encrypted with DesUtil in
 * the background. The outcome rewrites msgState to 0 for result code 0, or to 2 for any failure,
 * and finds the row by the message's msgIdtf. File messages go through upLoadFile first, which
 * uploads the file on a pool thread and sends the uploaded URL, wrapped in JSON for the file
 * types, instead of the local path. The user id, name, icon, clock offset and key are read once in
 * the constructor and shared by every send.
 */
package com.quavator.rm.util;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.util.Log;

import com.quavator.rm.MyApp.MyApplication;
import com.quavator.rm.R;
import com.quavator.rm.database.MyContentProvider;
import com.quavator.rm.database.MyConverContentProvider;
import com.quavator.rm.database.MyDatabaseHelper;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.security.DigestInputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Date;

import net.openmob.mobileimsdk.android.core.LocalUDPDataSender;

import org.json.JSONException;
import org.json.JSONObject;

public class SendMessageUtil {

    private String TAG = "SendMessageUtil";
    private MyDatabaseHelper databaseHelper;
    private SharedPreferences sharedPreferences = null;
    private String uid;
    private String nickName;
    private String userIcon;
    /**
     * The default 1 is always replaced by the constructor argument; this value is written as
     * isGroup into message rows, as isG into conversation rows, and is the first key of the
     * conversation lookup.
     */
    private int isGroup = 1;
    private String friendId;
    private String friendName;
    private String friendIcon;
    private Activity context = null;
    private Integer topicId;
    /**
     * Clock correction read from preferences: both send methods add timeDif to the local time when
     * isAdd is true and subtract it otherwise.
     */
    private Boolean isAdd = true;
    private Long timeDif = 0L;
    /**
     * Key text from the des_code string resource, passed to DesUtil.encrypt for every text
     * message.
     */
    private String key = "";
    /**
     * Used to log in again when a background send throws.
     */
    private ImLogin imLogin;

    /**
     * uid defaults to null when it is not stored, and later sends call Integer.valueOf(uid), which
     * throws unless uid is a decimal integer; isGroup is unboxed here, so a null argument throws.
     */
    public SendMessageUtil(Activity context, String friendId, String friendName,
                           String friendIcon, Integer isGroup, Integer topicId) {
        this.context = context;
        imLogin = new ImLogin(this.context);
        databaseHelper = MyApplication.getDatabaseHelper();
        sharedPreferences = context.getSharedPreferences("userInfo",
                Context.MODE_PRIVATE);
        uid = sharedPreferences.getString("uid", null);
        nickName = sharedPreferences.getString("nickName", "");
        userIcon = sharedPreferences.getString("userIcon", "");
        this.friendId = friendId;
        this.friendName = friendName;
        this.isGroup = isGroup;
        this.friendIcon = friendIcon;
        this.topicId = topicId;
        isAdd = sharedPreferences.getBoolean("isAdd", true);
        timeDif = sharedPreferences.getLong("timeDif", 0L);
        key = this.context.getString(R.string.des_code);
    }

    /**
     * Stores and sends one text-like message; empty msgContent does nothing and null throws. The
     * conversation preview is chosen from the JSON type field for types 16 and 26, from a fixed
     * label for 17 and 27, or is the text itself otherwise.
     */
    public void sendMessage(String msgContent, Integer msgType) {
        Long time = new Date().getTime();
        // Example: local time 10000 and timeDif 250 give 10250 when isAdd is true and 9750 when it
        // is false.
        if (isAdd) {
            time = time + timeDif;
        } else {
            time = time - timeDif;
        }
        // Key for all later msgState updates: uid, corrected time, then three zeros, so uid 42 at
        // time 10250 gives 4210250000.
        String msgIdtf = uid + time + "000";
        if (msgContent.length() > 0) {
            ContentValues cValues = new ContentValues();
            cValues.put("uid", uid);
            cValues.put("conversationID", friendId);
            cValues.put("fromUid", Integer.valueOf(uid));
            cValues.put("fromName", nickName);
            cValues.put("toUid", friendId);
            cValues.put("toName", friendName);
            cValues.put("isGroup", this.isGroup);
            cValues.put("msgIdtf", msgIdtf);
            cValues.put("timeTamp", time);
            cValues.put("msgType", msgType);
            // 1 marks the row as not yet confirmed; the send callbacks overwrite it with 0 or 2.
            cValues.put("msgState", 1);
            cValues.put("isRead", 0);
            cValues.put("isSend", 0);
            cValues.put("msgContent", msgContent);
            cValues.put("sendUserIcon", userIcon);
            cValues.put("fileTime", "");
            context.getContentResolver().insert(MyContentProvider.CONTENT_URI, cValues);
            ContentValues values = new ContentValues();
            values.put("uid", uid);
            values.put("fid", friendId);
            values.put("nickName", friendName);
            values.put("timeTamp", time);
            // For types 16 and 26 the content is JSON whose type field, 1 to 5, picks a bracketed
            // preview label; any other type value leaves content unset, and unparsable JSON or a
            // missing type falls back to the type 1 label.
            if (msgType == 16 || msgType == 26) {
                int type = 0;
                try {
                    JSONObject jsonObject = new JSONObject(msgContent);
                    type = jsonObject.getInt("type");
                    if (type == 1) {
                        values.put("content", "[通知]");
                    } else if (type == 2) {
                        values.put("content", "[会议]");
                    } else if (type == 3) {
                        values.put("content", "[任务]");
                    } else if (type == 4) {
                        values.put("content", "[素材]");
                    } else if (type == 5) {
                        values.put("content", "[稿件]");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    values.put("content", "[通知]");
                }

            } else if (msgType == 17 || msgType == 27) {
                values.put("content", "[位置]");
            } else {
                values.put("content", msgContent);
            }
            values.put("typeu", msgType);
            values.put("userIcon", friendIcon);
            values.put("priority", 0);
            values.put("isG", this.isGroup);
            values.put("topicId", topicId);
            SQLiteDatabase database = databaseHelper.getWritableDatabase();
            // Upserts the summary row keyed by isG, fid and uid: it inserts when no row matches,
            // otherwise it updates with the first match's id given to the provider as the
            // selection; num is reset to 0 either way.
            String rawQuery = "select id,num from conversation where isG = ? and fid = ? and uid = ?";
            Cursor cursor = database.rawQuery(rawQuery,
                    new String[]{String.valueOf(this.isGroup), friendId, uid});
            if (cursor != null) {
                if (!cursor.moveToNext()) {
                    values.put("num", 0);
                    context.getContentResolver().insert(MyConverContentProvider.CONTENT_URI, values);
                } else {
                    values.put("num", 0);
                    context.getContentResolver().update(MyConverContentProvider.CONTENT_URI, values, cursor.getString(0), null);
                }
                cursor.close();
            } else {
                values.put("num", 0);
                context.getContentResolver().insert(MyConverContentProvider.CONTENT_URI, values);
            }
            try {
                // Only the network payload is encrypted; the stored row keeps the plain text.
                String dataContent = DesUtil.encrypt(msgContent, key);
                // The task's own values map is shared by doInBackground and onPostExecute, and
                // each of them writes only msgState into it.
                LocalUDPDataSender.SendCommonDataAsync task = new LocalUDPDataSender.SendCommonDataAsync(context, dataContent, friendId, msgIdtf, msgType) {
                    ContentValues values = new ContentValues();

                    @Override
                    protected void onPostExecute(Integer code) {
                        // Code 0 means sent; null, which comes after a caught exception, or any
                        // other code marks the row failed with 2.
                        if (code != null && code == 0) {
                            values.put("msgState", 0);
                        } else {
                            values.put("msgState", 2);
                        }
                        context.getContentResolver().update(MyContentProvider.CONTENT_URI, values, msgIdtf, null);
                    }

                    @Override
                    protected Integer doInBackground(Object... objects) {
                        // A throw during the send becomes failed state plus a fresh login, and the
                        // null return is then handled as failure by onPostExecute.
                        try {
                            return super.doInBackground(objects);
                        } catch (Exception e) {
                            values.put("msgState", 2);
                            context.getContentResolver().update(MyContentProvider.CONTENT_URI, values, msgIdtf, null);
                            SendMessageUtil.this.imLogin.doLogin();
                            return null;
                        }

                    }
                };
                task.execute();
            } catch (Exception e) {
                Log.e("gdl", e.getMessage());
                e.printStackTrace();
                ContentValues failculValues = new ContentValues();
                failculValues.put("msgState", 2);
                context.getContentResolver().update(MyContentProvider.CONTENT_URI, failculValues, msgIdtf, null);
            }

        }
    }

    /**
     * Same record-then-send flow as sendMessage, but upLoadFile does the transmit step; a null
     * msgContent returns at once and an empty one does nothing.
     */
    public void sendFileMessage(String msgContent, Integer msgType, File f, String fileTime) {
        Log.e("gdl", "file path =" + msgContent);
        if(msgContent == null){
            return;
        }
        // Takes the text after the last slash: /a/b/c.jpg gives c.jpg, and a path with no slash is
        // used whole because lastIndexOf returns -1.
        String fileName = msgContent.substring(msgContent.lastIndexOf("/") + 1);
        Long time = new Date().getTime();
        if (isAdd) {
            time = time + timeDif;
        } else {
            time = time - timeDif;
        }
        String msgIdtf = uid + time + "000";
        if (msgContent.length() > 0) {
            ContentValues cValues = new ContentValues();
            cValues.put("uid", uid);
            cValues.put("conversationID", friendId);
            cValues.put("fromUid", Integer.valueOf(uid));
            cValues.put("fromName", nickName);
            cValues.put("toUid", friendId);
            cValues.put("toName", friendName);
            cValues.put("isGroup", this.isGroup);
            cValues.put("msgIdtf", msgIdtf);
            cValues.put("timeTamp", time);
            cValues.put("msgType", msgType);
            cValues.put("msgState", 1);
            cValues.put("isRead", 0);
            cValues.put("isSend", 0);
            cValues.put("fileName", fileName);
            // For types 13, 23, 14 and 24 the stored content is the File's path string rather than
            // msgContent.
            if (msgType == 13 || msgType == 23 || msgType == 14 || msgType == 24) {
                cValues.put("msgContent", f.toString());
            } else {
                cValues.put("msgContent", msgContent);
            }
            cValues.put("sendUserIcon", userIcon);
            // fileTime is stored as given for types 13 and 23 or when it is null; otherwise it
            // must be a decimal byte count, or Long.valueOf throws, and it is turned into a size
            // label.
            if (msgType == 13 || msgType == 23 || fileTime == null) {
                cValues.put("fileTime", fileTime);
            } else {
                Long lImgLength = Long.valueOf(fileTime);
                String imgLength = "";
                // Integer division picks the unit: 3145728 gives 3072, over 1024, so 3.0M; 2048
                // gives 2 with more than 1024 bytes, so 2.0k; 500 gives 500B.
                if (lImgLength / 1024 > 1024) {
                    imgLength = (((double) lImgLength) / 1024 / 1024) + "M";
                } else if (lImgLength / 1024 < 1024 && lImgLength > 1024) {
                    imgLength = (((double) lImgLength) / 1024) + "k";
                } else {
                    imgLength = lImgLength + "B";
                }
                cValues.put("fileTime", imgLength);
            }
            context.getContentResolver().insert(MyContentProvider.CONTENT_URI, cValues);

            ContentValues values = new ContentValues();
            values.put("uid", uid);
            values.put("fid", friendId);
            values.put("nickName", friendName);
            values.put("timeTamp", time);
            // Preview text is msgContent itself for 11 and 21, a bracketed label per type pair for
            // 12 to 16 and 22 to 26, and empty for 18; other types set no content.
            if (msgType == 11 || msgType == 21) {
                values.put("content", msgContent);
            } else if (msgType == 12 || msgType == 22) {
                values.put("content", "[图片]");
            } else if (msgType == 13 || msgType == 23) {
                values.put("content", "[语音]");
            } else if (msgType == 16 || msgType == 26) {
                values.put("content", "[视频聊天]");
            } else if (msgType == 15 || msgType == 25) {
                values.put("content", "[文件]");
            } else if (msgType == 14 || msgType == 24) {
                values.put("content", "[视频]");
            } else if (msgType == 18) {
                values.put("content", "");
            }
            values.put("typeu", msgType);
            values.put("userIcon", friendIcon);
            values.put("isG", this.isGroup);
            values.put("topicId", topicId);
            // Same conversation upsert as in sendMessage, but without a priority column.
            SQLiteDatabase database = databaseHelper.getWritableDatabase();
            String rawQuery = "select id,num from conversation where isG = ? and fid = ? and uid = ?";
            Cursor cursor = database.rawQuery(rawQuery, new String[]{String.valueOf(this.isGroup), friendId, uid});
            if (cursor != null) {
                if (!cursor.moveToNext()) {
                    values.put("num", 0);
                    context.getContentResolver().insert(MyConverContentProvider.CONTENT_URI, values);
                } else {
                    values.put("num", 0);
                    context.getContentResolver().update(MyConverContentProvider.CONTENT_URI, values, cursor.getString(0), null);
                }
                cursor.close();
            } else {
                values.put("num", 0);
                context.getContentResolver().insert(MyConverContentProvider.CONTENT_URI, values);
            }
            // The message row already exists with msgState 1, and upLoadFile settles it by
            // msgIdtf.
            upLoadFile(msgType, fileName, f, fileTime, msgIdtf);

        }
    }

    /**
     * Hands the work to ThreadManager.THREAD_POOL_EXECUTOR, so the call returns at once;
     * finglePrint must be the msgIdtf of the stored row, since every outcome writes msgState by
     * it.
     */
    public void upLoadFile(final int type, final String fileName, final File localFile,
                           final String fileTime, final String finglePrint) {
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                // Upload category per type pair: 12/22 gives 1, 13/23 gives 2, 15/25 gives 3,
                // 14/24 gives 4, and anything else gives 0.
                int i = 0;
                if (type == 12 || type == 22) {
                    i = 1;
                } else if (type == 13 || type == 23) {
                    i = 2;
                } else if (type == 14 || type == 24) {
                    i = 4;
                } else if (type == 15 || type == 25) {
                    i = 3;
                }
                String data = UploadUtils.uploadFile(i, fileName, localFile, context);
                Log.i("gdl", " fileinfo :" + data);
                final ContentValues values = new ContentValues();
                try {
                    // A null upload response marks the row failed without sending anything.
                    if (data != null) {
                        JSONObject object = new JSONObject(data);
                        // The response must carry the uploaded URL under result; a missing key
                        // throws JSONException, which marks the row failed.
                        String fileUrl = object.getString("result");
                        // Hash of the local file, sent as idtf; md5ForFile returns null if the
                        // file cannot be read.
                        String md5 = md5ForFile(localFile);
                        // This set is exactly the eight types 12 to 15 and 22 to 25, which send a
                        // JSON object with url, fileName, size (the raw fileTime) and idtf; other
                        // types send the bare URL.
                        if (type == 14 || type == 24 || type == 25 || type == 15 || type == 12 || type == 22 || type == 23 || type == 13) {
                            JSONObject json = new JSONObject();
                            json.put("url", fileUrl);
                            json.put("fileName", fileName);
                            json.put("size", fileTime);
                            json.put("idtf", md5);
                            fileUrl = json.toString();
                        }
                        String content = null;
                        try {
                            // The key is read again from the same resource here; an encryption
                            // error fails the row and ends the runnable.
                            content = DesUtil.encrypt(fileUrl, context.getString(R.string.des_code));
                        } catch (Exception e) {
                            e.printStackTrace();
                            values.put("msgState", 2);
                            context.getContentResolver().update(MyContentProvider.CONTENT_URI, values, finglePrint, null);
                            return;
                        }

                        // The runnable's values map is captured and shared by both callbacks, each
                        // writing only msgState.
                        LocalUDPDataSender.SendCommonDataAsync task = new LocalUDPDataSender.SendCommonDataAsync(context, content, friendId, finglePrint, type) {
                            @Override
                            protected void onPostExecute(Integer code) {
                                if (code != null && code == 0) {
                                    values.put("msgState", 0);
                                    context.getContentResolver().update(MyContentProvider.CONTENT_URI, values, finglePrint, null);
                                } else {
                                    values.put("msgState", 2);
                                    context.getContentResolver().update(MyContentProvider.CONTENT_URI, values, finglePrint, null);
                                }
                            }

                            @Override
                            protected Integer doInBackground(Object... objects) {
                                // As in sendMessage, a throw becomes msgState 2 plus a re-login,
                                // and the null result reaches the failure branch of onPostExecute.
                                try {
                                    return super.doInBackground(objects);
                                } catch (Exception e) {
                                    Log.i("gdl", " doInBackground :" + e.getMessage());
                                    values.put("msgState", 2);
                                    context.getContentResolver().update(MyContentProvider.CONTENT_URI, values, finglePrint, null);
                                    SendMessageUtil.this.imLogin.doLogin();
                                    return null;
                                }
                            }
                        };
                        task.execute();
                    }else {
                        values.put("msgState", 2);
                        context.getContentResolver().update(MyContentProvider.CONTENT_URI, values, finglePrint, null);

                    }
                } catch (JSONException e) {
                    Log.i("gdl", " JSONException :" + e.getMessage());
                    values.put("msgState", 2);
                    context.getContentResolver().update(MyContentProvider.CONTENT_URI, values, finglePrint, null);
                }
            }
        };
        ThreadManager.THREAD_POOL_EXECUTOR.execute(runnable);
    }

    private void updateData(ContentValues values, int isSuccess) {
        ContentResolver contentResolver = context.getContentResolver();
        Uri uri = Uri.parse("content://com.quavator.rm.database.MyContentProvider/chart");
        values.put("msgState", isSuccess);
        MyApplication.getDatabaseHelper().getWritableDatabase().update("chart", values, "msgContent=?", new String[]{});
    }

    /**
     * Streams the file through a DigestInputStream in 1024-byte reads, so the whole file is never
     * held in memory, then hex-encodes the digest. Returns null on any read or algorithm error and
     * closes the input stream in finally.
     */
    public String md5ForFile(File f) {
        FileInputStream fis = null;
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            fis = new FileInputStream(f);
            DigestInputStream dis = new DigestInputStream(fis, md);
            byte[] buffer = new byte[1024];
            while(dis.read(buffer) > 0);
            byte[] digest = dis.getMessageDigest().digest();
            StringBuilder builder = new StringBuilder(digest.length * 2);
            for (byte b : digest) {
                // Masks to 0..255 and pads to two hex digits, so the result is always 32
                // characters: byte 0x0A gives 0a, and byte -1 gives ff.
                int value = b & 0xFF;
                if (value < 0x10) {
                    builder.append("0");
                }
                builder.append(Integer.toHexString(value));
            }
            Log.i("gdl", " md5ForFile :" + builder.toString());
            return builder.toString();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (fis != null) {
                try {
                    fis.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return null;
    }
}
