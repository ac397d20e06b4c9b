package com.mivorio.dev649829.app640959;

import android.graphics.Bitmap;

import com.bumptech.glide.load.resource.c_2;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Collections;

/**
 * The first byte selects the branch. A 0 sends the rest to paletteDecoder; any other value sends
 * the whole stream, that byte included, to bitmapDecoder.
 */
public class PaletteBitmapDecoder implements com.bumptech.glide.load.e {
    private final com.bumptech.glide.load.e<InputStream, android.support.v7.d.b> paletteDecoder;
    private final com.bumptech.glide.load.e<InputStream, Bitmap> bitmapDecoder;

    public PaletteBitmapDecoder(com.bumptech.glide.load.e<InputStream, android.support.v7.d.b> paletteDecoder, com.bumptech.glide.load.e<InputStream, Bitmap> bitmapDecoder) {
        this.paletteDecoder = paletteDecoder;
        this.bitmapDecoder = bitmapDecoder;
    }

    /**
     * Returns the simple class name, "PaletteBitmapDecoder".
     */
    @Override
    public String a() {
        return PaletteBitmapDecoder.class.getSimpleName();
    }

    /**
     * The source must be an InputStream; any other type fails with ClassCastException.
     */
    @Override
    public com.bumptech.glide.load.b.l a(Object source, int width, int height) throws IOException {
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
    private com.bumptech.glide.load.b.l<android.support.v7.d.b> decodePalette(InputStream stream, int width, int height) throws IOException {
        // A BufferedInputStream supports mark and reset, which the one-byte peek below depends on.
        if (!stream.markSupported()) {
            stream = new BufferedInputStream(stream);
        }
        if (!stream.markSupported()) {
            throw new IllegalArgumentException("Cannot peek");
        }
        // Peek at the first byte
        stream.mark(1);
        // An empty stream gives -1 here, which is not 0, so it takes the bitmap branch.
        int magic = stream.read();
        // Resetting puts the peeked byte back, so the bitmap decoder still sees the full data.
        stream.reset();

        com.bumptech.glide.load.b.l<android.support.v7.d.b> result;
        if (magic == 0) {
            // Read the byte we just peeked as magic.
            if (stream.read() != 0) {
                throw new IOException("Cannot read palette magic.");
            }
            // The magic byte is already consumed, so paletteDecoder receives only the bytes
            // written after it by PaletteEncoder.
            result = paletteDecoder.a(stream, width, height);
        } else {
            com.bumptech.glide.load.b.l<Bitmap> bitmapResource = bitmapDecoder.a(stream, width, height);
            try {
                android.support.v7.d.b palette = new android.support.v7.d.b.a(bitmapResource.a()).
                        a().
                        a(PaletteTargets.target1).
                        a(PaletteTargets.target2).
                        a(PaletteTargets.target3).
                        a(PaletteTargets.target4).
                        a(PaletteTargets.target5).
                        a(PaletteTargets.target6).
                        a(PaletteTargets.target7).
                        a(PaletteTargets.target8).
                        b();

                // The rebuild below runs only when the list in field a of the first result is
                // empty.
                if (Collections.unmodifiableList(palette.a).isEmpty()) {

                    // Nothing found: build again with the builder's list cleared
                    android.support.v7.d.b.a builder = new android.support.v7.d.b.a(bitmapResource.a()).
                            a().
                            a(PaletteTargets.target1).
                            a(PaletteTargets.target2).
                            a(PaletteTargets.target3).
                            a(PaletteTargets.target4).
                            a(PaletteTargets.target5).
                            a(PaletteTargets.target6).
                            a(PaletteTargets.target7).
                            a(PaletteTargets.target8);

                    builder.a.clear();

                    palette = builder.b();
                }

                result = new c_2<>(palette);
            } finally {
                // Runs whether or not building the palette throws.
                bitmapResource.c();
            }
        }
        return result;
    }
}
