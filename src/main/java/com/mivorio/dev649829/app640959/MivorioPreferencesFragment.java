/*
 * A preferences fragment whose screen is an empty preference screen built in code rather than from
 * a resource.
 */
package com.mivorio.dev649829.app640959;

import android.os.Bundle;
import android.support.v7.preference.PreferenceFragmentCompat;

public class MivorioPreferencesFragment
    extends PreferenceFragmentCompat {

    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        setPreferenceScreen(getPreferenceManager().createPreferenceScreen(getContext()));
    }
}
