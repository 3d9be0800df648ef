/*
 * KsDrawInteractionListener builds this countdown on resume. Each tick writes the time left into
 * owner.remainingTime, so a later pause and resume continues from it. Each tick also sets
 * ksViewHolder.ad_video_time to whole seconds.
 */
package com.lannevel.union.sdk.banner;

import android.os.CountDownTimer;

import com.lannevel.adx.sdk.tracker.report.util.BLogger;

/**
 * Same countdown as KsCountDownTimerStart, but created on resume from the owner's remainingTime
 * instead of the full duration.
 */
final class KsCountDownTimerResume extends CountDownTimer {
    final KsDrawInteractionListener listener;

    KsCountDownTimerResume(KsDrawInteractionListener listener, long startTime) {
        super(startTime, 1000);
        this.listener = listener;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Exceptions while updating the label are swallowed, so the log line below still runs for
        // each tick.
        try {
            listener.owner.remainingTime = millisUntilFinished;
            // A negative value is shown as "0s" rather than a negative count.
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
