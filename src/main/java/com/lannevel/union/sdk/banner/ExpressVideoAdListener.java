/*
 * Video listener for the express ad. It relays each playback callback to the app's videoListener
 * when one is set and adds tracking around them. Start and resume stamp owner.playStartTime, and
 * pause reports the time since that stamp and then clears it. Completion is reported before the
 * app is told, and errors after. Retry clicks are ignored.
 */
package com.lannevel.union.sdk.banner;

import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.lannevel.union.sdk.report.AdEventTracker;

final class ExpressVideoAdListener implements  TTNativeExpressAd.ExpressVideoAdListener {
    final UnionDrawVideoAdImpl owner;

    ExpressVideoAdListener(UnionDrawVideoAdImpl owner){
        this.owner=owner;
    }
 @Override
    public void onVideoLoad() {
        if (owner.videoListener != null) {
            owner.videoListener.onVideoLoad();
        }
    }

    @Override
    public void onVideoError(int errorCode, int extraCode) {
        if (owner.videoListener != null) {
            owner.videoListener.onVideoError(errorCode, extraCode);
        }
        // The detail is sent as "errorCode:extraCode" under source "tt". For example, codes 3 and
        // 7 give "3:7".
        AdEventTracker.reportError(owner.adInfo.slotId, "tt", 60009, errorCode + ":" + extraCode);
    }

    @Override
    public void onVideoAdStartPlay() {
        // onVideoAdPaused subtracts this stamp to get the played time.
        owner.playStartTime = System.currentTimeMillis();
        if (owner.videoListener != null) {
            owner.videoListener.onVideoAdStartPlay();
        }
    }

    @Override
    public void onVideoAdComplete() {
        // The completion report is sent before the app callback runs.
        AdEventTracker.reportVideoComplete(owner.adInfo);
        if (owner.videoListener != null) {
            owner.videoListener.onVideoAdComplete();
        }
    }

    @Override
    public void onVideoAdContinuePlay() {
        // A resume restarts the stamp, so each pause reports only the stretch since the last start
        // or resume.
        owner.playStartTime = System.currentTimeMillis();
        if (owner.videoListener != null) {
            owner.videoListener.onVideoAdContinuePlay();
        }
    }

    @Override
    public void onProgressUpdate(long current, long duration) {
        if (owner.videoListener != null) {
            owner.videoListener.onProgressUpdate(current, duration);
        }
    }

    @Override
    public void onVideoAdPaused() {
        // Reports the milliseconds since start or resume, then clears the start time.
        AdEventTracker.reportPlayDuration(owner.adInfo, System.currentTimeMillis() - owner.playStartTime);
        owner.playStartTime = 0;
        if (owner.videoListener != null) {
            owner.videoListener.onVideoAdPaused();
        }
    }

    @Override
    public void onClickRetry() {

    }
}
