/*
 * Starts the screens that the app's menu items lead to: a plain launch, Up navigation to the
 * parent activity that the manifest names, and an About dialog built from the package's version
 * name. navigateUp and openAbout always return true, whatever happens inside them.
 */
package com.mivorio.dev649829.app640959;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.v4.app.NavUtils;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;

final class IntentLauncher {

    static void launch(Activity activity, Intent intent) {
        activity.startActivity(intent);
    }

    /**
     * Goes back to the parent activity that the manifest names, reusing it where it is open.
     */
    static boolean navigateUp(AppCompatActivity activity) {
        Intent upIntent = NavUtils.getParentActivityIntent(activity);
        // CLEAR_TOP removes the activities above an open parent, so the parent comes to the front
        // instead of being stacked again.
        upIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        activity.startActivity(upIntent);
        // Finishing the current screen keeps Back from returning to it.
        activity.finish();
        return true;
    }

    /**
     * Shows the app's name and version.
     */
    static boolean openAbout(AppCompatActivity activity) {
        String version;
        try {
            version = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // Without package info the dialog still shows, with an empty version in the
            // about_version text.
            version = "";
        }
        new AlertDialog.Builder(activity)
                .setTitle(R.string.app_name)
                .setMessage(activity.getString(R.string.about_version, version))
                .setPositiveButton(android.R.string.ok, null)
                .show();
        return true;
    }
}
