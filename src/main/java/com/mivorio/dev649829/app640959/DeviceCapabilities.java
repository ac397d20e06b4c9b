package com.mivorio.dev649829.app640959;

import android.app.WallpaperManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

final class DeviceCapabilities {

    /**
     * True where apps cannot set a wallpaper: the device has none, or the user may not change it.
     * Runs before an activity has a context, so it asks through the application's.
     */
    static boolean isWallpaperUnsupported() {
        WallpaperManager manager = WallpaperManager.getInstance(MivorioApplication.getAppContext());
        return (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !manager.isWallpaperSupported())
                || (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && !manager.isSetWallpaperAllowed());
    }

    /**
     * The app's own share: a chooser around an ACTION_SEND text that names the app.
     */
    static Intent createShareIntent(Context context) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, context.getString(R.string.app_name));
        return Intent.createChooser(intent, context.getString(R.string.share_using));
    }
}
