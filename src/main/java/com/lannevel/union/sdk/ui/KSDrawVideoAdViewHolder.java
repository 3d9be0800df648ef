/*
 * With no constructor, ad_video_time stays null until the owning ad assigns it.
 */
package com.lannevel.union.sdk.ui;

import android.widget.TextView;

/**
 * 快手Draw视频样式：快手自己渲染视图，只有倒计时标签
 */
public class KSDrawVideoAdViewHolder {
    public TextView ad_video_time;
}
