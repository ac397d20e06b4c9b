/*
 * Shows the bundled photos in a swipeable pager, one PhotoViewerFragment per page, and lets the
 * user share the current photo or use it as wallpaper. Each fragment is built from three parallel
 * string arrays: files, titles and captions. All pages share one captionsVisible flag: the
 * page-change callbacks and the captions menu item push it into the loaded fragments, and the
 * "CaptionState" bundle key keeps it across recreation. A wallpaper request goes through
 * requestStoragePermissionThenApply, which calls applyWallpaper at once or after
 * onRequestPermissionsResult with request code 2. applyWallpaper streams the asset straight to
 * WallpaperManager or exports it to public storage and offers it through an ACTION_ATTACH_DATA
 * chooser, and wallpaperPending tells the registered receiver when to show a success toast.
 */
package com.mivorio.dev649829.app640959;

import android.Manifest;
import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.content.res.Resources;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.util.TypedValue;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

public class Gallery96548_Content extends MivorioActivity implements ViewPager.OnPageChangeListener {
    /**
     * Static, so one checker serves every instance; usesNoneSetting is the only method that reads
     * it.
     */
    private static ConfigurationChecker configurationChecker = new ConfigurationChecker();
    /**
     * Final so that onCreate registers and onDestroy unregisters the same instance, which
     * unregisterReceiver requires.
     */
    private final BroadcastReceiver wallpaperChangeReceiver = new WallpaperSetReceiver();
    int currentIndex = -1;
    PhotoPagerAdapter pagerAdapter;
    PhotoViewPager viewPager;
    /**
     * When true, onCreate opens the pager at the "index_position" extra of the launching intent.
     */
    private boolean useIntentIndex = true;
    /**
     * Gates the wallpaper entries in both menus and the whole of applyWallpaper.
     */
    private boolean wallpaperEnabled = !DeviceCapabilities.isWallpaperUnsupported();
    private boolean shareEnabled = true;
    /**
     * When false, onCreateOptionsMenu removes the captions toggle; captionsVisible starts from
     * this value unless saved state overrides it.
     */
    private boolean captionsDefault = true;
    /**
     * Set just before a direct WallpaperManager stream, so the change broadcast that follows shows
     * the success toast once; cleared again on failure or after the toast.
     */
    private boolean wallpaperPending = false;
    private boolean captionsVisible = captionsDefault;
    private AdManager adManager = null;
    /**
     * Set to 2 before the rationale dialog reads it; it must match the case handled in
     * onRequestPermissionsResult.
     */
    private int permissionRequestCode;

    @Override
    public final void onPageScrollStateChanged(int i) {

    }

    @Override
    public final void onPageScrolled(int i, float v, int pixels) {
        // During a drag the page at position i and the next page are both visible, so both get the
        // current caption state without animation; on the last page applyFragmentState ignores i +
        // 1.
        applyFragmentState(i, captionsVisible, false);
        applyFragmentState(i + 1, captionsVisible, false);
    }

    @Override
    public final void onPageSelected(int i) {
        // Cleared once a page is actually selected.
        viewPager.pendingPage = null;
        applyFragmentState(i, captionsVisible, false);
    }

    @Override
    public final String[] getActivityClasses() {
        return getResources().getStringArray(R.array.activity_000_classes);
    }

    @Override
    protected final boolean isContentActivity() {
        return true;
    }

    @Override
    protected final String getActivityTitle() {
        return getString(R.string.Gallery96548_activity_title);
    }

    @Override
    protected final boolean usesNoneSetting() {
        return configurationChecker.matches(this, "none");
    }

    @Override
    protected final void setContentLayout() {
        setContentView(R.layout.photo_main);
    }

    private Uri exportPhotoToPictures(int index, boolean forWallpaper) {
        Uri result = null;
        File outputFile = null;
        String imagePath = getPhotoPath(index);

        if (imagePath != "") {
            final Uri uri = Uri.parse(imagePath);

            if (uri != null) {
                String outputName = uri.getLastPathSegment();
                // The extension keeps its dot because uniqueFilePath appends it directly to the
                // base name; for "a.b.png" it is ".png".
                String outputExtension = outputName.substring(outputName.lastIndexOf("."));
                String outputFileName = "";

                if (forWallpaper) {
                    // Use a single file for the user's wallpaper
                    outputFileName = "wallpaper";

                    if (outputName != null && !"".equals(outputName)) {
                        outputExtension = outputName.substring(outputName.lastIndexOf("."));
                    } else {
                        // Default to .jpg
                        outputExtension = ".jpg";
                    }
                } else {
                    if (outputName != null && !"".equals(outputName)) {
                        outputFileName = outputName;
                    } else {
                        outputFileName = "image";
                        outputExtension = ".jpg";
                    }
                }

                File outputDirectory;

                // From FROYO on, the public Pictures directory comes from the platform API; older
                // releases build the same location by hand under the external storage root.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
                    outputDirectory = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), File.separator + "Warrior Wallpapers");
                } else {
                    outputDirectory = new File(Environment.getExternalStorageDirectory() + File.separator + "Pictures" + File.separator + "Warrior Wallpapers");
                }

                if (!outputDirectory.exists()) {
                    // Creates the folder and any missing parents before the copy opens a file
                    // inside it.
                    outputDirectory.mkdirs();
                }

                String outputDestination = outputDirectory.getAbsolutePath();
                if (outputDestination != null) {
                    outputDestination = uniqueFilePath(outputDestination, outputFileName, outputExtension);
                }

                if (outputDestination != null) {
                    result = Uri.parse(outputDestination);

                    if (result != null) {
                        outputFile = new File(result.getPath());
                    }
                }

                if (outputFile != null) {
                    try {
                        // AssetManager.openFd works only for assets stored uncompressed in the
                        // package; otherwise it throws an IOException, which is handled below.
                        copyAssetToFile(getResources().getAssets().openFd(imagePath), outputFile);

                        sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, result));
                    } catch (IOException ex) {
                        // No URI is returned for a missing or partial file.
                        ex.printStackTrace();
                        // A null result makes applyWallpaper show the failure toast and stop.
                        result = null;
                    }
                }
            }
        }

        return result;
    }

    private static String uniqueFilePath(String root, String initialName, String extension) {
        String outputName = initialName + extension;
        File outputFile = new File(root, outputName);

        int copies = 0;
        while (outputFile.exists()) {
            copies++;

            outputName = initialName + copies + extension;
            outputFile = new File(root, outputName);
        }

        return "file://" + root + File.separator + outputName;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        boolean result = false;

        // This local shadows the field and reads the page the pager shows right now.
        int currentIndex = viewPager.getCurrentItem();

        if (currentIndex != -1) {
            switch (item.getGroupId()) {
                // Group ids match the ones onCreateContextMenu adds: 1 for wallpaper and 3 for
                // share; group 2 is consumed without any action.
                case 1: // Set as wallpaper
                    if (wallpaperEnabled) {
                        // The permission dialog may still be open when this returns, so the item
                        // counts as handled whatever the outcome.
                        requestStoragePermissionThenApply();
                    }

                    result = true;
                    break;
                case 2: // Save image
                    result = true;
                    break;
                case 3: // Share image
                    if (shareEnabled) {
                        Intent shareIntent = createShareIntent(currentIndex);

                        if (shareIntent != null) {
                            startActivity(shareIntent);
                        }
                    }
                    result = true;
                    break;
                default:
                    result = super.onContextItemSelected(item);
                    break;
            }
        } else {
            result = super.onContextItemSelected(item);
        }

        return result;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initActivity();

        if (savedInstanceState != null) {
            // Restores the caption state from before recreation, defaulting to visible when the
            // key is missing.
            captionsVisible = savedInstanceState.getBoolean("CaptionState", true);
        } else {
            captionsVisible = captionsDefault;
        }

        adManager = AdManager.getInstance(this);

        // Register the wallpaper change broadcast receiver
        IntentFilter wallpaperChangeFilter = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
        // Paired with unregisterReceiver in onDestroy; the receiver only acts while
        // wallpaperPending is set.
        this.registerReceiver(wallpaperChangeReceiver, wallpaperChangeFilter);

        pagerAdapter = new PhotoPagerAdapter(getSupportFragmentManager());
        viewPager = findViewById(R.id.pager);

        // Converts a 16dp gap between pages to pixels; at density 2.0 that is 32px.
        viewPager.setPageMargin((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, getResources().getDisplayMetrics()));
        viewPager.setAdapter(pagerAdapter);
        // The activity itself receives page events, so onPageScrolled and onPageSelected keep
        // captions in sync.
        viewPager.setOnPageChangeListener(this);

        if (useIntentIndex) {
            Intent intent = getIntent();
            int photoIndex = -1;

            Bundle extras = intent.getExtras();
            if (extras != null) {
                // -1 marks a missing extra and leaves the pager on its first page.
                photoIndex = extras.getInt("index_position", -1);
            }
            if (photoIndex != -1) {
                // false jumps straight to the page without a smooth scroll through the pages
                // before it.
                viewPager.setCurrentItem(photoIndex, false);
            }
        }

        LinearLayout adLayout = findViewById(R.id.contentAdLayout);
        AdBannerLoader.load(this, adLayout, AdConfig.Placement.CONTENT);
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);

        menu.setHeaderTitle(R.string.photo_context_menu_title);

        if (wallpaperEnabled) {
            // Group ids here must match the cases in onContextItemSelected.
            menu.add(1, 0, 0, R.string.photo_context_menu_wallpaper);
        }

        if (shareEnabled) {
            menu.add(3, 0, 0, R.string.photo_context_menu_share);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.photo_viewer_options_menu, menu);

        if (menu != null) {
            if (!captionsDefault) {
                menu.removeItem(R.id.captions);
            }

            if (!wallpaperEnabled) {
                menu.removeItem(R.id.set_as_wallpaper);
            }
        }

        if (shareEnabled) {
            // The share item is added in code, not from the menu resource, and always shows in the
            // action bar with its icon.
            MenuItem item = menu.add(Menu.NONE, R.id.share, Menu.NONE, R.string.options_menu_share);

            if (item != null) {
                item.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
                item.setIcon(R.drawable.ic_share_black_24dp);
            }
        }

        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Copies the descriptor's stream into the file in 8 KB chunks. Any IOException is logged and
     * rethrown, so exportPhotoToPictures can return null, and both streams are closed in the
     * finally block.
     */
    private static void copyAssetToFile(AssetFileDescriptor descriptor, File f) throws IOException {
        BufferedInputStream in = null;
        BufferedOutputStream out = null;

        try {
            byte[] buffer = new byte[8192];
            int bytesRead;

            in = new BufferedInputStream(descriptor.createInputStream());
            out = new BufferedOutputStream(new FileOutputStream(f));

            // read returns -1 at end of stream; only bytesRead bytes are written, because the last
            // chunk is usually shorter than the buffer.
            while ((bytesRead = in.read(buffer)) != -1) {
                out.write(buffer, 0, bytesRead);
            }
        } catch (IOException ex) {
            ex.printStackTrace();
            throw ex;
        } finally {
            try {
                if (in != null) {
                    in.close();
                }

                if (out != null) {
                    out.close();
                }
            } catch (IOException ex) {
                ex.printStackTrace();
                throw ex;
            }
        }
    }

    /**
     * The wallpaper-changed broadcast fires for any change on the device; the toast shows only
     * while wallpaperPending is set, so changes the activity did not start are ignored.
     */
    private class WallpaperSetReceiver extends BroadcastReceiver {
        @Override
        public final void onReceive(Context context, Intent intent) {
            if (wallpaperPending) {
                Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
                wallpaperPending = false;
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterReceiver(wallpaperChangeReceiver);
    }

    /**
     * Builds an ACTION_SEND intent of type image/jpeg whose stream is a content URI under the
     * app's file asset provider, followed by the asset path, and wraps it in a chooser. It returns
     * null when sharing is off or the index has no photo.
     */
    private Intent createShareIntent(int index) {
        Intent shareMediaIntent = null;

        if (shareEnabled) {
            Intent shareIntent = null;
            if (shareEnabled) {
                shareIntent = new Intent(Intent.ACTION_SEND);
                shareIntent.setType("image/jpeg");

                String imagePath = getPhotoPath(index);

                if (imagePath != "") {
                    shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.parse("content://com.mivorio.dev649829.app640959.provider.FileAssetProvider/" + imagePath));
                } else {
                    shareIntent = null;
                }
            }

            if (shareIntent != null) {
                shareMediaIntent = Intent.createChooser(shareIntent, getString(R.string.share_using));
            }
        }

        return shareMediaIntent;
    }

    /**
     * FragmentStatePagerAdapter creates page fragments on demand and destroys those far from the
     * current page. photoFragments keeps weak references by position, so the caption toggle can
     * reach loaded fragments without keeping them alive.
     */
    public final class PhotoPagerAdapter extends FragmentStatePagerAdapter {
        Map<Integer, WeakReference<Fragment>> photoFragments;

        public PhotoPagerAdapter(FragmentManager fm) {
            super(fm);
            photoFragments = new HashMap<Integer, WeakReference<Fragment>>();
        }

        @Override
        public final void destroyItem(ViewGroup container, int position, Object object) {
            super.destroyItem(container, position, object);

            // The reference is cleared but the map entry stays, so later lookups for this position
            // see null until the page is instantiated again.
            WeakReference<Fragment> current = photoFragments.get(position);
            if (current != null) {
                current.clear();
            }
        }

        @Override
        public final int getCount() {
            // The page count comes from the files array; getItem reads titles and captions at the
            // same position, so those arrays must be at least as long.
            return getResources().getStringArray(R.array.Gallery96548_photo_files).length;
        }

        @Override
        public final Fragment getItem(int position) {
            Fragment result = null;

            Resources resources = getResources();
            if (resources != null) {
                String[] photos = resources.getStringArray(R.array.Gallery96548_photo_files);
                String[] titles = resources.getStringArray(R.array.Gallery96548_photo_titles);
                String[] captions = resources.getStringArray(R.array.Gallery96548_photo_captions);

                if (photos != null && titles != null && captions != null) {
                    // The asset prefix must match getPhotoPath so that sharing and wallpaper use
                    // the same file shown here; the current captionsVisible makes new pages start
                    // in the shared state.
                    result = PhotoViewerFragment.newInstance("Gallery96548/gallery_640959_649829_96548/" + photos[position], titles[position], captions[position], captionsVisible, adManager);
                }
            }

            return result;
        }

        @Override
        public final Object instantiateItem(ViewGroup container, int position) {
            // The superclass returns the fragment already attached at this position, or creates
            // one through getItem; applyFragmentState relies on this to reach existing pages.
            Fragment fragment = (Fragment) super.instantiateItem(container, position);

            if (fragment != null) {
                WeakReference<Fragment> current = photoFragments.get(position);
                if (current != null) {
                    current.clear();
                }

                // Replaces any older reference for this position with the fragment now in use.
                photoFragments.put(position, new WeakReference<Fragment>(fragment));
            }

            return fragment;
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result = true;

        switch (item.getItemId()) {
            case R.id.share:
                int currentIndex = viewPager.getCurrentItem();
                Intent shareIntent = createShareIntent(currentIndex);
                startActivity(shareIntent);

                break;
            case R.id.captions:
                // Toggle caption state
                captionsVisible = !captionsVisible;

                // Animate the current cell for immediate feedback
                int selectedPhoto = viewPager.getCurrentItem();
                // Only the visible page animates the toggle.
                applyFragmentState(selectedPhoto, captionsVisible, true);

                // Simultaneously update other loaded fragments with no animation
                for (int i = 0; i < pagerAdapter.getCount(); i++) {
                    // The reference may be missing or already cleared for pages not loaded; those
                    // are skipped.
                    WeakReference<Fragment> current = pagerAdapter.photoFragments.get(i);
                    PhotoViewerFragment photoFragment = (PhotoViewerFragment)(current != null ? current.get() : null);

                    // The selected page was already updated with animation above.
                    if (i != selectedPhoto && photoFragment != null) {
                        photoFragment.setCaptionsVisible(captionsVisible, false);
                    }
                }
                break;
            case R.id.set_as_wallpaper:
                requestStoragePermissionThenApply();
                break;
            default:
                result = super.onOptionsItemSelected(item);
                break;
        }

        return result;
    }

    /**
     * Pushes a caption state into the fragment at index. Indexes outside 0..count-1 are ignored,
     * for example i + 1 on the last page, and instantiateItem supplies the existing fragment for
     * loaded positions.
     */
    private void applyFragmentState(int index, boolean captionsVisible, boolean animate) {
        if (index >= 0 && index < pagerAdapter.getCount()) {
            PhotoViewerFragment frag = (PhotoViewerFragment) pagerAdapter.instantiateItem(viewPager, index);
            if (frag != null) {
                frag.setCaptionsVisible(captionsVisible, animate);
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            // Restores the flag before super restores view state.
            captionsVisible = savedInstanceState.getBoolean("CaptionState", true);
        }

        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        if (outState != null) {
            // The key must match the one read in onCreate and onRestoreInstanceState.
            outState.putBoolean("CaptionState", captionsVisible);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * Returns the asset path of the photo at the given index, or an empty string if there is none.
     */
    private String getPhotoPath(int index) {
        String result = "";

        String[] imageNames = getResources().getStringArray(R.array.Gallery96548_photo_files);

        // A negative or out-of-range index, such as -1, gives no path; the prefix matches the one
        // PhotoPagerAdapter.getItem uses.
        if (index >= 0 && index < imageNames.length && imageNames[index] != "") {
            result = "Gallery96548/gallery_640959_649829_96548/" + imageNames[index];
        }

        return result;
    }

    /**
     * Sets the photo at currentIndex as wallpaper by one of two routes. Before GINGERBREAD, and
     * when WallpaperHelper.useChooser is false, it streams the asset straight to WallpaperManager.
     * Otherwise it exports the photo, finds or inserts its MediaStore row and opens an
     * ACTION_ATTACH_DATA chooser, falling back to the helper's picker or to the direct stream when
     * no activity handles it.
     */
    private void applyWallpaper(int currentIndex) {
        if (wallpaperEnabled) {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD && !WallpaperHelper.useChooser()) {
                String imagePath = getPhotoPath(currentIndex);
                if(imagePath != "") {
                    try {
                        // Set before setStream so the change broadcast it triggers finds the flag
                        // already true.
                        wallpaperPending = true;
                        InputStream in = getResources().getAssets().open(imagePath);
                        try {
                            WallpaperManager.getInstance(this).setStream(in);
                        } finally {
                            in.close();
                        }
                    } catch (IOException ex) {
                        wallpaperPending = false;
                        Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                    }
                }
            } else {
                if (wallpaperEnabled) {
                    String imagePath = getPhotoPath(currentIndex);
                    if(imagePath != "") {
                        // wallpaperEnabled is true in this branch, so the export uses the
                        // "wallpaper" base name.
                        Uri exportUri = exportPhotoToPictures(currentIndex, wallpaperEnabled);
                        if (exportUri == null) {
                            Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                            return;
                        }

                        File imageFile = new File(exportUri.getPath());
                        Uri contentUri = null;

                        String filePath = imageFile.getAbsolutePath();
                        // Looks for an existing MediaStore row whose DATA column equals the
                        // exported path; the scanner broadcast may not have been handled yet, so a
                        // row is inserted below when none is found.
                        Cursor cur = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[]{MediaStore.Images.Media._ID}, MediaStore.Images.Media.DATA + "=? ", new String[]{filePath}, null);

                        if (cur != null && cur.moveToFirst()) {
                            int id = cur.getInt(cur.getColumnIndex(MediaStore.MediaColumns._ID));
                            // Builds the row's content URI from its id; id 42 gives the images
                            // content URI followed by "/42".
                            contentUri = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(id));
                        } else {
                            // Inserts a row only when the file exists.
                            if (imageFile.exists()) {
                                ContentValues values = new ContentValues();
                                values.put(MediaStore.Images.Media.DATA, filePath);
                                contentUri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                            }
                        }
                        // The cursor is closed whether or not a row was found.
                        if (cur != null) {
                            cur.close();
                        }

                        if(contentUri != null) {
                            Intent intent = new Intent(Intent.ACTION_ATTACH_DATA);
                            intent.setDataAndType(contentUri, "image/*");
                            // Also passes the type as a "mimeType" extra, next to the intent type,
                            // for handlers that read it there.
                            intent.putExtra("mimeType", "image/*");

                            Intent saveChooserIntent = Intent.createChooser(intent, getString(R.string.set_as_chooser_title));
                            // NEW_TASK starts the chosen handler in its own task.
                            saveChooserIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                            try {
                                startActivity(saveChooserIntent);
                            } catch (ActivityNotFoundException ex) {
                                // When no activity handles the chooser, the helper's wallpaper
                                // picker is tried first.
                                if(WallpaperHelper.canShowPicker()) {
                                    WallpaperHelper.showPicker(this);
                                } else {
                                    // Try the old way of setting the wallpaper...
                                    try {
                                        if (imagePath != "") {
                                            try {
                                                // Set before the stream so the success toast appears
                                                // when the change broadcast arrives.
                                                wallpaperPending = true;
                                                InputStream in = getResources().getAssets().open(imagePath);
                                                try {
                                                    WallpaperManager.getInstance(this).setStream(in);
                                                } finally {
                                                    in.close();
                                                }
                                            } catch (IOException ioex) {
                                                wallpaperPending = false;
                                                Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                                            }
                                        }
                                    } catch (NullPointerException npex) {}
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Writing to external storage is needed for the export, so this checks that permission first.
     * If it is granted, it applies the wallpaper now. If a rationale should be shown, a dialog
     * asks first and its OK button requests the permission with code 2; otherwise it requests the
     * permission straight away. The outcome arrives in onRequestPermissionsResult.
     */
    private void requestStoragePermissionThenApply() {
        permissionRequestCode = 2;

        int permissionCheck = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);

        if (permissionCheck != PackageManager.PERMISSION_GRANTED) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                String rationale = getString(R.string.file_save_permission_request);

                DialogInterface.OnClickListener yesClickListener = new DialogInterface.OnClickListener() {
                    @Override
                    public final void onClick(DialogInterface dialog, int which) {
                        // Both buttons share this listener; only the positive button requests the
                        // permission, and cancel just closes the dialog.
                        switch (which) {
                            case DialogInterface.BUTTON_POSITIVE:
                                ActivityCompat.requestPermissions(Gallery96548_Content.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, permissionRequestCode);
                                break;
                        }
                    }
                };

                (new AlertDialog.Builder(this)).setMessage(rationale).setPositiveButton(android.R.string.ok, yesClickListener).setNegativeButton(android.R.string.cancel, yesClickListener).create().show();
            } else {
                // No explanation needed, we can request the permission.
                ActivityCompat.requestPermissions(this,
                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                        2);
            }
        } else {
            // Already granted: apply to the page shown right now.
            applyWallpaper(viewPager.getCurrentItem());
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        switch (requestCode) {
            // Code 2 is the one used by both request paths in requestStoragePermissionThenApply;
            // when the request is denied or cancelled, nothing happens.
            case 2: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // Permission granted, apply wallpaper
                    applyWallpaper(viewPager.getCurrentItem());
                }
                return;
            }
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }
}
