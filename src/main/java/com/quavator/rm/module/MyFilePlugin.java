/*
 * Adds a button to the chat input panel that opens a picker for video. onClick checks storage and
 * camera permissions, and opens the picker at once if all are granted. Otherwise it asks
 * RongExtension to request them, with this object as the callback. onRequestPermissionResult
 * checks again, then either opens the same picker or shows which permissions were refused.
 */
package com.quavator.rm.module;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.luck.picture.lib.config.PictureMimeType;
import com.quavator.rm.R;
import com.quavator.rm.util.OssUtils;

import io.rong.imkit.RongExtension;
import io.rong.imkit.plugin.IPluginModule;
import io.rong.imkit.plugin.IPluginRequestPermissionResultCallback;
import io.rong.imkit.utilities.PermissionCheckUtil;

public class MyFilePlugin implements IPluginModule, IPluginRequestPermissionResultCallback {
    @Override
    public Drawable obtainDrawable(Context context) {
        return ContextCompat.getDrawable(context, R.drawable.rc_ext_plugin_sight_selector);
    }

    @Override
    public String obtainTitle(Context context) {
        return context.getString(R.string.txt_voice);
    }

    @Override
    public void onClick(Fragment currentFragment, RongExtension extension) {
        // The picker opens only if every one of these three permissions is granted.
        String[] permissions = {Manifest.permission.READ_EXTERNAL_STORAGE,Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA};
        if (PermissionCheckUtil.checkPermissions(currentFragment.getContext(), permissions)) {
            // Same call as in onRequestPermissionResult; change both together so the two paths
            // stay alike.
            OssUtils.getInstance().requestPictureSelector(currentFragment.getActivity(), PictureMimeType.ofVideo(), 1, true, 60, false, 10);
        } else {
            // 255 is the request code for this plugin's request; the result callback does not
            // check it.
            extension.requestPermissionForPluginResult(permissions, 255, this);

        }
    }

    /**
     * Results from the picker are not handled in this method.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }
    @Override
    public boolean onRequestPermissionResult(Fragment fragment, RongExtension extension, int requestCode, String[] permissions, int[] grantResults) {
        if (PermissionCheckUtil.checkPermissions(fragment.getActivity(), permissions)) {
            OssUtils.getInstance().requestPictureSelector(fragment.getActivity(), PictureMimeType.ofVideo(), 1, true, 60, false, 10);
        } else {
            // The alert needs an activity, so it is skipped when the fragment is detached.
            if (fragment.getActivity() != null) {
                String notGrantedPermissionMsg = PermissionCheckUtil.getNotGrantedPermissionMsg(fragment.getActivity(), permissions, grantResults);
                extension.showRequestPermissionFailedAlter(notGrantedPermissionMsg);
            }
        }

        // Reports the result as handled in every branch.
        return true;
    }
}
