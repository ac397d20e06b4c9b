/*
 * Shows a scrolling grid (or list) of photo thumbnails taken from bundled asset files and lets the
 * user open a photo, share it, or set it as wallpaper. onCreate sizes the thumbnails from the
 * display, picks the layout manager and attaches a PhotoAdapter whose ThumbnailHolder views start
 * the content activity on click and build the context menu on long press. A wallpaper request goes
 * through a storage permission check, storing the position and request code in fields because the
 * answer arrives later in onRequestPermissionsResult. setAsWallpaper then either exports the asset
 * to the public Pictures folder and offers an "attach data" chooser, or writes the asset straight
 * to WallpaperManager. In the direct case the wallpaperPending flag is read by a broadcast
 * receiver that is registered in onCreate and unregistered in onDestroy.
 */
package com.mivorio.dev649829.app640959;

import android.Manifest;
import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ContextMenu;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class Gallery96548 extends MivorioActivity {

    /**
     * A single checker is shared by every instance; matchesConfiguration asks it about this
     * activity with the "none" key.
     */
    private static ConfigurationChecker configurationChecker = new ConfigurationChecker();

    protected RecyclerView recyclerView;
    protected RecyclerView.LayoutManager layoutManager;
    PhotoAdapter adapter;
    /**
     * -1 means the index has not been resolved yet; onCreate fills it from
     * ActivityUtils.getActivityIndex only while it is still -1.
     */
    int sourceId = -1;
    private int selectedIndex = -1;

    /**
     * Evaluated once, when the activity is constructed, and read in three places: it decides
     * whether holders get a context menu, whether the wallpaper item is added, and whether the
     * wallpaper handlers run.
     */
    private boolean wallpaperSupported = !DeviceCapabilities.isWallpaperUnsupported();
    private boolean shareEnabled = true;
    /**
     * Stays 0 until onCreate computes it; ThumbnailHolder reads it to give each thumbnail a square
     * size, so holders must not be created before onCreate has run.
     */
    private int thumbnailSize = 0;
    private int columnCount = 0;

    // 0=list, 1=grid
    private int layoutType = 1;
    /**
     * Set just before a direct WallpaperManager.setStream call and cleared on failure or by
     * WallpaperChangedReceiver, so the success toast only follows a change this activity started.
     */
    private boolean wallpaperPending = false;
    /**
     * Registered in onCreate and unregistered in onDestroy; the two calls must stay paired, or the
     * unregister call fails on an unknown receiver.
     */
    private final BroadcastReceiver wallpaperChangedReceiver = new WallpaperChangedReceiver();
    /**
     * Holds the request code passed to requestPermissions; it is set to 2 so that the result comes
     * back to case 2 of onRequestPermissionsResult.
     */
    int permissionRequestCode = 0;
    /**
     * Keeps the chosen item's position while the permission request is pending, because
     * onRequestPermissionsResult receives no item.
     */
    private int selectedItemId;

    @Override
    protected final boolean isCustomActivity() {
        return false;
    }

    @Override
    public final String[] getActivityClasses() {
        return this.getResources().getStringArray(R.array.activity_000_classes);
    }

    @Override
    protected final String getActivityTitle() {
        return getString(R.string.Gallery96548_activity_title);
    }

    @Override
    protected final boolean matchesConfiguration() {
        return configurationChecker.matches(this, "none");
    }

    @Override
    protected final void setContentLayout() {
        setContentView(R.layout.photo_index_main);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        // Stays true for the wallpaper, no-op and share groups; only unknown groups or a missing
        // position defer to the superclass for the result.
        boolean found = true;
        int id = item.getItemId();

        // NO_POSITION means the holder had no adapter position, so there is no photo to act on.
        // Group 1 is the wallpaper item and group 3 the share item, matching onCreateContextMenu.
        if (id != RecyclerView.NO_POSITION) {
            int groupId = item.getGroupId();
            switch (groupId) {
                case 1: {
                    if (wallpaperSupported) {
                        // Both values are saved before any request so that the asynchronous
                        // permission result can still find which photo to use.
                        permissionRequestCode = 2;
                        selectedItemId = id;
                        int permissionCheck = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                        if (permissionCheck != PackageManager.PERMISSION_GRANTED) {
                            // When the platform advises explaining the request, a dialog asks
                            // first; OK starts the request and Cancel drops the wallpaper action
                            // with nothing further.
                            if(ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                                String message = getString(R.string.file_save_permission_request);
                                DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {

                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        switch (which){
                                            case DialogInterface.BUTTON_POSITIVE:
                                                ActivityCompat.requestPermissions(Gallery96548.this, new String[]{ Manifest.permission.WRITE_EXTERNAL_STORAGE }, permissionRequestCode);
                                                break;

                                            case DialogInterface.BUTTON_NEGATIVE:
                                                // nothing
                                                break;
                                        }
                                    }
                                };
                                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                                AlertDialog dialog = builder.setMessage(message)
                                        .setPositiveButton(android.R.string.ok, listener)
                                        .setNegativeButton(android.R.string.cancel, listener)
                                        .create();

                                dialog.show();
                            } else {
                                ActivityCompat.requestPermissions(this, new String[]{ Manifest.permission.WRITE_EXTERNAL_STORAGE }, permissionRequestCode);
                            }
                        } else {
                            // The permission is already held, so the wallpaper is set at once
                            // without a round trip through onRequestPermissionsResult.
                            setAsWallpaper(selectedItemId);
                        }
                    }
                    break;
                }
                case 2: {
                    break;
                }

                case 3: {
                    if (shareEnabled) {

                        // The intent stays null when the asset entry is empty, and a null intent
                        // is never started, so selecting share on an empty entry does nothing.
                        Intent shareIntent = null;
                        if (shareEnabled) {
                            shareIntent = new Intent(android.content.Intent.ACTION_SEND);
                            // Add data to the intent, the receiving app will decide what to do with it
                            shareIntent.setType("image/jpeg");
                            String path = getPhotoAssetPath(id);
                            if (path != "") {
                                shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.parse("content://com.mivorio.dev649829.app640959.provider.FileAssetProvider/" + path));
                                // Show chooser
                                shareIntent = Intent.createChooser(shareIntent, getString(R.string.share_using));
                            } else {
                                shareIntent = null;
                            }
                        }

                        // start otherwise nothing
                        if (shareIntent != null) {
                            startActivity(shareIntent);
                        }
                    }
                    break;
                }
                default: {
                    found = super.onContextItemSelected(item);
                }
            }
        } else {
            found = super.onContextItemSelected(item);
        }
        return found;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The receiver is registered before the grid is built so that it is in place before any
        // wallpaper request can be made.
        IntentFilter iFilter = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
        registerReceiver(wallpaperChangedReceiver, iFilter);

        if (sourceId == -1) {
            sourceId = ActivityUtils.getActivityIndex(this);
        }

        this.initActivity();

        recyclerView = findViewById(R.id.recycler);
        if (recyclerView != null) {
            Display display = ((WindowManager) getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
            // Worked example on a 1000×1920 display: min(333, 640) gives 333, 1000/333 gives 3
            // columns, and 3 < 1000/333.0 (about 3.003) raises that to 4, so the final size is
            // 1000/4 = 250. On 1080×1920 the size starts at 360, the count stays 3 and the size
            // stays 360. Rounding the column count up and dividing again makes the columns fill
            // the width exactly.
            thumbnailSize = Math.min(display.getWidth() / 3, display.getHeight() / 3);
            columnCount = display.getWidth() / thumbnailSize;
            if (columnCount < ((double) display.getWidth())/thumbnailSize) {
                columnCount++;
            }
            thumbnailSize = display.getWidth() / columnCount;

            // Item changes do not resize the RecyclerView itself, which lets it skip a full
            // relayout when data changes.
            recyclerView.setHasFixedSize(true);

            // Any layout type other than 0 or 1 falls back to a single-column list.
            switch (layoutType) {
                case 0: {
                    layoutManager = new LinearLayoutManager(this);
                    break;
                }
                case 1: {
                    layoutManager = new GridLayoutManager(this, columnCount);
                    break;
                }
                default: {
                    layoutManager = new LinearLayoutManager(this);
                    break;
                }
            }
            recyclerView.setLayoutManager(layoutManager);
            // create the adapter and add it to the recycler view
            adapter = new PhotoAdapter(this);

            // Add item decorator
            if (layoutType == 1) {
                // Spacing is added only in grid mode; the list layout gets no decoration.
                recyclerView.addItemDecoration(new SpacingItemDecoration(this));
            }

            recyclerView.setAdapter(adapter);
        }
        // The banner is loaded even when the layout has no recycler view.
        LinearLayout content = findViewById(R.id.contentAdLayout);
        AdBannerLoader.loadBanner(this, content);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Undoes the registration made in onCreate.
        unregisterReceiver(wallpaperChangedReceiver);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 2: {
                // Only one permission is requested, so only the first result is checked; an empty
                // result (a cancelled request) or a denial leaves the wallpaper unset with no
                // message.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    setAsWallpaper(selectedItemId);
                }
                break;
            }
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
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
     * Looks the position up in Gallery96548_photo_files, while the adapter counts items from
     * Gallery96548_photo_index_files, so entries in both arrays must line up by index. An empty
     * entry yields "", and callers treat "" as "no photo".
     */
    private String getPhotoAssetPath(int id) {
        String result = "";

        String[] files = this.getResources().getStringArray(R.array.Gallery96548_photo_files);
        if (files[id] != "") {
            result = "Gallery96548/gallery_640959_649829_96548/" + files[id];
        }
        return result;
    }

    /**
     * Create a unique file name based on the specified path, name and extension
     * @return file URI of an available file name
     */
    private static String buildUniqueFileUri(String path, String name, String extension) {
        int index = 0;
        String trialName = name + extension;
        File file = new File(path, trialName);
        while (file.exists()) {
            index++;
            trialName = name + Integer.toString(index) + extension;
            file = new File(path, trialName);
        }
        // convert back to string
        return "file://" + path + File.separator + trialName;
    }

    /**
     * Write the content of a file asset to the specified file
     */
    private static void copyAssetToFile(AssetFileDescriptor source, File target) throws IOException {
        BufferedInputStream bis = null;
        BufferedOutputStream bos = null;
        try {
            int nread = 0;
            // Copies in 8192-byte chunks until read returns -1, writing only the bytes actually
            // read; both streams are closed in finally, and any IOException is logged and then
            // passed on to the caller.
            byte[] buf = new byte[8192];
            bis = new BufferedInputStream(source.createInputStream());
            bos = new BufferedOutputStream(new FileOutputStream(target));
            while ((nread = bis.read(buf)) != -1) {
                bos.write(buf, 0, nread);
            }
        } catch (IOException e) {
            e.printStackTrace();
            throw e;
        } finally {
            try {
                if(bis != null) {
                    bis.close();
                }
                if(bos != null) {
                    bos.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
                throw e;
            }
        }
    }

    /**
     * Try to export the specified asset photo to the pictures folder on the external file system
     * @return file Uri or null
     */
    private Uri exportPhotoToPictures(int id, boolean isWallPaper) {
        // The asset path is parsed as a Uri only to take its last segment, the file name; the copy
        // is then written under a unique name in the public Pictures subfolder and the media
        // scanner is told about it.
        Uri outUri = null;
        // get asset path
        String path = getPhotoAssetPath(id);
        if (path != "") {
            Uri uri = Uri.parse(path);
            if (uri != null) {
                String name = uri.getLastPathSegment();
                String extension = ".jpg";
                String baseName = name;
                String dirPath = null;
                // The extension keeps its dot, so an asset named "sunset.png" gives ".png"; in the
                // wallpaper branch the base name becomes "wallpaper", which produces
                // wallpaper.png, wallpaper1.png and so on.
                extension = name.substring(name.lastIndexOf("."));
                // The only caller in this class passes wallpaperSupported, which is true whenever
                // it is reached, so the wallpaper naming is the branch used here.
                if (isWallPaper) {
                    if (name != null && !"".equals(name)) {
                        extension = name.substring(name.lastIndexOf("."));
                        baseName = "wallpaper";
                    } else {
                        extension = ".jpg";
                        baseName = "wallpaper";
                    }
                } else {
                    if (name != null && !"".equals(name)) {
                    } else {
                        extension = ".jpg";
                        baseName = "image";
                    }
                }

                File rootPath = null;
                // FROYO and later use the platform's public Pictures directory; older versions
                // build the same Pictures/Warrior Wallpapers path under external storage by hand.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
                    rootPath = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES) , File.separator + "Warrior Wallpapers");
                } else {
                    rootPath = new File(Environment.getExternalStorageDirectory() + File.separator + "Pictures"  + File.separator + "Warrior Wallpapers");
                }

                if (!rootPath.exists()) {
                    rootPath.mkdirs();
                }

                dirPath = rootPath.getAbsolutePath();

                if (dirPath != null) {
                    dirPath = buildUniqueFileUri(dirPath, baseName, extension);
                }
                File result = null;
                if (dirPath != null) {
                    outUri = Uri.parse(dirPath);
                    if (outUri != null) {
                        result = new File(outUri.getPath());
                    }
                }
                // we now have a valid output file
                if (result != null) {
                    try {
                        // openFd only works for assets stored uncompressed in the package;
                        // otherwise it throws an IOException, which ends in the null return below.
                        AssetFileDescriptor assetFD = this.getResources().getAssets().openFd(path);
                        copyAssetToFile(assetFD, result);
                        // inform media scanner about new file
                        Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, outUri);
                        sendBroadcast(mediaScanIntent);
                    } catch (IOException e) {
                        // On failure no URI is returned, so a missing or partial file is not offered.
                        e.printStackTrace();
                        outUri = null;
                    }
                }
            }
        }
        return outUri;
    }

    /**
     * Set the specified photo as wallpaper
     */
    private void setAsWallpaper(int id) {

        // Stays null unless a MediaStore row for the exported file is found or inserted, and only
        // then is the chooser offered.
        Uri targetUri = null;

        if (wallpaperSupported) {
            // On GINGERBREAD and later, or when WallpaperHelper.useChooser allows it, the photo is
            // exported and handed to another app; older platforms take the direct setStream branch
            // further down.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD || WallpaperHelper.useChooser()) {
                // Export the selected photo to the picture folder
                if (wallpaperSupported) {
                    String photoPath = getPhotoAssetPath(id);
                    if (photoPath != "") {
                        Uri outUri = exportPhotoToPictures(id, wallpaperSupported);
                        if (outUri == null) {
                            Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                            return;
                        }
                        File file = new File(outUri.getPath());
                        String photoFileName = file.getAbsolutePath();
                        // query media store for this file path
                        ContentResolver resolver = getContentResolver();
                        // Looks up an existing media row whose DATA column equals the exported
                        // file's absolute path, so that a file the scanner has already indexed is
                        // reused instead of being inserted twice.
                        Cursor cursor = resolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[] { MediaStore.Images.ImageColumns._ID }, MediaStore.Images.ImageColumns.DATA + "=? ", new String[] { photoFileName }, null);
                        if (cursor != null  && cursor.moveToFirst()) {
                            // if found, use the content uri from the existing record
                            int columnIndex = cursor.getColumnIndex(MediaStore.Images.Media._ID);
                            int rowId = cursor.getInt(columnIndex);
                            // The content URI is the collection URI with the row id appended, for
                            // example …/images/media/42 for row id 42.
                            targetUri = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(rowId));
                        } else {
                            // not found, so try to create a new one if file exists
                            if (file.exists()) {
                                ContentValues values = new ContentValues();
                                values.put(MediaStore.Images.Media.DATA, photoFileName);
                                targetUri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                            }
                        }
                        // Closed on both the found and the not-found branch.
                        if (cursor != null) {
                            cursor.close();
                        }

                        // Set as wallpaper
                        if (targetUri != null) {
                            // ACTION_ATTACH_DATA with an image type lets the user pick an app to
                            // use the picture, for example a wallpaper setter; NEW_TASK lets the
                            // chosen app run in its own task.
                            Intent intent = new Intent(Intent.ACTION_ATTACH_DATA);
                            intent.setDataAndType(targetUri, "image/*");
                            intent.putExtra("mimeType", "image/*");
                            Intent chooserIntent = Intent.createChooser(intent, getString(R.string.set_as_chooser_title));
                            chooserIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            try {
                                startActivity(chooserIntent);
                            } catch (ActivityNotFoundException e) {
                                // nobody can handle, try with what we have
                                if (WallpaperHelper.canShowPicker()) {
                                    WallpaperHelper.showPicker(this);
                                } else try {
                                    if (photoPath != "") {
                                        try {
                                            // The flag must be set before setStream, because
                                            // changing the wallpaper sends
                                            // ACTION_WALLPAPER_CHANGED, and
                                            // WallpaperChangedReceiver only shows its toast when
                                            // the flag is set.
                                            wallpaperPending = true;
                                            // get the bitmap resource to pass to the platform
                                            InputStream assetStream = this.getResources().getAssets().open(photoPath);
                                            // set the background
                                            try {
                                                WallpaperManager.getInstance(this).setStream(assetStream);
                                            } finally {
                                                assetStream.close();
                                            }
                                        } catch (IOException ex) {
                                            wallpaperPending = false;
                                            Toast toast = Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG);
                                            toast.show();
                                        }
                                    }
                                } catch(NullPointerException npe) {
                                    // don't do anything, nothing found to handle
                                }
                            }
                        }
                    }
                }

            } else {
                // Older-platform branch: the asset is streamed straight to WallpaperManager with
                // no export, MediaStore entry or chooser.
                String photoPath = getPhotoAssetPath(id);
                if (photoPath != "") {
                    try {
                        // delay for later callback
                        wallpaperPending = true;
                        // get the bitmap resource to pass to the platform
                        InputStream assetStream = this.getResources().getAssets().open(photoPath);
                        // set the background
                        try {
                            WallpaperManager.getInstance(this).setStream(assetStream);
                        } finally {
                            assetStream.close();
                        }
                    } catch (IOException ex) {
                        wallpaperPending = false;
                        Toast toast = Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG);
                        toast.show();
                    }
                }
            }
        }
    }

    /**
     * Supplies one thumbnail per entry of Gallery96548_photo_index_files, loading each one through
     * the drawable cache that AdManager returns.
     */
    public final class PhotoAdapter extends RecyclerView.Adapter {

        Resources resources = Gallery96548.this.getResources();
        int photoArrayResId = R.array.Gallery96548_photo_index_files;
        /**
         * The file list is read once, when the adapter is constructed, so getItemCount stays fixed
         * for the adapter's lifetime.
         */
        String[] photoFiles = resources.getStringArray(photoArrayResId);

        private final LayoutInflater inflater;
        private Context context;
        /**
         * Obtained in the constructor from AdManager.getInstance and queried with the asset path
         * as key in onBindViewHolder.
         */
        private AdManager imageCache = null;

        public PhotoAdapter(Context context) {
            this.context = context;
            inflater = LayoutInflater.from(context);
            imageCache = AdManager.getInstance(context);
        }

        @Override
        public int getItemCount() {
            return photoFiles.length;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
            ThumbnailHolder holder = (ThumbnailHolder) viewHolder;
            if (holder != null && holder.thumbnail != null) {
                // The same asset-relative path serves as the cache key, as the callback's name and
                // as the view tag.
                String name = "Gallery96548/gallery_640959_649829_96548/" + photoFiles[position];
                // create the callback that will load the thumbnail
                TaggedImageCallback callback = new TaggedImageCallback(holder.thumbnail, name);
                // Recycled holders get a fresh tag on each bind, so the tag always names the photo
                // the view should show now.
                holder.thumbnail.setTag(name);
                // call the image manager to check for the thumbnail
                BitmapDrawable cached = imageCache.getDrawable(name, callback);
                if (cached != null) {
                    // if the thumbnail is here, use it
                    holder.thumbnail.setImageDrawable(cached);
                    // once we have used this thumbnail, we don't need the callback to reference this view anymore
                    holder.thumbnail.setTag(null);
                }
            }
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            // One entry layout is used in both list and grid modes; only the layout manager
            // differs.
            Context context = viewGroup.getContext();
            LayoutInflater inflater = LayoutInflater.from(context);

            View view = inflater.inflate(R.layout.index_grid_entry, viewGroup, false);
            ThumbnailHolder viewHolder = new ThumbnailHolder(view);
            return viewHolder;
        }

        /**
         * Holds one thumbnail view; it opens the content screen on click and, on long press,
         * builds the context menu whose selections reach onContextItemSelected.
         */
        public final class ThumbnailHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnCreateContextMenuListener {
            ImageView thumbnail = null;
            public ThumbnailHolder(View view) {
                super(view);
                view.setOnClickListener(this);

                // With both actions disabled no context menu listener is attached, so a long press
                // shows no empty menu.
                if (Gallery96548.this.wallpaperSupported || Gallery96548.this.shareEnabled) {
                    view.setOnCreateContextMenuListener(this);
                }

                thumbnail = view.findViewById(R.id.thumbnail);
                if (thumbnail != null) {
                    // Square parameters of thumbnailSize make each cell match the column width
                    // computed in onCreate.
                    LinearLayout.LayoutParams thumbnailLayout = new LinearLayout.LayoutParams(Gallery96548.this.thumbnailSize, Gallery96548.this.thumbnailSize);
                    thumbnail.setLayoutParams(thumbnailLayout);
                }
            }

            @Override
            public final void onClick(View v) {
                // The adapter position is passed as "index_position"; CLEAR_TOP removes any
                // activities above an existing content screen in the task instead of stacking a
                // new one on top.
                int position = this.getAdapterPosition();
                try {
                    Class clazz = Class.forName("com.mivorio.dev649829.app640959.Gallery96548_Content");
                    Intent intent = new Intent(Gallery96548.this,clazz);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent.putExtra("index_position", position);
                    IntentLauncher.launch(Gallery96548.this, intent);
                } catch (ClassNotFoundException notFound) {
                    // ignore
                }
            }

            @Override
            public final void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo contextMenuInfo) {
                int position = this.getAdapterPosition();
                menu.setHeaderTitle(R.string.photo_context_menu_title);
                // add the menu items for the enabled actions
                if (Gallery96548.this.wallpaperSupported) {
                    // The adapter position is stored as the item id, and groups 1 and 3 are what
                    // onContextItemSelected dispatches on; the middle argument must stay the
                    // position for both actions.
                    menu.add(1, position, 0, R.string.photo_context_menu_wallpaper);
                }
                if (Gallery96548.this.shareEnabled) {
                    menu.add(3, position, 0, R.string.photo_context_menu_share);
                }
            }
        }
    }

    /**
     * Turns a wallpaper-changed broadcast into a success toast, but only while a direct setStream
     * from this activity is pending.
     */
    private final class WallpaperChangedReceiver extends BroadcastReceiver {

        @Override
        public final void onReceive(Context context, Intent intent) {
            // Any wallpaper change that arrives while the flag is set clears it, so at most one
            // toast appears for each pending request.
            if (Gallery96548.this.wallpaperPending) {
                Toast toast = Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG);
                toast.show();
                // Clear pending flag
                Gallery96548.this.wallpaperPending = false;
            }
        }
    }
}
