package com.mivorio.dev649829.app640959;

import android.content.Context;
import android.preference.PreferenceManager;

/**
 * Tells whether a setting is stored in the app's default preferences.
 */
public final class ConfigurationChecker {
    public boolean matches(Context context, String setting) {
        return PreferenceManager.getDefaultSharedPreferences(context).contains(setting);
    }
}
