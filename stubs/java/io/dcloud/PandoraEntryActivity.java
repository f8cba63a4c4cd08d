// Stand-in for the DCloud 5+ SDK (io.dcloud, not served): the activity that runs the packaged 5+ app. It
// reads the app id from assets/data/dcloud_control.xml (<app appid=".."/>), shows the app's first page
// (file:///android_asset/apps/<appid>/www/index.html) in a 5+ webview and hands the started app to
// onAppStart.
package io.dcloud;

import android.app.Activity;
import android.os.Bundle;
import android.widget.FrameLayout;

import io.dcloud.common.DHInterface.IApp;
import io.dcloud.common.DHInterface.IWebview;
import io.dcloud.feature.internal.sdk.SDK;

import java.io.InputStream;
import java.util.Scanner;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PandoraEntryActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String appid = "";
        try (InputStream in = getAssets().open("data/dcloud_control.xml")) {
            Matcher m = Pattern.compile("appid=\"([^\"]+)\"").matcher(new Scanner(in, "UTF-8").useDelimiter("\\A").next());
            if (m.find()) appid = m.group(1);
        } catch (Exception e) {
            throw new IllegalStateException("assets/data/dcloud_control.xml", e);
        }
        final String id = appid;
        final IWebview page = SDK.createWebview(this, "file:///android_asset/apps/" + id + "/www/index.html", id, null);
        FrameLayout root = new FrameLayout(this);
        SDK.attach(root, page);
        setContentView(root);
        onAppStart(new IApp() {
            @Override
            public String obtainAppId() {
                return id;
            }

            @Override
            public IWebview obtainFirstPage() {
                return page;
            }
        });
    }

    public void onAppStart(IApp app) {
    }
}
