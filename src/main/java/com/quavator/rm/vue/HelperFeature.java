package com.quavator.rm.vue;

import android.app.Activity;

import io.dcloud.common.DHInterface.IWebview;
import io.dcloud.common.DHInterface.StandardFeature;

import org.json.JSONArray;

import java.lang.reflect.Method;

/**
 * 5+ 扩展 "Helper"（注册于 assets/data/dcloud_properties.xml）：页面调用 plus.bridge.exec("Helper", 方法名, 参数)
 * 时，交给 Helper 的同名方法。Activity 参数为承载页面的界面，其余参数依次取自参数数组（int 或字符串）
 */
public class HelperFeature extends StandardFeature {
    private final Helper helper = new Helper();

    @Override
    public String execute(IWebview webview, String action, JSONArray args) {
        for (Method m : Helper.class.getMethods()) {
            if (!m.getName().equals(action) || m.getDeclaringClass() != Helper.class) {
                continue;
            }
            Class<?>[] types = m.getParameterTypes();
            Object[] values = new Object[types.length];
            int k = 0;
            for (int i = 0; i < types.length; i++) {
                if (types[i] == Activity.class) {
                    values[i] = webview.getActivity();
                } else if (types[i] == int.class) {
                    values[i] = args.optInt(k++);
                } else {
                    values[i] = args.optString(k++);
                }
            }
            try {
                m.invoke(helper, values);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(action, e);
            }
            return null;
        }
        return super.execute(webview, action, args);
    }
}
