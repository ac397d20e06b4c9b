package com.mivorio.dev649829.app640959;

import android.content.Context;
import android.graphics.Canvas;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * Draws once to record the device's maximum bitmap size in TextureLimits, then stops drawing. The
 * values are written only on API 14 or later with a hardware-accelerated canvas; otherwise
 * TextureLimits keeps what it already holds.
 */
public class MaxTextureSizeLinearLayout extends LinearLayout {
    public MaxTextureSizeLinearLayout(Context context, AttributeSet attrs, int defaultStyle) {
        super(context, attrs, defaultStyle);
        // Draw once to determine the device's maximum texture size
        setWillNotDraw(false);
    }

    public MaxTextureSizeLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Draw once to determine the device's maximum texture size
        setWillNotDraw(false);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // getMaximumBitmapWidth exists from API 14, and only a hardware-accelerated canvas reports
        // the GPU texture limit here.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH && canvas.isHardwareAccelerated()) {
            TextureLimits.maxWidth = canvas.getMaximumBitmapWidth();
            TextureLimits.maxHeight = canvas.getMaximumBitmapHeight();
        }

        // Don't draw this view ever again
        setWillNotDraw(true);
    }
}
