/*
 * Reads a Palette from a stream by deserializing one PaletteHolder object and wrapping its rebuilt
 * palette in a Glide resource; the width and height are ignored.
 */
package com.mivorio.dev649829.app640959;

import com.bumptech.glide.load.resource.SimpleResource;

import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;

/**
 * This decoder deserializes a Palette instance with the aid of <code>PaletteHolder</code>.
 * Its corresponding encoder (serializer) is <code>PaletteSerializedEncoder</code>.
 */
public class PaletteSerializedDecoder implements com.bumptech.glide.load.ResourceDecoder {
    /**
     * Any failure, including ClassNotFoundException or a ClassCastException when the object is not
     * a PaletteHolder, becomes an IOException with the cause attached.
     */
    private static com.bumptech.glide.load.engine.Resource<android.support.v7.graphics.Palette> readPalette(InputStream stream) throws IOException {
        try {
            // The object stream is not closed here, so the caller's stream stays open.
            ObjectInputStream objectStream = new ObjectInputStream(stream);
            PaletteHolder holder = (PaletteHolder) objectStream.readObject();
            return new SimpleResource<>(holder.palette);
        } catch (Exception e) {
            throw new IOException("Cannot read palette", e);
        }
    }

    @Override
    public String getId() {
        return PaletteSerializedDecoder.class.getSimpleName();
    }

    @Override
    public com.bumptech.glide.load.engine.Resource decode(Object stream, int width, int height) throws IOException {
        return readPalette((InputStream) stream);
    }
}
