/*
 * Decodes a Glide input stream into a Palette resource, and picks the path by the stream's first
 * byte. A leading zero byte, as PaletteEncoder writes it, means the rest of the stream goes to the
 * injected palette decoder. Any other first byte means the whole stream is a compressed image: the
 * bitmap decoder turns it into a Bitmap, and a palette is generated from that bitmap over eight
 * PaletteTargets targets. The bitmap resource is recycled once the palette is built.
 */
package com.mivorio.dev649829.app640959;

import android.graphics.Bitmap;

import com.bumptech.glide.load.resource.SimpleResource;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Raw ResourceDecoder: decode casts its Object source to InputStream, so a source of any other
 * type throws ClassCastException.
 */
public class PaletteBitmapDecoder implements com.bumptech.glide.load.ResourceDecoder {
    /**
     * Used for streams that start with the zero marker; it receives the stream positioned just
     * after that byte.
     */
    private final com.bumptech.glide.load.ResourceDecoder<InputStream, android.support.v7.graphics.Palette> paletteDecoder;
    /**
     * Used for every other stream, which it reads from the first byte as a compressed image.
     */
    private final com.bumptech.glide.load.ResourceDecoder<InputStream, Bitmap> bitmapDecoder;

    public PaletteBitmapDecoder(com.bumptech.glide.load.ResourceDecoder<InputStream, android.support.v7.graphics.Palette> paletteDecoder, com.bumptech.glide.load.ResourceDecoder<InputStream, Bitmap> bitmapDecoder) {
        this.paletteDecoder = paletteDecoder;
        this.bitmapDecoder = bitmapDecoder;
    }

    @Override
    public String getId() {
        // The id is the same for every instance, whatever decoders are injected.
        return PaletteBitmapDecoder.class.getSimpleName();
    }

    @Override
    public com.bumptech.glide.load.engine.Resource decode(Object source, int width, int height) throws IOException {
        return decodePalette((InputStream) source, width, height);
    }

    /**
     * Read a stream that may contain either a compressed bitmap or a Palette.
     * <p/>
     * Data is encoded as follows:
     * - one byte: 0 for a stream containing a Palette
     * non-0 for a stream containing a compressed bitmap
     * - byte stream: the actual data.
     */
    private com.bumptech.glide.load.engine.Resource<android.support.v7.graphics.Palette> decodePalette(InputStream stream, int width, int height) throws IOException {
        // Peeking needs mark and reset; a BufferedInputStream supports both, so wrapping gives the
        // support that a raw stream lacks.
        if (!stream.markSupported()) {
            stream = new BufferedInputStream(stream);
        }
        if (!stream.markSupported()) {
            throw new IllegalArgumentException("Cannot peek");
        }
        // Peek at the first byte
        stream.mark(1);
        // On an empty stream read() returns -1, which is not 0, so an empty stream goes to the
        // bitmap branch.
        int magic = stream.read();
        // Reset puts the peeked byte back, so both branches see the stream from its first byte.
        stream.reset();

        com.bumptech.glide.load.engine.Resource<android.support.v7.graphics.Palette> result;
        // Zero is the marker that PaletteEncoder writes ahead of an encoded palette.
        if (magic == 0) {
            // Read the byte we just peeked as magic.
            if (stream.read() != 0) {
                throw new IOException("Cannot read palette magic.");
            }
            // The marker byte has just been consumed, so the palette decoder starts at the palette
            // data itself.
            result = paletteDecoder.decode(stream, width, height);
        } else {
            // The peeked byte belongs to the image data, so the whole stream goes to the bitmap
            // decoder.
            com.bumptech.glide.load.engine.Resource<Bitmap> bitmapResource = bitmapDecoder.decode(stream, width, height);
            try {
                // clearFilters drops the builder's default colour filters, so every pixel colour
                // can form a swatch before it is matched against the eight added targets.
                android.support.v7.graphics.Palette palette = new android.support.v7.graphics.Palette.Builder(bitmapResource.get()).
                        clearFilters().
                        addTarget(PaletteTargets.VIBRANT).
                        addTarget(PaletteTargets.LIGHT_VIBRANT).
                        addTarget(PaletteTargets.DARK_VIBRANT).
                        addTarget(PaletteTargets.MUTED).
                        addTarget(PaletteTargets.LIGHT_MUTED).
                        addTarget(PaletteTargets.DARK_MUTED).
                        addTarget(PaletteTargets.LIGHTEST).
                        addTarget(PaletteTargets.DARKEST).
                        generate();

                // The rebuild below runs only when the first result has no swatches.
                if (palette.getSwatches().isEmpty()) {

                    // Nothing found: build again with the builder's list cleared
                    android.support.v7.graphics.Palette.Builder builder = new android.support.v7.graphics.Palette.Builder(bitmapResource.get()).
                            clearFilters().
                            addTarget(PaletteTargets.VIBRANT).
                            addTarget(PaletteTargets.LIGHT_VIBRANT).
                            addTarget(PaletteTargets.DARK_VIBRANT).
                            addTarget(PaletteTargets.MUTED).
                            addTarget(PaletteTargets.LIGHT_MUTED).
                            addTarget(PaletteTargets.DARK_MUTED).
                            addTarget(PaletteTargets.LIGHTEST).
                            addTarget(PaletteTargets.DARKEST);

                    builder.clearTargets();

                    palette = builder.generate();
                }

                // The palette is wrapped in a SimpleResource, which needs no cleanup of its own.
                result = new SimpleResource<>(palette);
            } finally {
                // Recycled in finally, so the bitmap resource is released even when palette
                // generation throws.
                bitmapResource.recycle();
            }
        }
        return result;
    }
}
