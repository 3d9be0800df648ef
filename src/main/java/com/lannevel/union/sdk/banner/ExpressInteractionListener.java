/*
 * Forwards the express ad's click, show and render callbacks to the app's interactionListener when
 * one is set. Clicks and shows also send tracker events, and a show also asks the preload manager
 * for the next draw ad of the same slot. Render success and failure are only forwarded.
 */
package com.lannevel.union.sdk.banner;

import android.view.View;

import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.lannevel.union.sdk.report.AdEventTracker;
import com.lannevel.union.sdk.preload.AdPreloadManager;

final class ExpressInteractionListener implements TTNativeExpressAd.ExpressAdInteractionListener {
    final UnionDrawVideoAdImpl owner;

    ExpressInteractionListener(UnionDrawVideoAdImpl owner){
        this.owner=owner;
    }

    @Override
    public void onAdClicked(View view, int type) {
        if (owner.interactionListener != null) {
            owner.interactionListener.onAdClick(view, type);
        }
        // The click report goes out after the app callback, with or without a listener.
        AdEventTracker.reportClick(owner.adInfo);
    }

    @Override
    public void onAdShow(View view, int type) {
        if (owner.interactionListener != null) {
            owner.interactionListener.onAdShow(view, type);
        }
        AdEventTracker.reportShow(owner.adInfo);
        AdEventTracker.reportImpression(owner.adInfo);
        // The preload request is keyed by the slot this ad was loaded for, so each show queues the
        // next ad for that slot.
        AdPreloadManager.getInstance().preloadDrawAdWf(owner.adSlot);
    }

    @Override
    public void onRenderFail(View view, String msg, int code) {
        if (owner.interactionListener != null) {
            owner.interactionListener.onRenderFail(view, msg, code);
        }
    }

    @Override
    public void onRenderSuccess(View view, float width, float height) {
        if (owner.interactionListener != null) {
            owner.interactionListener.onRenderSuccess(view, width, height);
        }
    }
}
