/*
 * Combined interaction and playback listener for the ks draw ad, attached in
 * setInteractionListener. Clicks and shows go to interactionListener with a null view and type 0
 * and then to the tracker, and a show also preloads the next ad for the slot. Start and resume
 * stamp playStartTime, and pause reports the time since then. In scene 1 the static downTimer
 * counts down from adInfo.videoDuration at start (KsCountDownTimerStart) and from remainingTime at
 * resume (KsCountDownTimerResume).
 */
package com.lannevel.union.sdk.banner;

import com.kwad.sdk.api.KsDrawAd;
import com.lannevel.adx.sdk.tracker.report.util.BLogger;
import com.lannevel.union.sdk.report.AdEventTracker;
import com.lannevel.union.sdk.preload.AdPreloadManager;

final class KsDrawInteractionListener implements KsDrawAd.AdInteractionListener {
    final UnionDrawVideoAdImpl owner;

    KsDrawInteractionListener(UnionDrawVideoAdImpl owner){
        this.owner=owner;
    }

    @Override
            public void onAdClicked() {
                if (owner.interactionListener != null) {
                    owner.interactionListener.onAdClick(null, 0);
                }
                AdEventTracker.reportClick(owner.adInfo);
            }

            @Override
            public void onAdShow() {
                if (owner.interactionListener != null) {
                    owner.interactionListener.onAdShow(null, 0);
                }
                AdEventTracker.reportShow(owner.adInfo);
                AdEventTracker.reportImpression(owner.adInfo);
                // Each show queues a preload for this ad's slot.
                AdPreloadManager.getInstance().preloadDrawAdWf(owner.adSlot);
            }

            @Override
            public void onVideoPlayStart() {
                owner.playStartTime = System.currentTimeMillis();
                if (owner.videoListener != null) {
                    owner.videoListener.onVideoAdStartPlay();
                }
                BLogger.d("UAD_LOG", "onVideoPlayStart");
                // The countdown runs only in scene 1 and only when a positive duration is known.
                // downTimer is static, so a countdown from any instance is cancelled first.
                if (owner.scene == 1 && owner.adInfo != null && owner.adInfo.videoDuration > 0) {
                    if (UnionDrawVideoAdImpl.downTimer != null) {
                        UnionDrawVideoAdImpl.downTimer.cancel();
                        UnionDrawVideoAdImpl.downTimer = null;
                    }
                    // videoDuration is taken as milliseconds. For example, 12000 gives a 12000 ms
                    // countdown with a tick each second, and each tick updates remainingTime.
                    owner.remainingTime =  (long) owner.adInfo.videoDuration;
                    UnionDrawVideoAdImpl.downTimer = new KsCountDownTimerStart(this, owner.remainingTime);
                    UnionDrawVideoAdImpl.downTimer.start();
                }
            }

            @Override
            public void onVideoPlayPause() {
                BLogger.d("UAD_LOG", "onVideoPlayPause");
                // Reports the milliseconds since play start or resume, then clears the start time.
                AdEventTracker.reportPlayDuration(owner.adInfo, System.currentTimeMillis() - owner.playStartTime);
                owner.playStartTime = 0;
                if (owner.videoListener != null) {
                    owner.videoListener.onVideoAdPaused();
                }
                // Cancelling keeps remainingTime at the last tick, so onVideoPlayResume can
                // continue from there.
                if (UnionDrawVideoAdImpl.downTimer != null) {
                    UnionDrawVideoAdImpl.downTimer.cancel();
                }
            }

            @Override
            public void onVideoPlayResume() {
                BLogger.d("UAD_LOG", "onVideoPlayResume");
                owner.playStartTime = System.currentTimeMillis();
                if (owner.videoListener != null) {
                    owner.videoListener.onVideoAdContinuePlay();
                }
                // Unlike the start path, resume checks the remaining time and not the duration.
                // The countdown restarts only when earlier ticks left time over.
                if (owner.scene == 1 && owner.adInfo != null && owner.remainingTime > 0) {
                    if (UnionDrawVideoAdImpl.downTimer != null) {
                        UnionDrawVideoAdImpl.downTimer.cancel();
                        UnionDrawVideoAdImpl.downTimer = null;
                    }
                    // The resume timer writes the same label and field as the start timer; only
                    // its starting value differs.
                    UnionDrawVideoAdImpl.downTimer = new KsCountDownTimerResume(this, owner.remainingTime);
                    UnionDrawVideoAdImpl.downTimer.start();
                }
            }

            @Override
            public void onVideoPlayEnd() {
                AdEventTracker.reportVideoComplete(owner.adInfo);
                if (owner.videoListener != null) {
                    owner.videoListener.onVideoAdComplete();
                }
            }

            @Override
            public void onVideoPlayError() {
                if (owner.videoListener != null) {
                    // This callback receives no error code, so 403 is passed as both codes and
                    // reported as "403:403" under source "ks".
                    owner.videoListener.onVideoError(403, 403);
                }
                AdEventTracker.reportError(owner.adInfo.slotId, "ks", 60009, 403 + ":" + 403);
            }


        }
