/*
 * Stand-in for the tt network's ad SDK (com.bytedance.sdk.openadsdk): not the real SDK, only the
 * members this project calls, so that its draw-video code can run without the network.
 */
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.text.TextUtils;

/**
 * Loads ads by code id. An empty code id has no fill and fails.
 */
public class TTAdNative {
    public static final int ERROR_NO_FILL = 20001;
    private final Context context;

    public TTAdNative(Context context) {
        this.context = context;
    }

    public interface DrawFeedAdListener {
        void onError(int code, String message);

        void onDrawFeedAdLoad(TTDrawFeedAd ad);
    }

    public interface NativeExpressAdListener {
        void onError(int code, String message);

        void onNativeExpressAdLoad(TTNativeExpressAd ad);
    }

    public void loadDrawFeedAd(String codeId, DrawFeedAdListener listener) {
        if (TextUtils.isEmpty(codeId)) {
            listener.onError(ERROR_NO_FILL, "no fill");
        } else {
            listener.onDrawFeedAdLoad(new TTDrawFeedAd(context, codeId));
        }
    }

    public void loadExpressDrawFeedAd(String codeId, NativeExpressAdListener listener) {
        if (TextUtils.isEmpty(codeId)) {
            listener.onError(ERROR_NO_FILL, "no fill");
        } else {
            listener.onNativeExpressAdLoad(new TTNativeExpressAd(context, codeId));
        }
    }
}
