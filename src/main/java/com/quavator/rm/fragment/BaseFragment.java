package com.quavator.rm.fragment;

import android.widget.Toast;

import androidx.fragment.app.Fragment;

/**
 * Fragment 基类
 */
public class BaseFragment extends Fragment {
    public void showToast(String msg) {
        if (getContext() != null) {
            Toast.makeText(getContext(), msg, Toast.LENGTH_SHORT).show();
        }
    }
}
