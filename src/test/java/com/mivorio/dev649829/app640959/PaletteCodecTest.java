/*
 * Robolectric tests, drawn with native graphics, of the Glide palette codec. PaletteBitmapDecoder
 * turns a stream into a Palette: it computes one from a bitmap, or reads back one that
 * PaletteEncoder wrote. PaletteTarget hands a loaded palette to its listener. setUp pairs the
 * app's serialized palette decoder with Glide's stream bitmap decoder, while the second test swaps
 * in recording stubs to see which decoder gets each stream. A first byte of zero marks a cached
 * palette, and any other first byte a bitmap.
 */
package com.mivorio.dev649829.app640959;

import android.app.Application;
import android.graphics.Bitmap;
import android.support.v7.graphics.Palette;
import android.support.v7.graphics.Target;

import com.bumptech.glide.load.ResourceDecoder;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.resource.SimpleResource;
import com.bumptech.glide.load.resource.bitmap.StreamBitmapDecoder;
import com.bumptech.glide.module.GlideModule;
import com.bumptech.glide.module.ManifestParser;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PaletteCodecTest {
    private Application app;
    private PaletteBitmapDecoder decoder;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // A new decoder for each test, built on the application context.
        decoder = new PaletteBitmapDecoder(new PaletteSerializedDecoder(), new StreamBitmapDecoder(app));
    }

    @SuppressWarnings("unchecked")
    private Palette decode(InputStream stream) throws IOException {
        // Unwraps the decoded resource; the requested size is 96 by 64 pixels.
        return ((Resource<Palette>) decoder.decode(stream, 96, 64)).get();
    }

    private static byte[] encode(Palette palette) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // encode must report success; the bytes it writes are the cached form of the palette.
        assertTrue(new PaletteEncoder(new PaletteSerializedEncoder()).encode(new SimpleResource<>(palette), out));
        return out.toByteArray();
    }

    @Test
    public void photoDecodesToAPaletteThatEncodesAndDecodesToTheSameSwatches() throws Exception {
        List<GlideModule> modules = new ManifestParser(app).parse();
        // ManifestParser reads the Glide modules declared in the manifest; GlideConfiguration must
        // come first.
        assertEquals(GlideConfiguration.class, modules.get(0).getClass());

        Palette photo = decode(app.getAssets().open(TestSupport.PHOTOS + "green_forest.jpg"));
        // Eight targets: the six standard ones plus LIGHTEST and DARKEST from PaletteTargets.
        assertEquals(8, photo.getTargets().size());
        assertTrue(photo.getDominantSwatch() != null);

        byte[] cached = encode(photo);
        // The encoded form begins with the zero byte that sends it down the cached-palette path.
        assertEquals(0, cached[0]);
        Palette read = decode(new ByteArrayInputStream(cached));

        assertEquals(photo.getSwatches(), read.getSwatches());
        assertEquals(photo.getTargets().size(), read.getTargets().size());
        for (int i = 0; i < photo.getTargets().size(); i++) {
            Target target = photo.getTargets().get(i);
            // assertSame requires that decoding map each target back to the shared PaletteTargets
            // instance, in the same order.
            assertSame(target, read.getTargets().get(i));
            assertEquals(photo.getSwatchForTarget(target), read.getSwatchForTarget(target));
        }
    }

    @Test
    public void decoderTakesTheZeroByteForACachedPaletteAndAnyOtherForABitmap() throws Exception {
        final List<InputStream> bitmapStreams = new ArrayList<>();
        ResourceDecoder<InputStream, Bitmap> bitmaps = new ResourceDecoder<InputStream, Bitmap>() {
            @Override
            public Resource<Bitmap> decode(InputStream source, int width, int height) throws IOException {
                bitmapStreams.add(source);
                // The stub still sees the first byte, 7, which shows the decoder only peeked at
                // it.
                assertEquals(7, source.read());
                Bitmap bitmap = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
                // An 8 by 8 bitmap in a single colour gives one swatch of 64 pixels.
                bitmap.eraseColor(0xFF3366CC);
                return new SimpleResource<>(bitmap);
            }

            @Override
            public String getId() {
                return "";
            }
        };
        ResourceDecoder<InputStream, Palette> palettes = new ResourceDecoder<InputStream, Palette>() {
            @Override
            public Resource<Palette> decode(InputStream source, int width, int height) throws IOException {
                // The palette stub sees 9, the byte after the zero marker; its result is not
                // checked.
                assertEquals(9, source.read());
                return null;
            }

            @Override
            public String getId() {
                return "";
            }
        };
        PaletteBitmapDecoder decoder = new PaletteBitmapDecoder(palettes, bitmaps);

        // A non-zero first byte stays in the stream that the bitmap decoder reads.
        Resource<?> fromBitmap = decoder.decode(new ByteArrayInputStream(new byte[]{7, 1, 2}), 8, 8);
        assertEquals(1, bitmapStreams.size());
        // 8 × 8 = 64 pixels, all in the dominant swatch.
        assertEquals(64, ((Palette) fromBitmap.get()).getDominantSwatch().getPopulation());

        // The 0 byte is taken before the palette decoder reads.
        decoder.decode(new ByteArrayInputStream(new byte[]{0, 9}), 8, 8);
        // Still one: the zero-marked stream never reached the bitmap decoder.
        assertEquals(1, bitmapStreams.size());

        try {
            // With the real serialized decoder, the bytes after the marker are no readable
            // palette, so decode throws IOException.
            this.decoder.decode(new ByteArrayInputStream(new byte[]{0, 1, 2, 3}), 8, 8);
            fail();
        } catch (IOException e) {
            assertEquals("Cannot read palette", e.getMessage());
        }
    }

    @Test
    public void paletteTargetHandsThePaletteToItsListenerAndRefusesInvalidSizes() {
        final List<Palette> ready = new ArrayList<>();
        PaletteTarget target = new PaletteTarget(ready::add);
        final List<Integer> sizes = new ArrayList<>();
        // The callback fills sizes before getSize returns; if it didn't, the get(0) below would
        // throw.
        target.getSize((width, height) -> {
            sizes.add(width);
            sizes.add(height);
        });
        assertEquals(Integer.MIN_VALUE, (int) sizes.get(0));
        assertEquals(Integer.MIN_VALUE, (int) sizes.get(1));

        // A palette of one swatch with a population of 10.
        Palette palette = Palette.from(java.util.Collections.singletonList(new Palette.Swatch(0xFF102030, 10)));
        target.onResourceReady(palette, null);
        assertSame(palette, ready.get(0));

        // Built by reflection with a null listener, width 0 and height 10.
        PaletteTarget sized = ReflectionHelpers.callConstructor(PaletteTarget.class,
                ClassParameter.from(PaletteListener.class, null), ClassParameter.from(int.class, 0), ClassParameter.from(int.class, 10));
        try {
            // A zero width throws IllegalArgumentException before the callback runs; the callback
            // fails the test if it is ever reached.
            sized.getSize((width, height) -> fail("an invalid size reached the callback"));
            fail();
        } catch (IllegalArgumentException expected) {
        }
    }
}
