/*
 * Stand-in for the gdt network's ad SDK (com.qq.e): not the real SDK, only the members this
 * project calls, so that its draw-video code can run without the network.
 */
package com.qq.e.ads.nativ;

import com.qq.e.comm.util.AdError;

public interface NativeADEventListener {
    void onADExposed();

    void onADClicked();

    void onADError(AdError error);

    void onADStatusChanged();
}
