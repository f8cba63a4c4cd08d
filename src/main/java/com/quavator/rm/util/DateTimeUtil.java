package com.quavator.rm.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 日期时间工具
 */
public class DateTimeUtil {
    public static long currentTimeMillis() {
        return System.currentTimeMillis();
    }

    public static String formatDate_yyyy_MM_dd(long time) {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date(time));
    }

    public static String formatDate_yyyy_MM_dd_HH_MM_SS(long time) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date(time));
    }

    /**
     * 前一个月的同一天（yyyy-MM-dd）
     */
    public static String getFrontMounthDate(String date) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        Calendar calendar = Calendar.getInstance();
        try {
            calendar.setTime(format.parse(date));
        } catch (ParseException e) {
            return date;
        }
        calendar.add(Calendar.MONTH, -1);
        return format.format(calendar.getTime());
    }

    /**
     * 今天显示 HH:mm，昨天显示“昨天 HH:mm”，更早显示 yyyy-MM-dd HH:mm
     */
    public static String prettyTimeTodayORYes(long time) {
        Calendar day = Calendar.getInstance();
        day.set(Calendar.HOUR_OF_DAY, 0);
        day.set(Calendar.MINUTE, 0);
        day.set(Calendar.SECOND, 0);
        day.set(Calendar.MILLISECOND, 0);
        String hm = new SimpleDateFormat("HH:mm", Locale.CHINA).format(new Date(time));
        if (time >= day.getTimeInMillis()) {
            return hm;
        }
        day.add(Calendar.DAY_OF_MONTH, -1);
        return time >= day.getTimeInMillis() ? "昨天 " + hm : new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date(time));
    }
}
