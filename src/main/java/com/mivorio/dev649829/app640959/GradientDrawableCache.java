package com.mivorio.dev649829.app640959;

import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.PaintDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RectShape;
import android.util.LruCache;

/**
 * Cache for gradient drawables, in order to avoid performance penalties due to repeated allocation.
 */
public final class GradientDrawableCache {
    // Cache for gradient drawables
    private static final LruCache<Integer, Drawable> gradientCache = new LruCache<>(10);

    /*
        Returns a gradient drawable that fades the colour in from top to bottom,
        creating and caching it on first use.
    */
    public static Drawable getGradientDrawable() {
        // Attempt to get it from the cache
        Drawable result = gradientCache.get(-1526726204);

        // Otherwise, create a new one
        if (result == null) {
            // Math.max(12, 2) always gives 12 stops.
            final int stops = Math.max(12, 2);

            final PaintDrawable d = new PaintDrawable();
            result = d;

            d.setShape(new RectShape());

            final int[] colors = new int[stops];

            int color = -452984832;
            int red = Color.red(color);
            int green = Color.green(color);
            int blue = Color.blue(color);
            int alpha = Color.alpha(color);

            // Generate gradient stops
            for (int k = 0; k < stops; k++) {
                // Calculate a gradient alpha value, using a x^3 function
                float x = (float) Math.pow(k * 1.0f / (stops - 1), 3.0);

                x = Math.max(0.0f, Math.min(1.0f, x));

                // Alpha follows (k/11)^3 of the base alpha: k=0 gives 0, k=6 about 16%, and k=11
                // the full alpha, so the top stays faint.
                int a = (int) (x * alpha);

                colors[k] = Color.argb(a, red, green, blue);
            }

            d.setShaderFactory(new ShapeDrawable.ShaderFactory() {
                private final float startX = 0.0f;
                private final float startY = 0.0f;
                private final float endX = 0.0f;
                private final float endY = 1.0f;

                private final int[] shaderColors = colors;

                @Override
                public Shader resize(int width, int height) {
                    // Runs on each resize. The gradient goes from (0, 0) to (0, height), with the
                    // colours spaced evenly because no positions are given.
                    return new LinearGradient(width * startX, height * startY, width * endX, height * endY, shaderColors, null /*stops*/, Shader.TileMode.CLAMP);
                }
            });

            // One fixed key, so the cache holds only this entry and every caller shares the same
            // Drawable instance.
            gradientCache.put(-1526726204, result);
        }

        return result;
    }
}
