/*
 * Shows the workbench: entries fetched from the server and grouped by classification in a vertical
 * list. onViewCreated runs init before initData, because the response callback writes into
 * listAdapter and uses gson, and both are created in init. listData is shared state: the response
 * rebuilds it, and the click handler indexes into it by group and item position. Entries with ids
 * 35/74, 36/75 and 37/76 first request camera and storage permissions and then open capture or
 * media-selection screens through ARouter. Any other entry opens its permUrl in
 * WebViewMainActivity.
 */
package com.quavator.rm.fragment;

import android.Manifest;
import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.DividerItemDecoration;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.Gson;
import com.tbruyelle.rxpermissions3.RxPermissions;
import com.tencent.mmkv.MMKV;
import com.quavator.rm.Bean.WorkBean;
import com.quavator.rm.Bean.WorkListBean;
import com.quavator.rm.R;
import com.quavator.rm.adapter.WorkbenchAdapter;
import com.quavator.rm.ui.WebViewMainActivity;
import com.quavator.rm.util.NetworkUtil;
import com.quavator.rm.util.UserInfoManager;

import io.reactivex.rxjava3.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class WorkbenchFragment extends BaseFragment {

    Unbinder unbinder;
    @BindView(R.id.work_rv)
    RecyclerView workRv;

    private View view;
    /**
     * Holds one group per distinct classification, in order of first appearance; the adapter's
     * group and item positions index directly into it.
     */
    List<WorkListBean> listData = new ArrayList<>();
    private WorkbenchAdapter listAdapter;
    private MMKV mmkv;
    private Gson gson;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // With a null parent, layout_ attributes on the layout's root element are not applied.
        view = inflater.inflate(R.layout.fragment_workbench, null);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        init();
        initData();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @SuppressLint("WrongConstant")
    private void init() {
        // Default MMKV instance; initData reads the stored userId from it.
        mmkv = MMKV.defaultMMKV();
        gson = new Gson();
        workRv.setLayoutManager(new LinearLayoutManager(getContext()));
        listAdapter = new WorkbenchAdapter(getActivity());
        listAdapter.OnAdapterItemClickListener(new WorkbenchAdapter.OnAdapterClickListener() {
            @Override
            public void onClick(int groupPosition, int itemPosition) {
                // Read before branching but only used by the final else branch.
                String permUrl = listData.get(groupPosition).getList().get(itemPosition).getPermUrl();
                // Ids are tested in pairs; each pair leads to the same action.
                if (listData.get(groupPosition).getList().get(itemPosition).getId() == 35
                        || listData.get(groupPosition).getList().get(itemPosition).getId() == 74) {
                    // RxPermissions emits a single boolean that is true only when all three
                    // permissions are granted.
                    new RxPermissions(getActivity())
                            .request(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
                            .subscribe((Consumer<Boolean>) granted -> {
                                if (granted) {
                                    videoRecorder();
                                } else {
                                    // Chinese toast saying permissions were not granted and some
                                    // features will be limited.
                                    Toast.makeText(getActivity(), "未授予权限,部分功能将受限。", Toast.LENGTH_SHORT).show();
                                }
                            });
                } else if (listData.get(groupPosition).getList().get(itemPosition).getId() == 36
                             || listData.get(groupPosition).getList().get(itemPosition).getId() == 75) {
                    // Same permission flow as above, ending in videoEditor.
                    new RxPermissions(getActivity())
                            .request(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
                            .subscribe((Consumer<Boolean>) granted -> {
                                if (granted) {
                                    videoEditor();
                                } else {
                                    Toast.makeText(getActivity(), "未授予权限,部分功能将受限。", Toast.LENGTH_SHORT).show();
                                }
                            });
                } else if (listData.get(groupPosition).getList().get(itemPosition).getId() == 37
                             || listData.get(groupPosition).getList().get(itemPosition).getId() == 76) {
                    // Same permission flow again, ending in videoCrop.
                    new RxPermissions(getActivity())
                            .request(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
                            .subscribe((Consumer<Boolean>) granted -> {
                                if (granted) {
                                    videoCrop();
                                } else {
                                    Toast.makeText(getActivity(), "未授予权限,部分功能将受限。", Toast.LENGTH_SHORT).show();
                                }
                            });
                } else {
                    // An entry with an empty permUrl does nothing when tapped.
                    if (!TextUtils.isEmpty(permUrl)) {
                        WebViewMainActivity.start(getContext(), permUrl);
                    }
                }
            }
        });

        workRv.setAdapter(listAdapter);
        // orientation 1: vertical dividers
        DividerItemDecoration itemDecoration = new DividerItemDecoration(getContext(), 1);
        // A transparent drawable makes the dividers act purely as vertical spacing between groups.
        itemDecoration.setDrawable(getResources().getDrawable(R.drawable.divider_recycle_transparent_16px));
        workRv.addItemDecoration(itemDecoration);

    }


    /**
     * 智能录像
     */
    public void videoRecorder() {
        // Navigates by route path only, without extras.
        ARouter.getInstance().build("/ms/CaptureActivity").navigation();
    }

    /**
     * 视频编辑
     */
    public void videoEditor() {
        // Builds the same extras and route as videoCrop, so both entries open the same screen with
        // identical parameters.
        Bundle envBundle = new Bundle();
        envBundle.putInt("visitMethod", 1001);
        envBundle.putInt("limitMediaCount", -1);
        ARouter.getInstance().build("/ms/SelectMediaActivity").with(envBundle).navigation();
    }

    /**
     * 视频裁剪
     */
    public void videoCrop() {
        Bundle envBundle = new Bundle();
        envBundle.putInt("visitMethod", 1001);
        envBundle.putInt("limitMediaCount", -1);
        ARouter.getInstance().build("/ms/SelectMediaActivity").with(envBundle).navigation();
    }


    /**
     * Builds the request body from the MMKV userId, the SSO tenant id and, when present, cbUserId,
     * then posts it and groups the response into listData.
     */
    private void initData() {
        JSONObject jsonParam = new JSONObject();
        try {
            // If MMKV has no userId, org.json's put with a null value leaves the key out of the
            // body.
            jsonParam.put("userId", mmkv.decodeString("userId"));
            jsonParam.put("tenentId", UserInfoManager.getSSOTenantId());
            // Also rejects the literal text "null", so a stored placeholder string is not sent as
            // an id.
            if (!TextUtils.isEmpty(UserInfoManager.getCbUserId()) && !"null".equals(UserInfoManager.getCbUserId())) {
                jsonParam.put("cbUserId", UserInfoManager.getCbUserId());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String url = "http://portal.example:9118/user/old/getUserPermInfo";
        NetworkUtil.getInstance().postJson(url, jsonParam, new NetworkUtil.RequestResponse() {
            @Override
            public void success(String response) {
                // Only an errorCode of exactly "0" is treated as success; any other code shows the
                // server message instead.
                if (response != null) {
                    WorkBean bean = gson.fromJson(response, WorkBean.class);
                    if (bean != null) {
                        if (bean.getErrorCode() != null && bean.getErrorCode().equals("0")) {
                            // Clearing first stops a repeated call from appending duplicate
                            // groups.
                            listData.clear();
                            // Example: data with classifications [2, 5, 2] as items a, b, c
                            // produces the groups 2:[a, c] and 5:[b], in that order.
                            for (int i = 0; i < bean.getData().size(); i++) {
                                boolean isOf = false;
                                // The scan does not stop at a match, but because each
                                // classification gets only one group, at most one group matches.
                                for (WorkListBean item : listData) {
                                    if (item.getClassify() == bean.getData().get(i).getPermClassify()) {
                                        item.getList().add(bean.getData().get(i));
                                        isOf = true;
                                    }
                                }
                                // A new group takes its title from the first item of that
                                // classification.
                                if (!isOf) {
                                    WorkListBean itemBean = new WorkListBean();
                                    itemBean.setClassify(bean.getData().get(i).getPermClassify());
                                    itemBean.setTitle(bean.getData().get(i).getPermClassifyName());
                                    List<WorkBean.DataBean> list = new ArrayList<>();
                                    list.add(bean.getData().get(i));
                                    itemBean.setList(list);
                                    listData.add(itemBean);
                                }
                            }
                            // The adapter receives listData itself, which keeps its positions
                            // aligned with the click handler's lookups.
                            listAdapter.setData(listData);
                        } else {
                            // showToast is inherited from BaseFragment.
                            showToast(bean.getMessage());
                        }
                    }
                }
            }

            @Override
            public void error(String error) {

            }
        });
    }


}
