package com.lannevel.union.sdk.banner;

import android.os.CountDownTimer;

import com.lannevel.adx.sdk.tracker.report.util.BLogger;

/**
 * Countdown for the KS scene-1 label, started at play start. Each 1000 ms tick stores the time
 * left in the owner's remainingTime and shows whole seconds. For example, 9400 shows "9s".
 */
final class KsCountDownTimerStart extends CountDownTimer {
    final KsDrawInteractionListener listener;

    KsCountDownTimerStart(KsDrawInteractionListener listener, long startTime) {
        super(startTime, 1000);
        this.listener = listener;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        try {
            listener.owner.remainingTime = millisUntilFinished;
            if (millisUntilFinished < 0) {
                listener.owner.ksViewHolder.ad_video_time.setText("0s");
            } else {
                listener.owner.ksViewHolder.ad_video_time.setText(millisUntilFinished / 1000 + "s");
            }
        } catch (Exception e) {

        }
        BLogger.d("UAD_LOG", "downTime=" + millisUntilFinished);
    }

    @Override
    public void onFinish() {

    }
}
