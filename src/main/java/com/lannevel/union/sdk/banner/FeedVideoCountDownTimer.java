package com.lannevel.union.sdk.banner;

import android.os.CountDownTimer;

import com.lannevel.adx.sdk.tracker.report.util.BLogger;

/**
 * Countdown for the alternate TT layout label. Each 1000 ms tick stores the time left in the
 * owner's remainingTime and shows whole seconds. For example, 9400 shows "9s".
 */
final class FeedVideoCountDownTimer extends CountDownTimer {
    final FeedVideoAdListener listener;

    FeedVideoCountDownTimer(FeedVideoAdListener listener, long startTime) {
        super(startTime, 1000);
        this.listener = listener;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        try {
            listener.owner.remainingTime = millisUntilFinished;
            if (millisUntilFinished < 0) {
                listener.owner.ttViewHolder.ad_video_time.setText("0s");
            } else {
                listener.owner.ttViewHolder.ad_video_time.setText(millisUntilFinished / 1000 + "s");
            }
        } catch (Exception e) {

        }
        BLogger.d("UAD_LOG", "downTime=" + millisUntilFinished);
    }

    @Override
    public void onFinish() {

    }
}
