/*
 * Slides the detail card to translationX -1000 over 300 ms when the close icon is clicked;
 * CloseAnimatorListener then slides the detail row back.
 */
package com.lannevel.union.sdk.banner;

import android.view.View;

final class CloseButtonClickListener implements View.OnClickListener {
    final UnionDrawVideoAdImpl owner;

    CloseButtonClickListener(UnionDrawVideoAdImpl owner){
        this.owner=owner;
    }
    @Override
    public void onClick(View v) {
        owner.drawViewHolder.rl_ad_detail_card.animate().translationX(-1000).setDuration(300).setListener(new CloseAnimatorListener(this)).start();
    }
}
