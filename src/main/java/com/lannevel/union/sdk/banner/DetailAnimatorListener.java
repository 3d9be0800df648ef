package com.lannevel.union.sdk.banner;

import android.animation.Animator;
import android.os.Handler;
import android.view.View;

final class DetailAnimatorListener implements Animator.AnimatorListener {
    final UnionDrawVideoAdImpl owner;

    DetailAnimatorListener(UnionDrawVideoAdImpl owner){
        this.owner=owner;
    }
    @Override
    public void onAnimationStart(Animator animator) {
        // The handlers use the calling thread's looper. The button appears 3000 ms after start and
        // is selected at 5000 ms.
        new Handler().postDelayed(new ShowButtonRunnable(this), 3000);
        new Handler().postDelayed(new SelectButtonRunnable(this), 5000);
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        // After the detail row finishes, the card is shown and slides from -1000 to 0 over 300 ms.
        // release() cancels the animator after it drops the views, so then nothing is shown.
        if (owner.drawViewHolder != null) {
            owner.drawViewHolder.rl_ad_detail_card.setVisibility(View.VISIBLE);
            owner.drawViewHolder.rl_ad_detail_card.animate().translationX(0).setDuration(300).start();
        }
    }

    @Override
    public void onAnimationCancel(Animator animator) {

    }

    @Override
    public void onAnimationRepeat(Animator animator) {

    }
}
