/*
 * Turns each ad event into a query string and sends it as a GET to the report URL set at init. The
 * query holds the event name plus the AdInfo's slot id, ad id, source and cpm, each URL-encoded.
 * Requests run one at a time on a single background thread, in the order they were submitted.
 */
package com.lannevel.union.sdk.report;

import android.text.TextUtils;
import android.util.Log;

import com.lannevel.union.sdk.AdUnionTool;
import com.lannevel.union.sdk.banner.AdInfo;

import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 广告事件上报：每个事件一次GET请求，在子线程发送，失败只记日志
 */
public class AdEventTracker {
    private static final String TAG = "AdEventTracker";
    /**
     * One worker thread keeps reports in call order: download_start, then download_finish, then
     * install.
     */
    private static final ExecutorService executor = Executors.newSingleThreadExecutor();

    public static void reportShow(AdInfo adInfo) {
        report("show", adInfo, "");
    }

    public static void reportImpression(AdInfo adInfo) {
        report("impression", adInfo, "");
    }

    public static void reportClick(AdInfo adInfo) {
        report("click", adInfo, "");
    }

    public static void reportVideoComplete(AdInfo adInfo) {
        report("video_complete", adInfo, "");
    }

    public static void reportDownloadStart(AdInfo adInfo) {
        report("download_start", adInfo, "");
    }

    public static void reportDownloadFinish(AdInfo adInfo) {
        report("download_finish", adInfo, "");
    }

    public static void reportInstall(AdInfo adInfo) {
        report("install", adInfo, "");
    }

    /**
     * 播放时长，单位毫秒
     */
    public static void reportPlayDuration(AdInfo adInfo, long duration) {
        // The duration is appended unencoded after the common fields, e.g. "&duration=1200".
        report("play_duration", adInfo, "&duration=" + duration);
    }

    /**
     * Not tied to an AdInfo, so the query has no adId or cpm.
     */
    public static void reportError(String slotId, String source, int code, String msg) {
        send("event=error&slotId=" + encode(slotId) + "&source=" + encode(source)
                + "&code=" + code + "&msg=" + encode(msg));
    }

    private static void report(String event, AdInfo adInfo, String extra) {
        // A null AdInfo drops the event without sending anything.
        if (adInfo == null) {
            return;
        }
        // An install for slot slot_dl, ad tt_download, source tt and cpm 8 gives
        // "event=install&slotId=slot_dl&adId=tt_download&source=tt&cpm=8".
        send("event=" + event + "&slotId=" + encode(adInfo.slotId) + "&adId=" + encode(adInfo.adId)
                + "&source=" + encode(adInfo.source) + "&cpm=" + encode(adInfo.cpm) + extra);
    }

    private static void send(final String query) {
        // The URL is read at send time, so events before init, or with an empty URL, are dropped.
        final String reportUrl = AdUnionTool.getAdTool().getReportUrl();
        if (TextUtils.isEmpty(reportUrl)) {
            return;
        }
        executor.execute(new Runnable() {
            @Override
            public void run() {
                HttpURLConnection connection = null;
                try {
                    // "?" starts a new query and "&" extends an existing one: ".../r" becomes
                    // ".../r?event=..." and ".../r?k=v" becomes ".../r?k=v&event=...".
                    connection = (HttpURLConnection) new URL(reportUrl + (reportUrl.contains("?") ? "&" : "?") + query).openConnection();
                    connection.setConnectTimeout(5000);
                    connection.setReadTimeout(5000);
                    // Reading the response code makes the request go out; its value is not
                    // checked.
                    connection.getResponseCode();
                } catch (Exception e) {
                    // Failures are logged and not retried.
                    Log.w(TAG, "report failed: " + query, e);
                } finally {
                    if (connection != null) {
                        connection.disconnect();
                    }
                }
            }
        });
    }

    private static String encode(String value) {
        try {
            // A null value becomes an empty parameter, such as "&cpm=".
            return value == null ? "" : URLEncoder.encode(value, "UTF-8");
        } catch (Exception e) {
            return "";
        }
    }
}
