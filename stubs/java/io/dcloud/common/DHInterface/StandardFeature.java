// Stand-in for the DCloud 5+ SDK (io.dcloud, not served): base class of a native extension ("feature").
// The page calls plus.bridge.exec(feature, action, args); the engine hands the call to execute(), which
// calls the feature's public method named action(IWebview, JSONArray), as the SDK does.
package io.dcloud.common.DHInterface;

import org.json.JSONArray;

import java.lang.reflect.Method;

public class StandardFeature {
    public String execute(IWebview webview, String action, JSONArray args) {
        try {
            Method m = getClass().getMethod(action, IWebview.class, JSONArray.class);
            Object r = m.invoke(this, webview, args);
            return r == null ? null : r.toString();
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("no action " + action + " in " + getClass().getName(), e);
        }
    }
}
