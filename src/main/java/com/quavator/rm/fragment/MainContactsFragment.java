/*
 * Runs the contacts tab. The list starts with three fixed navigation entries marked by ids -1, -2
 * and -3. It then appends the user's top contacts, fetched by a JSON POST. If the server returns
 * none, it appends the department's users from the local database instead, loaded on a worker
 * thread and added on the UI thread. A sequence counter drops responses from requests that a newer
 * one has replaced. A RefreshTopContactsEvent on the EventBus starts the load again. The EventBus
 * registration is tied to the view lifetime. Tapping a row opens a screen chosen by that row's id.
 */
package com.quavator.rm.fragment;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.tencent.mmkv.MMKV;
import com.quavator.rm.Bean.ContactListBean;
import com.quavator.rm.R;
import com.quavator.rm.adapter.ContactsAdapter;
import com.quavator.rm.common.ThreadManager;
import com.quavator.rm.db.DbManager;
import com.quavator.rm.db.model.UserDetail;
import com.quavator.rm.event.RefreshTopContactsEvent;
import com.quavator.rm.ui.MainSearchActivity;
import com.quavator.rm.ui.PersonCardActivity;
import com.quavator.rm.ui.StructureActivity;
import com.quavator.rm.ui.TopicGroupActivity;
import com.quavator.rm.util.NetworkUtil;
import com.quavator.rm.util.RongGenerate;
import com.quavator.rm.util.UserInfoManager;
import com.quavator.rm.util.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MainContactsFragment extends BaseFragment  {


    Unbinder unbinder;

    @BindView(R.id.rv_friend)
    RecyclerView friendRv;

    @BindView(R.id.ll_search_bar_search)
    LinearLayout llSearchBarSearch;

    // shared preference object
    private SharedPreferences sharedPreferences = null;

    ContactsAdapter adapter;

    /**
     * This list instance is handed to the adapter and changed in place, then handed over again
     * after each change.
     */
    List<ContactListBean> listData = new ArrayList<>();
    /**
     * Its size also serves as the baseline for telling whether any contacts were appended after
     * it.
     */
    List<ContactListBean> topData = new ArrayList<ContactListBean>();
    /**
     * Goes up by one for each request. Each callback compares the number it captured with this
     * field to know if it is still current.
     */
    private int requestSeq;

    public static MainContactsFragment newInstance() {
        Bundle args = new Bundle();
        MainContactsFragment fragment = new MainContactsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_main_friend, container, false);
        unbinder = ButterKnife.bind(this, view);

        return view;
    }

    private int userId;

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        MMKV kv = MMKV.defaultMMKV();
        EventBus.getDefault().register(this);
        // A stored value that is not numeric makes parseInt throw a NumberFormatException here.
        userId = Integer.parseInt(kv.decodeString("userId", "0"));
        adapter = new ContactsAdapter(getActivity());
        adapter.OnAdapterItemClickListener(new ContactsAdapter.OnAdapterClickListener() {
            @Override
            public void onClick(int position) {
                // Negative ids mark the fixed entries. -1 opens StructureActivity. -2 and -3 open
                // TopicGroupActivity with modes 0 and 1. Any other id is passed as a user id
                // string to PersonCardActivity.
                if(listData.get(position).getId()==-1){
                    StructureActivity.start(getActivity(),0);
                }else if(listData.get(position).getId()==-2){
                    TopicGroupActivity.start(getActivity(),0);
                }else if(listData.get(position).getId()==-3){
                    TopicGroupActivity.start(getActivity(),1);
                }else {
                    PersonCardActivity.start(getActivity(), "" + listData.get(position).getId());
                }
            }
        });

        llSearchBarSearch.setOnClickListener(v -> MainSearchActivity.start(getActivity(), 2));
        friendRv.setAdapter(adapter);
        friendRv.setLayoutManager(new LinearLayoutManager(getActivity()));
        initData();
    }


    private void initData(){
        // Each fixed entry has an empty avatar string and a negative id, so the click handler can
        // tell it apart.
        topData.clear();
        topData.add(new ContactListBean("组织架构","",-1));
        topData.add(new ContactListBean("选题群组","",-2));
        topData.add(new ContactListBean("我的群组","",-3));
        requestListData();
    }

    private void requestListData(){
        // Resets the list to just the fixed entries and shows them at once, before the network
        // reply arrives.
        if(listData != null){
            listData.clear();
        }
        if(listData != null){
            listData.addAll(topData);
        }
        adapter.setData(listData);
        // Example: a refresh event arrives while request 1 is still pending, so requestSeq becomes
        // 2. When reply 1 comes back, 1 != 2 and it is ignored.
        final int seq = ++requestSeq;
        Map<String,Object> map = new HashMap<>();
        // The user id is parsed to a long, so a non-numeric id throws before any request is sent.
        map.put("loginUserId", Long.parseLong(UserInfoManager.getUserId() ) );
        map.put("depId", UserInfoManager.getDeptId()  );

        NetworkUtil.getInstance().postJson( "http://contacts.example:9118/contacts/getTopContactsInfo", new JSONObject(map), new NetworkUtil.RequestResponse() {
            @Override
            public void success(String data) {
                if (seq != requestSeq) {
                    return;
                }

                if (data != null && !data.isEmpty()) {
                    try {
                        JSONObject jsonObject = new JSONObject(data);
                        // Only the string "0" counts as success. getString throws if errorCode is
                        // missing, and that is caught below.
                        if ("0".equals(jsonObject.getString("errorCode"))) {
                            JSONArray contacts = jsonObject.getJSONArray("data");
                            for (int i = 0; i < contacts.length(); i++) {
                                JSONObject contactObj = contacts.getJSONObject(i);
                                // Under org.json, optLong gives 0 for a missing userId and
                                // optString gives "" for missing text.
                                long userId = contactObj.optLong("userId");
                                String name = contactObj.optString("userNickName");
                                String credentialId = contactObj.optString("userIcon");
                                // When this check is true, a generated default avatar built from
                                // the id and name replaces the icon.
                                if (Utils.isEmptyAndOldHead(credentialId)) {
                                    credentialId = RongGenerate.generateDefaultAvatar(getContext(), String.valueOf(userId), name);
                                }
                                listData.add(new ContactListBean( name, credentialId, userId));
                            }
                            adapter.setData(listData);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // no top contacts from the server: fall back to the department's users from the local database
                    if(listData.size() == topData.size()){
                        ThreadManager.getInstance().runOnWorkThread(()->{
                            // The database read runs off the main thread, and its results are
                            // posted back to the UI thread.
                            List<UserDetail> userDetails = DbManager.getInstance(getContext()).getUserDao().loadUserWithPid(UserInfoManager.getDeptId());
                            ThreadManager.getInstance().runOnUIThread(()->{
                            // The sequence is checked again because a newer request may have reset
                            // listData during the database read. An empty result leaves only the
                            // fixed entries.
                            if(seq == requestSeq && userDetails.size()>0){
                                for(UserDetail userDetail : userDetails){
                                    // The stored id string is parsed to a long, and a non-numeric
                                    // one throws on the UI thread.
                                    listData.add(new ContactListBean(userDetail.getName(),userDetail.getPortraitUri(),Long.parseLong(userDetail.getId())));
                                }
                                adapter.setData(listData);

                            }
                            });
                        });

                    }
                }

            }

            @Override
            public void error(String message) {
            }
        });
    }

    /**
     * MAIN thread mode makes the reload, and its adapter updates, run on the UI thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshListData(RefreshTopContactsEvent event) {
        requestListData();
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
        // Unregistering here stops refresh events from reaching the fragment after its views and
        // adapter are gone.
        EventBus.getDefault().unregister(this);
    }
}
