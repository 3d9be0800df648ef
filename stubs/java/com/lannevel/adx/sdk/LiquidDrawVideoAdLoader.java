/*
 * Stand-in for the adx (own channel) ad SDK (com.lannevel.adx.sdk): not the real SDK, only the
 * members this project calls, so that its draw-video code can run without the ad server.
 */
package com.lannevel.adx.sdk;

import android.text.TextUtils;

/**
 * Loads one draw video ad for a code id. An empty code id has no fill and fails.
 */
public class LiquidDrawVideoAdLoader {
    public static final int ERROR_NO_FILL = 204;

    public interface DrawVideoAdListener {
        void onError(int code, String msg);

        void onDrawVideoAdLoad(LiquidDrawVideoAd ad);
    }

    public void loadDrawVideoAd(String codeId, DrawVideoAdListener listener) {
        if (TextUtils.isEmpty(codeId)) {
            listener.onError(ERROR_NO_FILL, "no fill");
        } else {
            listener.onDrawVideoAdLoad(new LiquidDrawVideoAd(codeId));
        }
    }
}
