/*
 * Stand-in for the gdt network's ad SDK (com.qq.e): not the real SDK, only the members this
 * project calls, so that its draw-video code can run without the network.
 */
package com.qq.e.ads.nativ;

import android.content.Context;
import android.text.TextUtils;

import com.qq.e.comm.util.AdError;

/**
 * Loads one ad for a position id. An empty position id has no fill and fails.
 */
public class NativeUnifiedAD {
    public static final int ERROR_NO_FILL = 5004;
    private final Context context;
    private final String posId;
    private final NativeADUnifiedListener listener;

    public interface NativeADUnifiedListener {
        void onADLoaded(NativeUnifiedADData ad);

        void onNoAD(AdError error);
    }

    public NativeUnifiedAD(Context context, String posId, NativeADUnifiedListener listener) {
        this.context = context;
        this.posId = posId;
        this.listener = listener;
    }

    public void loadData() {
        if (TextUtils.isEmpty(posId)) {
            listener.onNoAD(new AdError(ERROR_NO_FILL, "no fill"));
        } else {
            listener.onADLoaded(new NativeUnifiedADData(context, posId));
        }
    }
}
