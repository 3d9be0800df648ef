/*
 * Waits for the system broadcast that a package was added. On a matching package name it
 * unregisters that receiver and sends one install report for the AdInfo. Each call registers its
 * own receiver on the application context.
 */
package com.lannevel.union.sdk.download;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;

import com.lannevel.union.sdk.AdUnionTool;
import com.lannevel.union.sdk.banner.AdInfo;
import com.lannevel.union.sdk.report.AdEventTracker;

/**
 * 下载完成后监听应用安装，安装后上报install
 */
public class DownloadReporter {

    public static void report(final String packageName, final AdInfo adInfo) {
        // An empty or null name registers nothing, so that ad can never report an install.
        if (TextUtils.isEmpty(packageName)) {
            return;
        }
        IntentFilter filter = new IntentFilter(Intent.ACTION_PACKAGE_ADDED);
        // Package-added intents carry a package: data URI, so the filter needs this scheme to
        // match them.
        filter.addDataScheme("package");
        AdUnionTool.getAdTool().getContext().registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (intent.getData() != null && packageName.equals(intent.getData().getSchemeSpecificPart())) {
                    // Unregistering on the first match makes the report one-shot. Broadcasts for
                    // other packages leave the receiver waiting.
                    AdUnionTool.getAdTool().getContext().unregisterReceiver(this);
                    AdEventTracker.reportInstall(adInfo);
                }
            }
        }, filter);
    }
}
