/*
 * Stand-in for the tt network's ad SDK (com.bytedance.sdk.openadsdk): not the real SDK, only the
 * members this project calls, so that its draw-video code can run without the network.
 */
package com.bytedance.sdk.openadsdk;

public class TTAdConstant {
    public static final int INTERACTION_TYPE_LANDING_PAGE = 3;
    public static final int INTERACTION_TYPE_DOWNLOAD = 4;
}
