package com.quavator.rm.fragment;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;

import com.quavator.rm.util.Tools;

/**
 * 拨打电话确认框：有号码时“呼叫”打开拨号盘
 */
public class CallDialogFragment extends DialogFragment {

    public static CallDialogFragment newInstance(String id, String phone, String title) {
        Bundle args = new Bundle();
        args.putString("id", id);
        args.putString("phone", phone);
        args.putString("title", title);
        CallDialogFragment fragment = new CallDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        String phone = requireArguments().getString("phone");
        boolean noPhone = TextUtils.isEmpty(phone) || "null".equals(phone);
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity())
                .setTitle("呼叫 " + requireArguments().getString("title"))
                .setMessage(noPhone ? "该用户尚未绑定电话" : phone)
                .setNegativeButton("取消", null);
        if (!noPhone) {
            builder.setPositiveButton("呼叫", (dialog, which) -> Tools.callPhone(getActivity(), phone));
        }
        return builder.create();
    }
}
