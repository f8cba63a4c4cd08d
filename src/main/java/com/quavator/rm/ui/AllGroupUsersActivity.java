/*
 * Shows the group members passed in through the intent extra "users" as a grid, with a text box
 * that filters them by nickname. `array` keeps the full list, `mDataSubs` holds the current
 * matches, and the adapter holds only what is on screen. `onCreate` must call `initView` before
 * `initData`, because `initData` fills the adapter that `initView` creates. Tapping a member opens
 * `ChatUserInfoActivity` with that member's user id as the "fid" extra.
 */
package com.quavator.rm.ui;

import android.content.Intent;
import android.os.Bundle;
import androidx.fragment.app.FragmentActivity;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;

import com.quavator.rm.Bean.GroupUsers;
import com.quavator.rm.MyApp.MyApplication;
import com.quavator.rm.R;
import com.quavator.rm.adapter.GroupUsersAdapter;
import com.quavator.rm.util.StatusBarFontUtil;

import java.util.ArrayList;
import java.util.List;

public class AllGroupUsersActivity extends FragmentActivity {

    private LinearLayout finish;
    private GridView lv;

    private GroupUsersAdapter adapter ;
    /**
     * Full member list, which is replaced by the intent's list in `initData`. Filtering reads from
     * it and never changes it.
     */
    private List<GroupUsers.DataBean.UsersBean> array = new ArrayList<>();
    /**
     * Scratch list that `setUiChange` clears and rebuilds on every keystroke.
     */
    private List<GroupUsers.DataBean.UsersBean> mDataSubs = new ArrayList<>();
    private EditText group_user_name;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MyApplication.getInstance().addAllActivity(AllGroupUsersActivity.this);
        setContentView(R.layout.activity_all_group_users);
        StatusBarFontUtil.setStatusBarMode(AllGroupUsersActivity.this,true,R.color.background);
        initView();
        initData();
    }

    private void initView() {
        // The adapter starts empty so that the views can be wired before any data arrives.
        adapter = new GroupUsersAdapter(new ArrayList<GroupUsers.DataBean.UsersBean>(), AllGroupUsersActivity.this,0);
        lv = findViewById(R.id.group_list);
        lv.setAdapter(adapter);

        finish =  findViewById(R.id.group_allusers_activity_finish);
        finish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        group_user_name = findViewById(R.id.group_user_name);
        group_user_name.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {

                  // Empty text, for example after deleting the last typed character, puts the
                  // whole unfiltered list back.
                  if(TextUtils.isEmpty(String.valueOf(editable)) || String.valueOf(editable) == null){
                      adapter.clear();
                      adapter.addAll(array);
                      adapter.notifyDataSetChanged();
                  }else{
                      setUiChange(String.valueOf(editable));
                  }

            }
        });

        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                Intent intent = new Intent(AllGroupUsersActivity.this,ChatUserInfoActivity.class);
                // `getItem(i)` reads from the adapter's current contents, so while a filter is
                // active, position i is the i-th visible member and not `array.get(i)`.
                intent.putExtra("fid",String.valueOf(((GroupUsers.DataBean.UsersBean) adapter.getItem(i)).getUserId()));
                startActivity(intent);
            }
        });

    }
    private void initData(){
        array = this.getIntent().getParcelableArrayListExtra("users");
        adapter.addAll(array);
        lv.setAdapter(adapter);
    }



    /**
     * Matching uses case-sensitive `String.contains` and keeps the order of `array`. For example,
     * typing "an" keeps "Joan" but drops "Anna".
     */
    private void setUiChange(String data){
        adapter.clear();
        mDataSubs.clear();
        for(int i = 0;i<array.size();i++){
            if(array.get(i).getNickName().contains(data)){
                mDataSubs.add(array.get(i));
            }
        }
        adapter.addAll(mDataSubs);
        adapter.notifyDataSetChanged();
    }


}
