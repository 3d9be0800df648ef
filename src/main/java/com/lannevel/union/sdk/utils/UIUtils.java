/*
 * Converts display size from pixels to dp by dividing by the density. A 1080-pixel-wide screen at
 * density 3.0 gives 360 dp.
 */
package com.lannevel.union.sdk.utils;

import android.content.Context;
import android.util.DisplayMetrics;

public class UIUtils {

    /**
     * 屏幕宽度，单位dp
     */
    public static float getScreenWidthDp(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return metrics.widthPixels / metrics.density;
    }

    /**
     * 屏幕高度，单位dp
     */
    public static float getHeight(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return metrics.heightPixels / metrics.density;
    }
}
