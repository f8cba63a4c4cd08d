package com.quavator.rm.util;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

public class GsonUtil {
    private static final Gson GSON = new Gson();

    /**
     * json 转对象，解析失败返回 null
     */
    public static <T> T gson2Bean(String json, Class<T> cls) {
        try {
            return GSON.fromJson(json, cls);
        } catch (JsonSyntaxException e) {
            return null;
        }
    }
}
