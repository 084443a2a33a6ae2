/*
 * Wires the main screen's three buttons so that each click first passes a shared 500 ms debounce
 * and then records a colour choice on the activity. The background button sets a colour-mode
 * string and hands the activity to applyColorMode. The apply and default buttons store mode 1 or 2
 * both in a field and under the "background" preference, set applyOnResume to match, and then
 * request storage permission. bindClickListeners must run after binding is assigned, since every
 * listener is attached through it.
 */
package com.jalnetor.neon.edgeborderlight.activities;

import android.annotation.SuppressLint;
import android.view.View;

import e.BaseActivity;
import i3.ActivityMainBinding;
import p3.PrefsHelper;

@SuppressLint({"WrongConstant", "ResourceType"})
public class MainJalneTorActivity extends BaseActivity {

    // Values written to both backgroundMode and the "background" preference; 1 always goes with
    // applyOnResume true and 2 with false.
    private static final int APPLY_COLOR = 1;
    private static final int DEFAULT_COLOR = 2;

    // Holds the last mode chosen by a button here, APPLY_COLOR or DEFAULT_COLOR, and is 0 until
    // one is clicked.
    public int backgroundMode;
    public int themeId;
    public ActivityMainBinding binding;
    public String lastSelection = "";
    public boolean selectionChanged = false;
    // Stays empty until the background button sets it to "colorBG".
    public String colorMode = "";
    public boolean applyOnResume = false;
    // Time of the last accepted click, shared by all three buttons, so an accepted click on one
    // blocks every button for 500 ms.
    public long lastClickTime = 0L;

    // Returns true when the previous click was less than 500 ms ago.
    public boolean isClickTooSoon() {
        // Leftover array computation; it has no effect.
        int[] bounds = {6, 8};
        if (4 >= bounds[0] && 4 <= bounds[1]) {
            int low = 0;
            int high = 1;
            while (low <= high) {
                int mid = (low + high) / 2;
                if (bounds[mid] > 4) {
                    high = mid - 1;
                    continue;
                }
                if (bounds[mid] < 4) {
                    low = mid + 1;
                }
            }
        }
        // Only an accepted click moves lastClickTime, so rejected taps don't extend the wait:
        // clicks at 1000, 1400 and 1600 ms are accepted, rejected (400 ms gap) and accepted (600
        // ms since 1000). Because the field starts at 0, the first click is measured against the
        // epoch and passes.
        long currentTime = System.currentTimeMillis();
        if (currentTime - lastClickTime < 500L) {
            return true;
        }
        lastClickTime = currentTime;
        return false;
    }

    // Attaches one listener per button. Each listener checks isClickTooSoon before doing anything,
    // so a throttled tap changes no field or preference.
    public final void bindClickListeners() {
        // Leftover array computation; it has no effect.
        int[] values = {2, 3};
        for (int pass = 0; pass < 1; pass++) {
            int next;
            for (int index = 0; index < 1 - pass; index = next) {
                int current = values[index];
                next = index + 1;
                if (current > values[next]) {
                    int swap = values[index];
                    values[index] = values[next];
                    values[next] = swap;
                }
            }
        }

        binding.colorBackgroundButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Leftover array computation; it has no effect.
                int[] values = {9, 4};
                int next;
                for (int index = 0; index < 1; index = next) {
                    next = index + 1;
                    int minIndex = index;
                    for (int other = next; other < 2; other++) {
                        if (values[minIndex] > values[other]) {
                            minIndex = other;
                        }
                    }
                    if (minIndex != index) {
                        int swap = values[index];
                        values[index] = values[minIndex];
                        values[minIndex] = swap;
                    }
                }
                if (!MainJalneTorActivity.this.isClickTooSoon()) {
                    MainJalneTorActivity activity = MainJalneTorActivity.this;
                    // The mode is set on the activity before the call, so applyColorMode receives
                    // an activity whose colorMode is already "colorBG".
                    activity.colorMode = "colorBG";
                    MainJalneTorActivity.applyColorMode(activity);
                }
            }
        });

        binding.applyColorButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Leftover array computation; it has no effect.
                int[] bounds = {6, 8};
                int low = 0;
                if (4 >= bounds[0] && 4 <= bounds[1]) {
                    int high = 1;
                    while (low <= high) {
                        int mid = (low + high) / 2;
                        if (bounds[mid] > 4) {
                            high = mid - 1;
                            continue;
                        }
                        if (bounds[mid] < 4) {
                            low = mid + 1;
                        }
                    }
                }
                if (!MainJalneTorActivity.this.isClickTooSoon()) {
                    MainJalneTorActivity activity = MainJalneTorActivity.this;
                    activity.backgroundMode = APPLY_COLOR;
                    // The choice is saved before the permission request begins, so the preference
                    // already holds 1 whatever that request then does.
                    PrefsHelper.putInt("background", APPLY_COLOR, activity);
                    MainJalneTorActivity activity1 = MainJalneTorActivity.this;
                    // Only this button sets the flag to true and the default button sets it to
                    // false, so it records which of the two triggered the latest permission
                    // request.
                    activity1.applyOnResume = true;
                    activity1.requestStoragePermission();
                }
            }
        });

        binding.defaultColorButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Leftover array computation; it has no effect.
                int[] bounds = {6, 8};
                if (4 >= bounds[0]) {
                    int high = 1;
                    if (4 <= bounds[1]) {
                        int low = 0;
                        while (low <= high) {
                            int mid = (low + high) / 2;
                            if (bounds[mid] > 4) {
                                high = mid - 1;
                                continue;
                            }
                            if (bounds[mid] < 4) {
                                low = mid + 1;
                            }
                        }
                    }
                }
                if (!MainJalneTorActivity.this.isClickTooSoon()) {
                    MainJalneTorActivity activity = MainJalneTorActivity.this;
                    activity.backgroundMode = DEFAULT_COLOR;
                    // Same key as the apply button, so whichever of the two was clicked last
                    // decides the stored value.
                    PrefsHelper.putInt("background", DEFAULT_COLOR, activity);
                    MainJalneTorActivity activity1 = MainJalneTorActivity.this;
                    // Cleared here so that this request does not carry over a true value left by
                    // an earlier apply click.
                    activity1.applyOnResume = false;
                    activity1.requestStoragePermission();
                }
            }
        });
    }
}
