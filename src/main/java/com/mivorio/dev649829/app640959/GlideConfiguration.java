/*
 * Configures Glide to prefer 32-bit ARGB_8888 bitmaps when decoding, which uses more memory in
 * exchange for full color and alpha; it registers no extra components.
 */
package com.mivorio.dev649829.app640959;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.load.DecodeFormat;

public class GlideConfiguration implements com.bumptech.glide.module.GlideModule {
    @Override
    public final void applyOptions(Context context, GlideBuilder builder) {
        builder.setDecodeFormat(DecodeFormat.PREFER_ARGB_8888);
    }

    @Override
    public final void registerComponents(Context context, Glide glide) {
        // Registers nothing: Glide's own components serve the app.
    }
}
