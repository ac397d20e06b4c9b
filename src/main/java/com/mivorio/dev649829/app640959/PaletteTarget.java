/*
 * Glide target that receives a decoded Palette and passes it on to a PaletteListener. Only the
 * one-argument constructor is public, so both sizes are always SIZE_ORIGINAL, and getSize reports
 * them straight back to Glide. Load start and load failure go to BaseTarget unchanged.
 */
package com.mivorio.dev649829.app640959;

import android.graphics.drawable.Drawable;

// Custom Glide target for receiving a Palette
public final class PaletteTarget extends com.bumptech.glide.request.target.BaseTarget {
    /**
     * Package-visible and not final, so it can be cleared or replaced later; while it is null,
     * onResourceReady drops the palette.
     */
    PaletteListener paletteListener;

    private final int targetWidth;
    private final int targetHeight;

    /**
     * Passes SIZE_ORIGINAL for both sizes, so the size check in getSize(cb) must accept that value or
     * every request throws.
     */
    public PaletteTarget(PaletteListener paletteListener) {
        this(paletteListener, SIZE_ORIGINAL, SIZE_ORIGINAL);
    }
    
    private PaletteTarget(PaletteListener paletteListener, int targetWidth, int targetHeight) {
        this.paletteListener = paletteListener;
        this.targetWidth = targetWidth;
        this.targetHeight = targetHeight;
    }
    
    @Override
    public void onLoadStarted(Drawable placeholder) {
        super.onLoadStarted(placeholder);
    }

    @Override
    public void getSize(com.bumptech.glide.request.target.SizeReadyCallback cb) {
        // Throws only for sizes that are neither positive nor SIZE_ORIGINAL.
        if (!com.bumptech.glide.util.Util.isValidDimensions(targetWidth, targetHeight)) {
            throw new IllegalArgumentException("Width and height must both be > 0 or Target#SIZE_ORIGINAL, but given"
                        + " width: " + targetWidth + " and height: " + targetHeight
                        + ", either provide dimensions in the constructor"
                        + " or call override()");
        }


        cb.onSizeReady(targetWidth, targetHeight);
    }

    @Override
    public void onLoadFailed(Exception e, Drawable errorDrawable) {
        super.onLoadFailed(e, errorDrawable);
    }

    @Override
    public void onResourceReady(Object resource, com.bumptech.glide.request.animation.GlideAnimation transition) {
        // The resource must be a android.support.v7.graphics.Palette; anything else fails with
        // ClassCastException.
        android.support.v7.graphics.Palette palette = (android.support.v7.graphics.Palette) resource;
        // Read into a local once, so the null check and the call both use the same listener.
        PaletteListener listener = paletteListener;

        if (listener != null) {
            listener.onPaletteReady(palette);
        }
    }
}
