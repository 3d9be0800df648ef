package com.lannevel.union.sdk.banner;

final class SelectButtonRunnable implements Runnable {
    final DetailAnimatorListener listener;

    SelectButtonRunnable(DetailAnimatorListener listener){
        this.listener=listener;
    }
    @Override
    public void run() {
        // Runs 5000 ms after the detail animation starts, 2 s after the button appears, unless the
        // ad was released since.
        if (listener.owner.drawViewHolder != null) {
            listener.owner.drawViewHolder.btn_video_ad_action.setSelected(true);
        }
    }
}
