package com.mivorio.dev649829.app640959;

import com.bumptech.glide.load.resource.c_2;

import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;

/**
 * This decoder deserializes a Palette instance with the aid of <code>PaletteHolder</code>.
 * Its corresponding encoder (serializer) is <code>PaletteSerializedEncoder</code>.
 */
public class PaletteSerializedDecoder implements com.bumptech.glide.load.e {
    /**
     * Expects what PaletteSerializedEncoder writes: one serialized PaletteHolder. Any failure,
     * including a wrong class or a null holder, is rethrown as IOException.
     */
    private static com.bumptech.glide.load.b.l<android.support.v7.d.b> readPalette(InputStream stream) throws IOException {
        try {
            ObjectInputStream objectStream = new ObjectInputStream(stream);
            PaletteHolder holder = (PaletteHolder) objectStream.readObject();
            return new c_2<>(holder.palette);
        } catch (Exception e) {
            throw new IOException("Cannot read palette", e);
        }
    }

    @Override
    public String a() {
        return PaletteSerializedDecoder.class.getSimpleName();
    }

    /**
     * The stream must be an InputStream; width and height are ignored.
     */
    @Override
    public com.bumptech.glide.load.b.l a(Object stream, int width, int height) throws IOException {
        return readPalette((InputStream) stream);
    }
}
