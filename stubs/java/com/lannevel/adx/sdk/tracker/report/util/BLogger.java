/*
 * Stand-in for the adx (own channel) ad SDK (com.lannevel.adx.sdk): not the real SDK, only the
 * members this project calls, so that its draw-video code can run without the ad server.
 */
package com.lannevel.adx.sdk.tracker.report.util;

import android.util.Log;

public class BLogger {
    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }
}
