/*
 * Robolectric tests of setting a photo as wallpaper from the grid's long-press menu and the
 * viewer's menus. With WRITE_EXTERNAL_STORAGE granted, the photo's asset is copied into a folder
 * under the public Pictures directory under a free name. A chooser then starts around
 * ACTION_ATTACH_DATA on the image's MediaStore row. Without the permission, the activities show a
 * rationale dialog or request the permission with request code 2, and they act on the result
 * later. Further tests cover a device that forbids setting a wallpaper, and the fallbacks used
 * when nothing takes the chooser.
 */
package com.mivorio.dev649829.app640959;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.WallpaperManager;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WallpaperTest {
    private static final String PERMISSION = Manifest.permission.WRITE_EXTERNAL_STORAGE;

    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // Registers LegacyMediaProvider under the MediaStore authority, so the MediaStore calls
        // made while exporting reach it during the test.
        Robolectric.setupContentProvider(LegacyMediaProvider.class, MediaStore.AUTHORITY);
    }

    private static Gallery96548 grid() {
        return Robolectric.buildActivity(Gallery96548.class).setup().get();
    }

    private static Gallery96548_Content viewer(int position) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Gallery96548_Content.class).putExtra("index_position", position);
        return Robolectric.buildActivity(Gallery96548_Content.class, intent).setup().get();
    }

    /** The grid's long-press wallpaper item of a photo. */
    private static void longPressWallpaper(Gallery96548 activity, int position) {
        RecyclerView grid = (RecyclerView) activity.findViewById(R.id.recycler);
        // Group id 1 picks the wallpaper item from a cell's long-press menu.
        activity.onContextItemSelected(TestSupport.contextMenuItem(grid.getChildAt(position), 1));
    }

    private static File exported(String name) {
        return new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "Warrior Wallpapers/" + name);
    }

    /**
     * Checks that the photo was exported under the name and that a "set as" chooser started on its
     * MediaStore row.
     */
    private void assertSetAs(Activity activity, String photo, String name) throws Exception {
        InputStream asset = app.getAssets().open(TestSupport.PHOTOS + photo);
        byte[] expected = new byte[asset.available()];
        asset.read(expected);
        asset.close();
        // The exported file must hold exactly the asset's bytes.
        assertArrayEquals(expected, Files.readAllBytes(exported(name).toPath()));

        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent attach = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_ATTACH_DATA, attach.getAction());
        // The chooser's data must be a row under the external images URI, that is the base URI
        // followed by "/" and a row id.
        assertTrue(attach.getData().toString().startsWith(MediaStore.Images.Media.EXTERNAL_CONTENT_URI + "/"));
    }

    @Test
    public void gridExportsThePhotoUnderAFreeNameAndOffersItAsWallpaper() throws Exception {
        shadowOf(app).grantPermissions(PERMISSION);
        Gallery96548 activity = grid();

        longPressWallpaper(activity, 0);
        assertSetAs(activity, "red_dawn.jpg", "wallpaper.jpg");
        longPressWallpaper(activity, 0);
        // The first export still exists, so exporting the same photo again must pick the next free
        // name, wallpaper1.jpg, instead of overwriting it.
        assertSetAs(activity, "red_dawn.jpg", "wallpaper1.jpg");
    }

    @Test
    public void viewerOffersTheCurrentPhotoFromItsOptionsAndContextMenus() throws Exception {
        shadowOf(app).grantPermissions(PERMISSION);
        Gallery96548_Content activity = viewer(1);

        assertTrue(shadowOf(activity).clickMenuItem(R.id.set_as_wallpaper));
        assertSetAs(activity, "green_forest.jpg", "wallpaper.jpg");

        View photo = activity.pagerAdapter.photoFragments.get(1).get().getView().findViewById(R.id.photo);
        activity.onContextItemSelected(TestSupport.contextMenuItem(photo, 1));
        // The context menu on the page's photo exports the same photo again, so it gets the next
        // free name.
        assertSetAs(activity, "green_forest.jpg", "wallpaper1.jpg");
    }

    @Test
    public void aDeviceThatForbidsSettingAWallpaperShowsNoWallpaperItem() {
        shadowOf(WallpaperManager.getInstance(app)).setIsSetWallpaperAllowed(false);
        RecyclerView grid = (RecyclerView) grid().findViewById(R.id.recycler);
        // When setting a wallpaper is forbidden, the share item (group 3) stays in the menu while
        // the wallpaper item (group 1) is left out.
        assertNotNull(TestSupport.contextMenuItem(grid.getChildAt(0), 3));
        assertNull(TestSupport.contextMenuItem(grid.getChildAt(0), 1));
        Gallery96548_Content viewer = viewer(0);
        assertNull(shadowOf(viewer).getOptionsMenu().findItem(R.id.set_as_wallpaper));
        // The viewer's options menu drops only the wallpaper item; the captions item remains.
        assertNotNull(shadowOf(viewer).getOptionsMenu().findItem(R.id.captions));
    }

    @Test
    public void rationaleDialogAsksAndItsPositiveButtonRequestsThePermission() {
        // With the rationale flag set and the permission not granted, asking for the wallpaper
        // must show the dialog first.
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(PERMISSION, true);
        Gallery96548 index = grid();
        longPressWallpaper(index, 0);
        assertRationaleRequests(index);

        Gallery96548_Content viewer = viewer(0);
        shadowOf(viewer).clickMenuItem(R.id.set_as_wallpaper);
        assertRationaleRequests(viewer);
    }

    private static void assertRationaleRequests(Activity activity) {
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(activity.getString(R.string.file_save_permission_request), ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        assertEquals(View.VISIBLE, dialog.getButton(AlertDialog.BUTTON_NEGATIVE).getVisibility());
        // The permission is not requested until the user accepts the dialog.
        assertNull(shadowOf(activity).getLastRequestedPermission());

        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();

        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(2, request.requestCode);
        // The positive button requests only the storage permission, using request code 2.
        assertArrayEquals(new String[]{PERMISSION}, request.requestedPermissions);
    }

    @Test
    public void permissionResultSetsTheWallpaperWhenGrantedAndNothingWhenRefused() throws Exception {
        // Neither a grant nor a rationale applies here, so both activities request the permission
        // directly.
        Gallery96548 index = grid();
        longPressWallpaper(index, 2);
        Gallery96548_Content viewer = viewer(2);
        shadowOf(viewer).clickMenuItem(R.id.set_as_wallpaper);
        for (Activity activity : new Activity[]{index, viewer}) {
            assertEquals(2, shadowOf(activity).getLastRequestedPermission().requestCode);
            // Robolectric records a permission request as a started activity with
            // ACTION_REQUEST_PERMISSIONS.
            assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(activity).getNextStartedActivity().getAction());
        }
        for (Activity activity : new Activity[]{index, viewer}) {
            activity.onRequestPermissionsResult(2, new String[]{PERMISSION}, new int[]{PackageManager.PERMISSION_DENIED});
            // An empty result with no permissions and no grants must be ignored, just like a
            // refusal.
            activity.onRequestPermissionsResult(2, new String[0], new int[0]);
            assertNull(shadowOf(activity).getNextStartedActivity());
            // Neither a refused nor an empty result may export a file or start a chooser.
            assertFalse(exported("wallpaper.jpg").exists());
        }

        shadowOf(app).grantPermissions(PERMISSION);
        index.onRequestPermissionsResult(2, new String[]{PERMISSION}, new int[]{PackageManager.PERMISSION_GRANTED});
        // A granted result exports the photo that was asked for before the request, blue_sea.jpg
        // at position 2, so each activity keeps that choice until the result arrives.
        assertSetAs(index, "blue_sea.jpg", "wallpaper.jpg");
        viewer.onRequestPermissionsResult(2, new String[]{PERMISSION}, new int[]{PackageManager.PERMISSION_GRANTED});
        // The index's export already holds wallpaper.jpg, so the viewer's export takes
        // wallpaper1.jpg.
        assertSetAs(viewer, "blue_sea.jpg", "wallpaper1.jpg");
    }

    @Test
    public void whereNothingTakesTheChooserThePickerOrWallpaperManagerSetsIt() {
        shadowOf(app).grantPermissions(PERMISSION);
        // With checkActivities on, starting an intent that nothing resolves throws, so the chooser
        // finds no taker and the app must fall back.
        shadowOf(app).checkActivities(true);
        Gallery96548 index = grid();
        Gallery96548_Content viewer = viewer(0);

        for (Activity activity : new Activity[]{index, viewer}) {
            // Both the loaded wallpaper and the toasts are cleared so that each round checks only
            // its own result.
            WallpaperManager.getInstance(app).forgetLoadedWallpaper();
            ShadowToast.reset();
            if (activity == index) {
                longPressWallpaper(index, 0);
            } else {
                shadowOf(viewer).clickMenuItem(R.id.set_as_wallpaper);
            }
            // With no taker and no picker, the photo is set directly through WallpaperManager as
            // the system wallpaper.
            assertNotNull(shadowOf(WallpaperManager.getInstance(app)).getBitmap(WallpaperManager.FLAG_SYSTEM));
            app.sendBroadcast(new Intent(Intent.ACTION_WALLPAPER_CHANGED));
            ShadowLooper.idleMainLooper();
            // Delivering ACTION_WALLPAPER_CHANGED must bring up the success toast.
            assertEquals(app.getString(R.string.wallpaper_set_successfully), ShadowToast.getTextOfLatestToast());
        }

        ResolveInfo picker = new ResolveInfo();
        picker.activityInfo = new ActivityInfo();
        picker.activityInfo.packageName = "com.android.wallpaper";
        picker.activityInfo.name = "Picker";
        // A resolvable ACTION_SET_WALLPAPER picker gives the fallback an activity to start.
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_SET_WALLPAPER), picker);
        longPressWallpaper(index, 0);
        // Once a picker resolves, the grid starts it with ACTION_SET_WALLPAPER.
        assertEquals(Intent.ACTION_SET_WALLPAPER, shadowOf(index).getNextStartedActivity().getAction());
    }
}
