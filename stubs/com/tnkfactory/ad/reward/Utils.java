package com.tnkfactory.ad.reward;

import android.app.Activity;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.util.DisplayMetrics;

/**
 * Stand-in for the TNK ad SDK's Utils: screen facts and colour lists.
 */
public class Utils {

    /** Width and height of the screen, in pixels. */
    public static int[] getScreenSize(Activity activity) {
        DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        return new int[] { metrics.widthPixels, metrics.heightPixels };
    }

    public static boolean isTablet(Activity activity) {
        int size = activity.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
        return size >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    /** The pressed colour while pressed, the normal colour otherwise. */
    public static ColorStateList getColorList(int normalColor, int pressedColor) {
        return new ColorStateList(
                new int[][] { new int[] { android.R.attr.state_pressed }, new int[] {} },
                new int[] { pressedColor, normalColor });
    }
}
