/*
 * Application entry point that publishes itself as a static instance, records whether the build is
 * debuggable, and then initializes the HTTP layer.
 */
package com.daldaro.dispatch;

import android.app.Application;
import android.content.pm.ApplicationInfo;

import app.net.HttpUtils;

public class BaseApp extends Application {

    public static BaseApp instance;
    public static boolean debug;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        debug = (getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
        HttpUtils.initHttp(this);
    }
}
