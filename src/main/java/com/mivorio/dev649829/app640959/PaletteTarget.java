package com.mivorio.dev649829.app640959;

import android.graphics.drawable.Drawable;

// Custom Glide target for receiving a Palette
public final class PaletteTarget extends com.bumptech.glide.f.b.a {
    PaletteListener paletteListener;

    private final int targetWidth;
    private final int targetHeight;

    /**
     * Passes Integer.MIN_VALUE for both sizes, so the size check in a(cb) must accept that value
     * or every request throws.
     */
    public PaletteTarget(PaletteListener paletteListener) {
        this(paletteListener, Integer.MIN_VALUE, Integer.MIN_VALUE);
    }
    
    private PaletteTarget(PaletteListener paletteListener, int targetWidth, int targetHeight) {
        this.paletteListener = paletteListener;
        this.targetWidth = targetWidth;
        this.targetHeight = targetHeight;
    }
    
    @Override
    public void a(Drawable placeholder) {
        super.a(placeholder);
    }

    @Override
    public void a(com.bumptech.glide.f.b.g cb) {
        // The check fails before the callback, so cb never receives sizes it rejects.
        if (!com.bumptech.glide.h.h.a(targetWidth, targetHeight)) {
            throw new IllegalArgumentException("Width and height must both be > 0 or Target#SIZE_ORIGINAL, but given"
                        + " width: " + targetWidth + " and height: " + targetHeight
                        + ", either provide dimensions in the constructor"
                        + " or call override()");
        }


        cb.a(targetWidth, targetHeight);
    }

    @Override
    public void a(Exception e, Drawable errorDrawable) {
        super.a(e, errorDrawable);
    }

    @Override
    public void a(Object resource, com.bumptech.glide.f.a.c transition) {
        // The resource must be an android.support.v7.d.b; anything else fails with
        // ClassCastException.
        android.support.v7.d.b palette = (android.support.v7.d.b) resource;
        // Read once into a local, so the null check and the call use the same listener.
        PaletteListener listener = paletteListener;

        if (listener != null) {
            listener.onPaletteReady(palette);
        }
    }
}
