package com.lannevel.union.sdk.banner;

import android.animation.Animator;

final class CloseAnimatorListener implements Animator.AnimatorListener {
    final CloseButtonClickListener listener;

    CloseAnimatorListener(CloseButtonClickListener listener){
        this.listener=listener;
    }

    @Override
    public void onAnimationStart(Animator animator) {

    }

    @Override
    public void onAnimationEnd(Animator animator) {
        // onAnimationEnd also fires after a cancel. The detail row slides back only when the card
        // actually reached -1000, and not after release().
        if (listener.owner.drawViewHolder != null
                && listener.owner.drawViewHolder.rl_ad_detail_card.getTranslationX() == -1000) {
            listener.owner.drawViewHolder.ll_ad_detail.animate().translationX(0).setDuration(300).start();
        }
    }

    @Override
    public void onAnimationCancel(Animator animator) {

    }

    @Override
    public void onAnimationRepeat(Animator animator) {

    }
}
