package com.quavator.rm.ui;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.quavator.rm.Bean.User;
import com.quavator.rm.R;
import com.quavator.rm.util.UserInfoManager;

/**
 * 查看大图：当前登录用户的头像，点击关闭
 */
public class PictureDetailsActivity extends BaseActivity {
    @Override
    protected int initLayout() {
        return R.layout.activity_picture_details;
    }

    @Override
    public void initView() {
        ImageView image = findViewById(R.id.picture_details_iv);
        User user = UserInfoManager.getUser();
        Glide.with(this).load(user == null ? null : user.getUserIcon()).error(R.mipmap.icon_error).into(image);
        image.setOnClickListener(v -> finish());
    }

    @Override
    public void initData() {
    }
}
