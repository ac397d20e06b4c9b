/*
 * Robolectric tests of photo sharing. The grid's long-press menu and the viewer's options and
 * context menus each start a chooser around ACTION_SEND of image/jpeg. Its stream is a content URI
 * made of the provider base plus the asset path, and the app's content provider answers it. Each
 * shared stream is read back through the ContentResolver and compared byte for byte with the
 * asset. The provider tests cover query metadata, getType, plain and typed descriptor opens, and
 * how an asset that does not exist is reported.
 */
package com.mivorio.dev649829.app640959;

import android.content.ContentResolver;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.database.Cursor;
import android.net.Uri;
import android.provider.OpenableColumns;
import android.support.v7.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ShareTest {
    /**
     * Base URI of the app's provider. Appending an asset path names that asset, as PROVIDER +
     * PHOTOS + "red_dawn.jpg" does below.
     */
    private static final String PROVIDER = "content://com.mivorio.dev649829.app640959.provider.FileAssetProvider/";

    private ContentResolver resolver;

    @Before
    public void setUp() {
        // The application's resolver routes the provider URIs below to the provider registered for
        // that authority.
        resolver = RuntimeEnvironment.getApplication().getContentResolver();
    }

    /**
     * Checks a started share: a chooser around ACTION_SEND of image/jpeg, whose stream gives the
     * bytes of the photo's asset.
     */
    private void assertSharesPhoto(Intent chooser, String file) throws Exception {
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/jpeg", send.getType());
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // The stream URI must be exactly the provider base plus the asset path.
        assertEquals(PROVIDER + TestSupport.PHOTOS + file, stream.toString());
        // Comparing the whole contents shows the provider serves the stored asset bytes rather
        // than a re-encoded image.
        assertArrayEquals(read(RuntimeEnvironment.getApplication().getAssets().open(TestSupport.PHOTOS + file)), read(resolver.openInputStream(stream)));
    }

    /**
     * Drains the stream in 4096-byte chunks. read returns -1 at the end and may fill less than the
     * buffer, so only n bytes are written on each pass.
     */
    private static byte[] read(InputStream in) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) != -1; ) {
            out.write(buffer, 0, n);
        }
        in.close();
        return out.toByteArray();
    }

    @Test
    public void gridLongPressSharesThePhoto() throws Exception {
        Gallery96548 activity = Robolectric.buildActivity(Gallery96548.class).setup().get();
        RecyclerView grid = (RecyclerView) activity.findViewById(R.id.recycler);

        // Group id 3 picks the share item from a grid cell's long-press menu, and
        // onContextItemSelected returns true when the item is handled.
        assertTrue(activity.onContextItemSelected(TestSupport.contextMenuItem(grid.getChildAt(1), 3)));

        // Grid position 1 holds green_forest.jpg, so that asset is the one shared.
        assertSharesPhoto(shadowOf(activity).getNextStartedActivity(), "green_forest.jpg");
    }

    @Test
    public void viewerSharesTheCurrentPhotoFromItsOptionsAndContextMenus() throws Exception {
        // Position 2 opens the viewer on blue_sea.jpg, which both menus must share.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Gallery96548_Content.class).putExtra("index_position", 2);
        Gallery96548_Content activity = Robolectric.buildActivity(Gallery96548_Content.class, intent).setup().get();

        // clickMenuItem returns true when the activity handled the options item.
        assertTrue(shadowOf(activity).clickMenuItem(R.id.share));
        assertSharesPhoto(shadowOf(activity).getNextStartedActivity(), "blue_sea.jpg");

        // The photo view of the page at position 2 carries that page's context menu.
        android.view.View photo = activity.pagerAdapter.photoFragments.get(2).get().getView().findViewById(R.id.photo);
        assertTrue(activity.onContextItemSelected(TestSupport.contextMenuItem(photo, 3)));
        assertSharesPhoto(shadowOf(activity).getNextStartedActivity(), "blue_sea.jpg");
    }

    @Test
    public void providerAnswersQueryWithTheSizeOnlyWhereItIsKnown() throws Exception {
        Uri photo = Uri.parse(PROVIDER + TestSupport.PHOTOS + "red_dawn.jpg");
        Cursor known = resolver.query(photo, null, null, null, null);
        assertTrue(known.moveToFirst());
        // The display name is the last segment of the URI's path, without the assets folder.
        assertEquals("red_dawn.jpg", known.getString(known.getColumnIndex(OpenableColumns.DISPLAY_NAME)));
        long length = RuntimeEnvironment.getApplication().getAssets().openFd(TestSupport.PHOTOS + "red_dawn.jpg").getLength();
        // For an existing asset, SIZE must equal the length openFd reports for it.
        assertEquals(length, known.getLong(known.getColumnIndex(OpenableColumns.SIZE)));
        assertEquals("image/jpeg", known.getString(known.getColumnIndex("mime_type")));
        assertEquals("image/jpeg", resolver.getType(photo));
        known.close();

        // A URI naming no asset still yields one row.
        Cursor unknown = resolver.query(Uri.parse(PROVIDER + "missing.jpg"), null, null, null, null);
        assertTrue(unknown.moveToFirst());
        // That row has no SIZE column at all, rather than a made-up size.
        assertEquals(-1, unknown.getColumnIndex(OpenableColumns.SIZE));
        assertEquals("missing.jpg", unknown.getString(unknown.getColumnIndex(OpenableColumns.DISPLAY_NAME)));
        assertEquals("image/jpeg", unknown.getString(unknown.getColumnIndex("mime_type")));
        unknown.close();
    }

    @Test
    public void providerOpensAPhotoAndRefusesAMissingAsset() throws Exception {
        Uri photo = Uri.parse(PROVIDER + TestSupport.PHOTOS + "red_dawn.jpg");
        AssetFileDescriptor asset = resolver.openAssetFileDescriptor(photo, "r");
        AssetFileDescriptor typed = resolver.openTypedAssetFileDescriptor(photo, "image/*", null);
        long length = RuntimeEnvironment.getApplication().getAssets().openFd(TestSupport.PHOTOS + "red_dawn.jpg").getLength();
        assertEquals(length, asset.getLength());
        assertEquals(length, typed.getLength());
        asset.close();
        typed.close();

        Uri missing = Uri.parse(PROVIDER + "missing.jpg");
        // fail() only runs if the open returns instead of throwing.
        try {
            resolver.openAssetFileDescriptor(missing, "r");
            fail();
        } catch (FileNotFoundException e) {
            // The message names the requested URI as "Unable to open " followed by the URI.
            assertEquals("Unable to open " + missing, e.getMessage());
        }
        try {
            // The typed open must refuse a missing asset the same way.
            resolver.openTypedAssetFileDescriptor(missing, "image/*", null);
            fail();
        } catch (FileNotFoundException e) {
            assertEquals("Unable to open " + missing, e.getMessage());
        }
    }
}
