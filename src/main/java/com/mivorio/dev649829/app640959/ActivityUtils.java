package com.mivorio.dev649829.app640959;

import android.content.Context;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;

// Various utility functions to make life easier while working with different activities in this app
final class ActivityUtils {

    // Get a 0-based index of the specified Activity, based on the current package name
    // Returns -1 if not found
    static int getActivityIndex(Context context) {
        // Each entry is a class name relative to the package name. The index of the first entry
        // whose full name matches is returned.
        String[] klasses = context.getResources().getStringArray(R.array.activity_000_classes);
        String contextName = context.getClass().getName();
        String pkgName = context.getPackageName() + ".";
        int k_max = klasses.length;

        for (int k = 0; k < k_max; k++) {
            if (contextName.equals(pkgName + klasses[k])) {
                return k;
            }
        }

        return -1;
    }

    /**
     * Returns false for any other item id, leaving it unhandled here.
     */
    static boolean handleMenuItem(final AppCompatActivity activity, MenuItem item) {
        boolean handled = false;

        switch (item.getItemId()) {
            case android.R.id.home:
                handled = IntentLauncher.navigateUp(activity);
                break;

            case R.id.about:
                handled = IntentLauncher.openAbout(activity);
                break;
        }

        return handled;
    }
}
