/*
 * Stand-in for the ks network's ad SDK (com.kwad.sdk.api): not the real SDK, only the members
 * this project calls, so that its draw-video code can run without the network.
 */
package com.kwad.sdk.api;

import android.text.TextUtils;

/**
 * Loads one draw ad for a position id. An empty position id has no fill and fails.
 */
public class KsLoadManager {
    public static final int ERROR_NO_FILL = 40003;

    public interface DrawAdListener {
        void onError(int code, String msg);

        void onDrawAdLoad(KsDrawAd ad);
    }

    public void loadDrawAd(String posId, DrawAdListener listener) {
        if (TextUtils.isEmpty(posId)) {
            listener.onError(ERROR_NO_FILL, "no fill");
        } else {
            listener.onDrawAdLoad(new KsDrawAd(posId));
        }
    }
}
