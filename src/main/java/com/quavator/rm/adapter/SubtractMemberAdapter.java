package com.quavator.rm.adapter;

import android.content.Context;

import com.quavator.rm.Bean.Person;

/**
 * 删除群成员的多选列表：群主（1）不可选；由管理员（3）打开时，其他管理员也不可选
 */
public class SubtractMemberAdapter extends SelectMemberAdapter {

    public SubtractMemberAdapter(Context context, int userType) {
        super(context, userType);
    }

    @Override
    protected boolean isEnabled(Person person) {
        return person.getUserType() != 1 && !(type == 3 && person.getUserType() == 3);
    }
}
