/*
 * Runnable posted 3000 ms after a scene-3 show. It builds a 400 ms slide-up animation, then after
 * another 500 ms makes the layout visible and starts the animation.
 */
package com.lannevel.union.sdk.banner;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.RelativeLayout;

final class SlideInRunnable implements Runnable {
    final UnionDrawVideoAdImpl owner;
    final RelativeLayout layout;

    SlideInRunnable(UnionDrawVideoAdImpl owner, RelativeLayout layout){
        this.owner=owner;
        this.layout=layout;
    }
    @Override
    public void run() {
        if (layout != null) {
            // Y runs from 1 to 0 of the view's own height, so the view rises from one full height
            // below into place. X does not move.
            TranslateAnimation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 1, Animation.RELATIVE_TO_SELF, 0);
            animation.setDuration(400);
            layout.postDelayed(new Runnable() {

                @Override
                public void run() {
                    // Visibility is set just before the animation starts, so the container that
                    // was GONE first appears at the start of the slide.
                    layout.setVisibility(View.VISIBLE);
                    layout.startAnimation(animation);

                }
            }, 500);

        }
    }
}
