package com.lannevel.union.sdk.banner;

import android.view.View;

final class ShowButtonRunnable implements Runnable {
    final DetailAnimatorListener listener;

    ShowButtonRunnable(DetailAnimatorListener listener){
        this.listener=listener;
    }
    @Override
    public void run() {
        // Runs 3000 ms after the detail animation starts, unless the ad was released since.
        if (listener.owner.drawViewHolder != null) {
            listener.owner.drawViewHolder.btn_video_ad_action.setVisibility(View.VISIBLE);
        }
    }
}
