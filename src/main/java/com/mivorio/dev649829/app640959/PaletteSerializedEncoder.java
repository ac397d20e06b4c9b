package com.mivorio.dev649829.app640959;

import java.io.IOException;
import java.io.ObjectOutputStream;
import java.io.OutputStream;

/**
 * This encoder serializes a Palette instance with the aid of <code>PaletteHolder</code>.
 * Its corresponding decoder (deserializer) is <code>PaletteSerializedDecoder</code>.
 */
public class PaletteSerializedEncoder implements com.bumptech.glide.load.ResourceEncoder {
    @Override
    public String getId() {
        return PaletteSerializedEncoder.class.getSimpleName();
    }

    @Override
    public boolean encode(Object data, OutputStream stream) {
        return writePalette((com.bumptech.glide.load.engine.Resource) data, stream);
    }

    /* Saves a Palette in an application-specific format. */
    private static boolean writePalette(com.bumptech.glide.load.engine.Resource<android.support.v7.graphics.Palette> palette, OutputStream stream) {
        // Wraps the value of palette.get() so that it is written as one serializable object.
        PaletteHolder holder = new PaletteHolder(palette.get());

        try {
            ObjectOutputStream objectStream = new ObjectOutputStream(stream);
            objectStream.writeObject(holder);
            // Flush pushes out data the object stream still buffers; the caller's stream is left
            // open.
            objectStream.flush();
        } catch (IOException e) {
            // A write failure reports false instead of throwing.
            return false;
        }

        return true;
    }
}
