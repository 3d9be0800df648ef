/*
 * Stand-in for the adx (own channel) ad SDK (com.lannevel.adx.sdk): not the real SDK, only the
 * members this project calls, so that its draw-video code can run without the ad server.
 */
package com.lannevel.adx.sdk;

import android.content.Context;

public class AdTool {
    private static final AdTool adTool = new AdTool();
    private Context context;

    public static void init(Context context) {
        adTool.context = context.getApplicationContext();
    }

    public static AdTool getAdTool() {
        return adTool;
    }

    public Context getContext() {
        return context;
    }
}
