/*
 * Parses the server's user list reply into UserDetail rows, replaces the local user table with
 * them on a worker thread, then has StructureActivity reload from that cache on the UI thread.
 * Rows are stored only when errorCode is "0". A JSON error is printed and leaves the cache
 * untouched. The activity's package-visible threadManager and dbManager are used directly.
 */
package com.quavator.rm.ui;

import android.text.TextUtils;
import android.util.Log;

import com.quavator.rm.db.dao.UserDao;
import com.quavator.rm.db.model.UserDetail;
import com.quavator.rm.util.CharacterParser;
import com.quavator.rm.util.NetworkUtil;
import com.quavator.rm.util.RongGenerate;
import com.quavator.rm.util.SearchUtils;
import com.quavator.rm.util.Utils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class UserListResponse implements NetworkUtil.RequestResponse {
    /**
     * The activity supplies the thread and database managers and the context for generating
     * avatars.
     */
    final StructureActivity activity;
    UserListResponse(StructureActivity activity){
        this.activity=activity;
    }
    @Override
    public void success(String response) {
        // A null or empty body is ignored.
        if (!(response == null || response.isEmpty())) {

            try {
                List<UserDetail> entityList = new ArrayList<>();
                JSONObject eidtRobject = new JSONObject(response);
                // errorCode is compared as text; any other value leaves the cache as it was.
                if ("0".equals(eidtRobject.getString("errorCode"))){
                    JSONArray objects = eidtRobject.getJSONArray("data");
                    for (int i = 0; i < objects.length(); i++) {

                        UserDetail entity = new UserDetail();
                        JSONObject object=objects.getJSONObject(i);
                        // optInt and optLong give 0 for a missing key. getInt and getString below
                        // throw instead, which stops the loop so no row is saved.
                        int parentId = object.optInt("parentId");
                        long id = object.optLong("id");
                        String name = object.optString("name");
                        String tempHeadStr = object.optString("icon");
                        int type = object.getInt("type");
                        int organizeType = object.getInt("organizeType");

                        String total = object.getString("total");
                        // For type 0 rows, the count is replaced by the reply's top-level total; a
                        // top-level 57 gives "57".
                        if (type == 0) {
                            total = "" + eidtRobject.optInt("total");
                        }
                        entity.setId(id + "");
                        entity.setName(name);
                        //头像为空或旧数据时生成默认头像
                        if (Utils.isEmptyAndOldHead(tempHeadStr))
                            tempHeadStr = RongGenerate.generateDefaultAvatar(activity, String.valueOf(id), name);
                        entity.setPortraitUri(tempHeadStr);
                        entity.setParentId(parentId);
                        entity.setType(type);
                        entity.setOrganizeType(organizeType);

                        entity.setNameSpelling(SearchUtils.fullSearchableString(name));
                        entity.setNameSpellingInitial(SearchUtils.initialSearchableString(name));
                        // org.json returns the text "null" for a JSON null, so it is treated as
                        // empty like a missing value.
                        if (TextUtils.isEmpty(total) || "null".equals(total)) {
                            total = "";
                        }
                        entity.setTotal(total);
                        if (!TextUtils.isEmpty(name)) {
                            entity.setOrderSpelling(CharacterParser.getInstance().getSpelling(name));
                        }
                        entityList.add(entity);
                    }
                    // Deletes and then inserts so the table holds exactly this reply; the reload
                    // waits until both steps finish.
                    activity.threadManager.runOnWorkThread(()->{
                        UserDao userDao=activity.dbManager.getUserDao();
                        Log.d("tagg","============");
                        if (userDao!=null){
                            userDao.deleteAllUser();
                            userDao.insertUserList(entityList);
                        }
                        activity.threadManager.runOnUIThread(()->{
                            activity.loadCacheData();
                        });
                    });
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Failures are ignored and the cached tree stays on screen.
     */
    @Override
    public void error(String msg) {

    }
}
