/*
 * A settings screen that accepts only the general preference fragment.
 */
package com.soldaren.framework.ui.preferences;

import android.preference.PreferenceActivity;

/**
 * The gallery opens this with ":android:show_fragment" and ":android:no_headers", so it shows
 * GeneralPreferenceFragment at once.
 */
public class GeneralPreferenceActivity extends PreferenceActivity {

    @Override
    protected boolean isValidFragment(String fragmentName) {
        // PreferenceActivity checks a fragment named in the intent against this, and refuses any
        // other name with an exception.
        return GeneralPreferenceFragment.class.getName().equals(fragmentName);
    }
}
