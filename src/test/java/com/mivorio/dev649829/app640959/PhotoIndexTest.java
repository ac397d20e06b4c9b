/*
 * Robolectric tests of the photo index and of the image cache behind it. The first test launches
 * the app's start activity. It checks that each grid cell shows the asset listed at its position
 * as a square thumbnail, and that a tap opens the viewer at that position. The cache tests reach
 * the cache through AdManager.getInstance after setting its static instance field to null by
 * reflection. Thumbnails and cache entries are decoded in the background, so each test waits with
 * TestSupport.idleUntil, which idles the main looper until a condition holds.
 */
package com.mivorio.dev649829.app640959;

import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.ImageView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * NATIVE graphics mode makes BitmapFactory decode real pixels, so an asset's pixels can be
 * compared with what a thumbnail shows.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PhotoIndexTest {

    @After
    public void tearDown() {
        // The cache test lowers these static limits to 32; resetting them after every test keeps
        // that limit from carrying into later tests.
        TextureLimits.maxWidth = 2048;
        TextureLimits.maxHeight = 2048;
    }

    @Test
    public void startShowsEveryPhotoAndATapOpensIt() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The application object must be the app's own Application subclass.
        assertTrue(app instanceof MivorioApplication);
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // The launcher intent resolves to Gallery96548, so that activity is the one the app starts
        // with.
        assertEquals(Gallery96548.class.getName(), launch.getComponent().getClassName());
        Gallery96548 activity = Robolectric.buildActivity(Gallery96548.class, launch).setup().get();

        // The no-op ad providers attach nothing to the banner slot.
        assertEquals(0, ((ViewGroup) activity.findViewById(R.id.contentAdLayout)).getChildCount());
        final RecyclerView grid = (RecyclerView) activity.findViewById(R.id.recycler);
        // Three cells are laid out at once, but their images arrive later from background loads,
        // so the next line waits until all three show a drawable.
        assertEquals(3, grid.getChildCount());
        TestSupport.idleUntil(() -> TestSupport.thumbnailsShown(grid) == 3);
        // The array lists asset file names in grid order, so grid position i is checked against
        // file i.
        String[] files = app.getResources().getStringArray(R.array.Gallery96548_photo_index_files);
        for (int i = 0; i < files.length; i++) {
            Bitmap asset = BitmapFactory.decodeStream(app.getAssets().open(TestSupport.PHOTOS + files[i]));
            Bitmap shown = ((BitmapDrawable) thumbnail(grid, i).getDrawable()).getBitmap();
            // One pixel is enough to tell which image a cell shows, and it still matches when the
            // shown bitmap is a scaled copy.
            assertEquals(asset.getPixel(0, 0), shown.getPixel(0, 0));
            assertEquals(thumbnail(grid, i).getLayoutParams().width, thumbnail(grid, i).getLayoutParams().height);
        }

        // Tapping the cell at position 2 must start Gallery96548_Content with "index_position" 2;
        // the default of -1 makes a missing extra fail.
        grid.getChildAt(2).performClick();
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(Gallery96548_Content.class.getName(), opened.getComponent().getClassName());
        assertEquals(2, opened.getIntExtra("index_position", -1));
    }

    @Test
    public void imageCacheLoadsInTheBackgroundWithinTextureLimitsThenAnswersAtOnce() throws Exception {
        ReflectionHelpers.setStaticField(AdManager.class, "instance", null);
        // A limit of 32 pixels forces the 96x64 test photo to be reduced when it loads.
        TextureLimits.maxWidth = 32;
        TextureLimits.maxHeight = 32;
        AdManager cache = AdManager.getInstance(RuntimeEnvironment.getApplication());
        String path = TestSupport.PHOTOS + "red_dawn.jpg";
        final List<BitmapDrawable> loaded = new ArrayList<>();

        // On a miss, getDrawable returns null at once and later hands the drawable to the
        // callback, which loaded::add collects.
        assertNull(cache.getDrawable(path, loaded::add));
        TestSupport.idleUntil(() -> !loaded.isEmpty());
        // 96x64 halved twice to fit 32 pixels.
        assertEquals(24, loaded.get(0).getBitmap().getWidth());
        // One halving gives 48x32, whose width still exceeds 32, so a second halving yields 24x16.
        assertEquals(16, loaded.get(0).getBitmap().getHeight());

        // A second request for the same path must return the very same drawable synchronously; the
        // callback fails the test if it is ever called.
        assertSame(loaded.get(0), cache.getDrawable(path, image -> fail("a cached image needs no callback")));
    }

    @Test
    public void imageCacheCallsBackOnlyForAViewThatStillWaitsForTheImage() throws Exception {
        ReflectionHelpers.setStaticField(AdManager.class, "instance", null);
        AdManager cache = AdManager.getInstance(RuntimeEnvironment.getApplication());
        // Two views stand in for recycled cells. The reused view is now tagged with another photo,
        // while the waiting view is still tagged with green_forest.
        ImageView reused = new ImageView(RuntimeEnvironment.getApplication());
        reused.setTag(TestSupport.PHOTOS + "blue_sea.jpg");
        final ImageView waiting = new ImageView(RuntimeEnvironment.getApplication());
        waiting.setTag(TestSupport.PHOTOS + "green_forest.jpg");

        // Both requests name green_forest, and each TaggedImageCallback is given the path its view
        // expected.
        cache.getDrawable(TestSupport.PHOTOS + "green_forest.jpg", new TaggedImageCallback(reused, TestSupport.PHOTOS + "green_forest.jpg"));
        cache.getDrawable(TestSupport.PHOTOS + "green_forest.jpg", new TaggedImageCallback(waiting, TestSupport.PHOTOS + "green_forest.jpg"));
        TestSupport.idleUntil(() -> waiting.getDrawable() != null);

        // Only the view whose tag still matches receives the image, and its tag is then cleared to
        // null.
        assertNull(reused.getDrawable());
        assertNull(waiting.getTag());
    }

    /**
     * The child index equals the adapter position here only because the grid has not been
     * scrolled.
     */
    private static ImageView thumbnail(RecyclerView grid, int position) {
        return (ImageView) grid.getChildAt(position).findViewById(R.id.thumbnail);
    }
}
