/*
 * Interaction listener that doTTOtherAdStyle registers for the alternate tt layout (scenes 1 to
 * 3). A creative click is reported and forwarded with type 0. A show is forwarded with a null
 * view, reported as both show and impression, and triggers a preload for the slot. In scene 3 the
 * show also schedules the hidden info container to slide in. Plain clicks are ignored.
 */
package com.lannevel.union.sdk.banner;

import android.view.View;
import android.widget.RelativeLayout;

import com.bytedance.sdk.openadsdk.TTNativeAd;
import com.lannevel.union.sdk.report.AdEventTracker;
import com.lannevel.union.sdk.preload.AdPreloadManager;

final class FeedAdInteractionListener implements TTNativeAd.AdInteractionListener {
    final UnionDrawVideoAdImpl owner;

    FeedAdInteractionListener(UnionDrawVideoAdImpl owner){
        this.owner=owner;
    }
    @Override
    public void onAdClicked(View view, TTNativeAd ad) {

    }

    @Override
    public void onAdCreativeClick(View view, TTNativeAd ad) {
        // This listener reports the click before the app callback. ExpressInteractionListener does
        // it in the other order.
        AdEventTracker.reportClick(owner.adInfo);
        if (owner.interactionListener != null) {
            owner.interactionListener.onAdClick(view, 0);
        }
    }

    @Override
    public void onAdShow(TTNativeAd ad) {
        if (owner.interactionListener != null) {
            owner.interactionListener.onAdShow(null, 0);
        }
        AdEventTracker.reportShow(owner.adInfo);
        AdEventTracker.reportImpression(owner.adInfo);
        AdPreloadManager.getInstance().preloadDrawAdWf(owner.adSlot);
        // 场景3时延迟滑入广告信息
        if (owner.ttViewHolder != null && owner.ttViewHolder.adInfoContainer != null) {
            // Exceptions while scheduling are swallowed, so a failure here does not leave the SDK
            // callback with an exception. The reports above have already been sent by then.
            try {
                // In scene 3, adInfoContainer starts out GONE. SlideInRunnable runs 3000 ms after
                // the show and waits another 500 ms, so the container appears about 3.5 s after
                // the show.
                if (owner.scene == 3) {
                    RelativeLayout relativeLayout = owner.ttViewHolder.adInfoContainer;
                    relativeLayout.postDelayed(new SlideInRunnable(owner, relativeLayout), 3000);
                }
            } catch (Exception e) {

            }
        }
    }
}
