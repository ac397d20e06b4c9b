package com.mivorio.dev649829.app640959;

import android.content.Context;
import android.content.res.Configuration;
import android.util.DisplayMetrics;

final class ScreenUtils {

    /**
     * Columns adapt in landscape, where the grid is wider than the width it was designed for.
     */
    static boolean shouldAdaptColumns(Context context) {
        return context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    /**
     * The width the grid is designed for: the screen's width in portrait, in pixels.
     */
    static int getReferenceWidth(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return Math.min(metrics.widthPixels, metrics.heightPixels);
    }
}
