package com.quavator.rm.db;

import java.util.Date;

/**
 * Column converters of the Room database: a Date is stored as its time in milliseconds, and a
 * null on either side stays null.
 */
public class TypeConverters {

    public static Long dateToTimestamp(Date date) {
        return date == null ? null : date.getTime();
    }

    public static Date fromTimestamp(Long value) {
        return value == null ? null : new Date(value);
    }
}
