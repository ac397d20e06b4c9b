package com.mivorio.dev649829.app640959;

import android.content.Context;
import android.graphics.Canvas;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * Like MaxTextureSizeLinearLayout, records the maximum bitmap size on its first draw, but then
 * also removes itself from its parent. The parent must be a ViewGroup, or the cast in onDraw
 * throws.
 */
public class MaxTextureSizeView extends View {
    public MaxTextureSizeView(Context context, AttributeSet attrs, int defaultStyle) {
        super(context, attrs, defaultStyle);
        // Draw once to determine the device's maximum texture size
        setWillNotDraw(false);
    }

    public MaxTextureSizeView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Draw once to determine the device's maximum texture size
        setWillNotDraw(false);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Only a hardware-accelerated canvas on API 14 or later writes TextureLimits; otherwise
        // the earlier values are kept.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH && canvas.isHardwareAccelerated()) {
            TextureLimits.maxWidth = canvas.getMaximumBitmapWidth();
            TextureLimits.maxHeight = canvas.getMaximumBitmapHeight();
        }

        ((ViewGroup) getParent()).removeView(this);
        // Don't draw this view ever again
        setWillNotDraw(true);
    }
}
