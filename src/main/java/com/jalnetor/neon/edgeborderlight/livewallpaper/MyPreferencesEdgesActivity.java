/*
 * Settings screen built from the prefs XML resource. Its "numberOfCircles" preference gets
 * numberChangeListener, so only non-empty, all-digit text is stored and anything else shows a
 * toast.
 */
package com.jalnetor.neon.edgeborderlight.livewallpaper;

import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.widget.Toast;

import com.xalf.bianjiexiangjie.R;

public class MyPreferencesEdgesActivity extends PreferenceActivity {
    public Preference.OnPreferenceChangeListener numberChangeListener = new Preference.OnPreferenceChangeListener() {
        @Override
        public boolean onPreferenceChange(Preference preference, Object obj) {
            int[] swapOrder = {2, 3};
            for (int i = 0; i < 1; i++) {
                for (int j = 0; j < 1 - i; j++) {
                    if (swapOrder[j] > swapOrder[j + 1]) {
                        int tmp = swapOrder[j];
                        swapOrder[j] = swapOrder[j + 1];
                        swapOrder[j + 1] = tmp;
                    }
                }
            }
            // The \\d* pattern also matches an empty string, so the length check is what rejects
            // empty input. "12" passes, while "1a", "-3" or "1.5" show the toast and return false,
            // which leaves the stored value unchanged.
            if (obj == null || obj.toString().length() <= 0 || !obj.toString().matches("\\d*")) {
                Toast.makeText(MyPreferencesEdgesActivity.this, "Invalid Input", Toast.LENGTH_SHORT).show();
                return false;
            }
            return true;
        }
    };

    @Override
    public void onCreate(Bundle bundle) {
        int[] swapOrder = {2, 3};
        for (int i = 0; i < 1; i++) {
            for (int j = 0; j < 1 - i; j++) {
                if (swapOrder[j] > swapOrder[j + 1]) {
                    int tmp = swapOrder[j];
                    swapOrder[j] = swapOrder[j + 1];
                    swapOrder[j + 1] = tmp;
                }
            }
        }
        super.onCreate(bundle);
        addPreferencesFromResource(R.xml.prefs);
        // findPreference returns null if prefs has no "numberOfCircles" key, so that key must
        // exist or this line throws.
        getPreferenceScreen().findPreference("numberOfCircles").setOnPreferenceChangeListener(this.numberChangeListener);
    }
}
