/*
 * Video listener for the alternate tt layout. Like the other video listeners, it relays callbacks
 * to videoListener and tracks play time through playStartTime. In scene 1 it also drives the
 * static downTimer, which counts down the ad_video_time label. Start builds a
 * FeedVideoCountDownTimer from adInfo.videoDuration. Pause cancels the timer, and remainingTime
 * keeps the last tick. Resume builds a new timer from remainingTime.
 */
package com.lannevel.union.sdk.banner;

import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.lannevel.union.sdk.report.AdEventTracker;

final class FeedVideoAdListener implements TTFeedAd.VideoAdListener {
    final UnionDrawVideoAdImpl owner;

    FeedVideoAdListener(UnionDrawVideoAdImpl owner){
        this.owner=owner;
    }
    @Override
    public void onVideoLoad(TTFeedAd ad) {
        if (owner.videoListener != null) {
            owner.videoListener.onVideoLoad();
        }
    }

    @Override
    public void onVideoError(int errorCode, int extraCode) {
        if (owner.videoListener != null) {
            owner.videoListener.onVideoError(errorCode, extraCode);
        }

        // The detail is sent as "errorCode:extraCode" under source "tt", for example "3:7".
        AdEventTracker.reportError(owner.adInfo.slotId, "tt", 60009, errorCode + ":" + extraCode);
    }

    @Override
    public void onVideoAdStartPlay(TTFeedAd ad) {
        owner.playStartTime = System.currentTimeMillis();
        if (owner.videoListener != null) {
            owner.videoListener.onVideoAdStartPlay();
        }

        // The countdown runs only in scene 1 and only with a positive videoDuration. This matches
        // doTTOtherAdStyle, which shows the label under the same condition.
        if (owner.scene == 1 && owner.adInfo != null && owner.adInfo.videoDuration > 0) {
            // downTimer is static, so this cancels a countdown started by any instance before
            // replacing it.
            if (UnionDrawVideoAdImpl.downTimer != null) {
                UnionDrawVideoAdImpl.downTimer.cancel();
                UnionDrawVideoAdImpl.downTimer = null;
            }
            // videoDuration is used as milliseconds, and a new play starts over from it. For
            // example, 15000 gives a countdown from 15000 ms with one tick per second.
            owner.remainingTime = (long) owner.adInfo.videoDuration;
            UnionDrawVideoAdImpl.downTimer = new FeedVideoCountDownTimer(this, owner.remainingTime);
            UnionDrawVideoAdImpl.downTimer.start();
        }
    }

    @Override
    public void onVideoAdComplete(TTFeedAd ad) {
        AdEventTracker.reportVideoComplete(owner.adInfo);
        if (owner.videoListener != null) {
            owner.videoListener.onVideoAdComplete();
        }
    }

    @Override
    public void onVideoAdContinuePlay(TTFeedAd ad) {
        owner.playStartTime = System.currentTimeMillis();
        if (owner.videoListener != null) {
            owner.videoListener.onVideoAdContinuePlay();
        }
        // The scene-1 countdown continues from the time left at pause.
        if (owner.scene == 1 && owner.remainingTime > 0) {
            // The old timer is cancelled first so that two timers never write the same label. The
            // new timer picks up from the last tick's value.
            if (UnionDrawVideoAdImpl.downTimer != null) {
                UnionDrawVideoAdImpl.downTimer.cancel();
            }
            UnionDrawVideoAdImpl.downTimer = new FeedVideoCountDownTimer(this, owner.remainingTime);
            UnionDrawVideoAdImpl.downTimer.start();
        }
    }

    @Override
    public void onProgressUpdate(long current, long duration) {
        if (owner.videoListener != null) {
            owner.videoListener.onProgressUpdate(current, duration);
        }
    }

    @Override
    public void onVideoAdPaused(TTFeedAd ad) {
        // Reports the milliseconds since start or resume, then clears the start time.
        AdEventTracker.reportPlayDuration(owner.adInfo, System.currentTimeMillis() - owner.playStartTime);
        owner.playStartTime = 0;
        if (owner.videoListener != null) {
            owner.videoListener.onVideoAdPaused();
        }
        // Cancelling leaves remainingTime at the last tick, and onVideoAdContinuePlay starts from
        // that value.
        if (UnionDrawVideoAdImpl.downTimer != null) {
            UnionDrawVideoAdImpl.downTimer.cancel();
        }
    }


}
