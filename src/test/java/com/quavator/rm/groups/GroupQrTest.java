package com.quavator.rm.groups;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.quavator.rm.R;
import com.quavator.rm.ui.GroupInfoActivity;
import com.quavator.rm.ui.GroupQrActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;

/** The group QR screen from group info shows the name and a QR code of the group. */
public class GroupQrTest extends GroupsTestBase {

    @Test
    public void qrCodeNamesTheGroup() throws Exception {
        GroupInfoActivity info = GroupInfoTest.openGroupInfo(this, "10002", "2001", "编辑部工作群");
        info.findViewById(R.id.rl_group_info_qr).performClick();
        GroupQrActivity qr = Robolectric.buildActivity(GroupQrActivity.class, shadowOf(info).getNextStartedActivity()).setup().get();
        assertEquals("编辑部工作群", text(qr, R.id.tv_group_qr_name));

        Bitmap bitmap = ((BitmapDrawable) ((ImageView) qr.findViewById(R.id.iv_group_qr)).getDrawable()).getBitmap();
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        String content = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels)))).getText();
        JSONObject json = new JSONObject(content);
        assertEquals("2001", json.getString("groupId"));
        assertEquals(6, json.getInt("type"));
    }
}
