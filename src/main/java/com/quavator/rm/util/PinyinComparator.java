package com.quavator.rm.util;

import com.quavator.rm.Bean.Friends;

import java.util.Comparator;

/**
 * 按首字母排序，"#" 排在最后
 */
public class PinyinComparator implements Comparator<Friends.DataBean> {
    @Override
    public int compare(Friends.DataBean o1, Friends.DataBean o2) {
        if (o1.getSortLetters().equals(o2.getSortLetters())) {
            return 0;
        }
        if ("#".equals(o1.getSortLetters())) {
            return 1;
        }
        if ("#".equals(o2.getSortLetters())) {
            return -1;
        }
        return o1.getSortLetters().compareTo(o2.getSortLetters());
    }
}
