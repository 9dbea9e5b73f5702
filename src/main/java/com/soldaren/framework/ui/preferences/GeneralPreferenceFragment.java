/*
 * Builds the general settings screen from the pref_general XML resource when the fragment is
 * created.
 */
package com.soldaren.framework.ui.preferences;

import android.os.Bundle;
import android.preference.PreferenceFragment;

import com.soldaren.framework.R;

public class GeneralPreferenceFragment extends PreferenceFragment {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addPreferencesFromResource(R.xml.pref_general);
    }
}
