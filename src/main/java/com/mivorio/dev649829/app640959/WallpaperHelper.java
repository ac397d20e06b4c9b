package com.mivorio.dev649829.app640959;

import android.app.Activity;
import android.content.Intent;

final class WallpaperHelper {

    /**
     * Whether a photo goes through the "set as" chooser rather than straight to WallpaperManager.
     */
    static boolean useChooser() {
        return true;
    }

    /**
     * True where an activity resolves the platform's wallpaper picker.
     */
    static boolean canShowPicker() {
        return new Intent(Intent.ACTION_SET_WALLPAPER).resolveActivity(MivorioApplication.getAppContext().getPackageManager()) != null;
    }

    static void showPicker(Activity activity) {
        activity.startActivity(new Intent(Intent.ACTION_SET_WALLPAPER));
    }
}
