/*
 * Interaction listener that doTTVideoDrawAdStyle registers for the default tt layout. A creative
 * click is reported and then forwarded with type 0. A show is forwarded with a null view and
 * reported as show and impression, and it triggers a preload for the slot. Plain clicks do
 * nothing.
 */
package com.lannevel.union.sdk.banner;

import android.view.View;

import com.bytedance.sdk.openadsdk.TTNativeAd;
import com.lannevel.union.sdk.report.AdEventTracker;
import com.lannevel.union.sdk.preload.AdPreloadManager;

final class NativeAdInteractionListener implements TTNativeAd.AdInteractionListener {
    final UnionDrawVideoAdImpl owner;

    NativeAdInteractionListener(UnionDrawVideoAdImpl owner){
        this.owner=owner;
    }


    @Override
    public void onAdClicked(View view, TTNativeAd ad) {
        //广告被点击回调
    }

    @Override
    public void onAdCreativeClick(View view, TTNativeAd ad) {
        //广告创意被点击回调
        AdEventTracker.reportClick(owner.adInfo);
        if (owner.interactionListener != null) {
            owner.interactionListener.onAdClick(view, 0);
        }
    }

    @Override
    public void onAdShow(TTNativeAd ad) {
        //广告展示回调，用于曝光统计
        if (owner.interactionListener != null) {
            owner.interactionListener.onAdShow(null, 0);
        }
        AdEventTracker.reportShow(owner.adInfo);
        AdEventTracker.reportImpression(owner.adInfo);
        // One preload request is sent per show, keyed by this ad's slot.
        AdPreloadManager.getInstance().preloadDrawAdWf(owner.adSlot);
    }
}
