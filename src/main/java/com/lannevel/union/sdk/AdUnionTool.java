/*
 * Keeps the SDK state in one eagerly created instance. init stores the application context and
 * report URL, registers the activity tracker, then initialises AdTool with that context. Context
 * and URL read back through getAdTool are null until init has run.
 */
package com.lannevel.union.sdk;

import android.app.Application;
import android.content.Context;

import com.lannevel.adx.sdk.AdTool;
import com.lannevel.union.sdk.utils.UnionActivityUtils;

/**
 * 聚合SDK入口
 */
public class AdUnionTool {
    private static final AdUnionTool adTool = new AdUnionTool();
    private Context context;
    private String reportUrl;

    public static void init(Application application, String reportUrl) {
        adTool.context = application.getApplicationContext();
        adTool.reportUrl = reportUrl;
        application.registerActivityLifecycleCallbacks(UnionActivityUtils.getInstance());
        AdTool.init(adTool.context);
    }

    public static AdUnionTool getAdTool() {
        return adTool;
    }

    public Context getContext() {
        return context;
    }

    public String getReportUrl() {
        return reportUrl;
    }
}
