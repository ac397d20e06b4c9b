/*
 * Writes a Palette resource to a stream as a zero marker byte followed by the injected encoder's
 * output. PaletteBitmapDecoder reads this layout back through its palette branch.
 */
package com.mivorio.dev649829.app640959;

import java.io.IOException;
import java.io.OutputStream;

public class PaletteEncoder implements com.bumptech.glide.load.ResourceEncoder {
    private final com.bumptech.glide.load.ResourceEncoder<android.support.v7.graphics.Palette> paletteEncoder;

    public PaletteEncoder(com.bumptech.glide.load.ResourceEncoder<android.support.v7.graphics.Palette> paletteEncoder) {
        this.paletteEncoder = paletteEncoder;
    }

    @Override
    public String getId() {
        return PaletteEncoder.class.getSimpleName();
    }

    @Override
    public boolean encode(Object data, OutputStream stream) {
        return encodePalette((com.bumptech.glide.load.engine.Resource) data, stream);
    }

    // Encode a Palette.
    private boolean encodePalette(com.bumptech.glide.load.engine.Resource<android.support.v7.graphics.Palette> resource, OutputStream stream) {
        // Stays false when writing the marker throws IOException, which is swallowed, or when the
        // inner encoder reports failure.
        boolean ok = false;
        try {
            // The marker must come first, because the decoder peeks at it to tell palettes from
            // images.
            stream.write(0); // magic value.
            ok = paletteEncoder.encode(resource, stream);
        } catch (IOException e) {
        }
        return ok;
    }
}
