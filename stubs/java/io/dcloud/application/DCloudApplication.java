// Stand-in for the DCloud 5+ SDK (io.dcloud, not served): the SDK's Application base class. The 5+ engine
// needs no process-wide set-up here, so it is a plain Application.
package io.dcloud.application;

import android.app.Application;

public class DCloudApplication extends Application {
}
