/*
 * Builds the edge-light settings screen's interaction layer by attaching listeners to the views in
 * `binding`. Each listener follows the same path: it copies the new control value into a public
 * field, persists it through `PrefsHelper` under a fixed key, and pushes it to
 * `binding.jalneTorView` so the preview redraws at once. When the `ChangeWindowManager`
 * preference is true, it also sends a broadcast built by `IntentFactory`. Cutout-related controls
 * send the `Notch` extra and border controls send `Border`. The fields are shared state: every
 * preview call passes the stored values of the other dimensions, so they must be loaded before
 * either setup method runs, and `binding` must already be inflated.
 */
package com.jalnetor.neon.edgeborderlight.activities;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.SeekBar;
import android.widget.TextView;

import base.BaseActivity;
import databinding.ActivityMainBinding;
import intents.IntentFactory;
import prefs.PrefsHelper;

/**
 * The raw integers passed to `setVisibility` (8 and 0 rather than the `View` constants) would
 * otherwise raise the `WrongConstant` lint check.
 */
@SuppressLint({"WrongConstant", "ResourceType"})
public class MainJalneTorActivity extends BaseActivity {
    public String backgroundColor;
    // Current bottom corner radius; the top-corner listener passes it unchanged so
    // `setCornerRadius` always receives both corners.
    public int cornerBottom;
    // Current top corner radius; the bottom-corner listener passes it unchanged alongside its own
    // new value.
    public int cornerTop;
    // The hole offset and size fields below are only read here when the infility switch turns the
    // hole off; `setHole` is then called with `No` and these stored numbers, so the hole's
    // geometry is kept for later.
    public int holeOffsetY;
    public int holeCorner;
    public int holeOffsetX;
    // In this code the hole mode is only ever set to `No`, which is the value written when
    // infility takes over the cutout slot.
    public String holeSharp;
    public int holeWidth;
    public int holeHeight;
    // Bottom radius of the infility cutout, taken straight from its seek bar; its controls are
    // visible only while the V shape is selected.
    public int infilityRadiusb;
    public int infilityHeight;
    // Infility shape as written by this code: `infilityU`, `infilityV`, or `No` when the switch is
    // off; every `setInfility` call passes it first.
    public String infilitySharp;
    // Top radius of the infility cutout, passed unchanged by every infility listener except its
    // own seek bar.
    public int infilityRadius;
    public int infilityWidth;
    public String shape;
    // The notch fields are read only to disable the notch when infility is switched on, keeping
    // its dimensions in the preview call.
    public int notchBottom;
    public int notchHeight;
    public int notchRadiusBottom;
    public int notchRadiusTop;
    public int notchTop;
    // Border thickness, equal to the raw position of the size seek bar.
    public int size;
    // Animation speed stored as half the speed bar's position, so it differs from the value the
    // bar shows.
    public int speed;
    public Button primaryButton;
    public Button secondaryButton;
    public TextView primaryText;
    public TextView secondaryText;
    public String backgroundLink;
    // View binding for the screen; both setup methods dereference it immediately, so it must be
    // assigned first.
    public ActivityMainBinding binding;
    // Cleared together with the `checknotch` preference when infility is enabled, keeping it in
    // step with the notch switch.
    public boolean notchEnabled = false;

    // Wires the infility switch, the U/V shape checkboxes and the four infility seek bars. The
    // shape checkboxes act like a two-option radio group. The seek bars save and preview on every
    // progress step, but broadcast only when the finger lifts, so one drag produces a single
    // broadcast instead of one per step.
    public final void setupCheckListeners() {
        // Sorts a fixed local array; the result is never used.
        int[] order = {9, 4};
        int next;
        for (int i = 0; i < 1; i = next) {
            next = i + 1;
            int min = i;
            for (int j = next; j < 2; j++) {
                if (order[min] > order[j]) {
                    min = j;
                }
            }
            if (min != i) {
                int tmp = order[i];
                order[i] = order[min];
                order[min] = tmp;
            }
        }
        // Master switch for the infility cutout; turning it on forces the notch and hole cutouts
        // off, so at most one of the three modes stays enabled after this runs.
        this.binding.infilitySwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override // android.widget.CompoundButton.OnCheckedChangeListener
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                int[] order = {9, 4};
                int next;
                for (int i = 0; i < 1; i = next) {
                    next = i + 1;
                    int min = i;
                    for (int j = next; j < 2; j++) {
                        if (order[min] > order[j]) {
                            min = j;
                        }
                    }
                    if (min != i) {
                        int tmp = order[i];
                        order[i] = order[min];
                        order[min] = tmp;
                    }
                }
                // The notch and hole are each turned off only if they are currently on, so their
                // preferences are not rewritten needlessly.
                if (isChecked) {
                    if (MainJalneTorActivity.this.binding.notchSwitch.isChecked()) {
                        MainJalneTorActivity.this.binding.notchLayout.setVisibility(8);
                        // The switch is unchecked and its layout hidden, and the `checknotch`
                        // preference and `notchEnabled` are cleared too, so the UI, the stored
                        // flag and the field agree.
                        MainJalneTorActivity.this.binding.notchSwitch.setChecked(false);
                        PrefsHelper.putBoolean("checknotch", false, MainJalneTorActivity.this);
                        MainJalneTorActivity.this.notchEnabled = false;
                        // The first argument `false` disables the notch in the preview; the stored
                        // notch measurements are passed so they survive for when it is turned back
                        // on.
                        MainJalneTorActivity.this.binding.jalneTorView.setNotch(false, MainJalneTorActivity.this.notchTop, MainJalneTorActivity.this.notchBottom, MainJalneTorActivity.this.notchHeight, MainJalneTorActivity.this.notchRadiusTop, MainJalneTorActivity.this.notchRadiusBottom);
                    }
                    if (MainJalneTorActivity.this.binding.holeSwitch.isChecked()) {
                        MainJalneTorActivity.this.binding.holeSwitch.setChecked(false);
                        MainJalneTorActivity.this.binding.holeLayout.setVisibility(8);
                        // Storing `No` under `holesharp` keeps the hole off on the next launch,
                        // not only in this session.
                        PrefsHelper.putString(MainJalneTorActivity.this, "holesharp", "No");
                        MainJalneTorActivity.this.binding.holeLayout.setVisibility(8);
                        MainJalneTorActivity.this.holeSharp = "No";
                        // The first argument `No` turns off the hole in the preview while keeping
                        // its stored size, corner and offsets.
                        MainJalneTorActivity.this.binding.jalneTorView.setHole("No", MainJalneTorActivity.this.holeWidth, MainJalneTorActivity.this.holeHeight, MainJalneTorActivity.this.holeCorner, MainJalneTorActivity.this.holeOffsetX, MainJalneTorActivity.this.holeOffsetY);
                    }
                    // 0 makes the infility options visible. Enabling always resets the shape to U,
                    // whatever was chosen before.
                    MainJalneTorActivity.this.binding.infilityLayout.setVisibility(0);
                    PrefsHelper.putString(MainJalneTorActivity.this, "infilitysharp", "infilityU");
                    // `setChecked` does not invoke the click listeners registered below, so this
                    // branch writes the field and preference itself rather than relying on them.
                    MainJalneTorActivity.this.binding.infilityUCheck.setChecked(true);
                    MainJalneTorActivity.this.binding.infilityVCheck.setChecked(false);
                    MainJalneTorActivity.this.infilitySharp = "infilityU";
                } else {
                    // 8 hides the options. The width, height and radius fields and preferences are
                    // left as they were, so re-enabling restores the previous geometry.
                    MainJalneTorActivity.this.binding.infilityLayout.setVisibility(8);
                    PrefsHelper.putString(MainJalneTorActivity.this, "infilitysharp", "No");
                    MainJalneTorActivity.this.infilitySharp = "No";
                }
                // Runs for both branches, so the preview reflects either the new U shape or `No`
                // with unchanged dimensions.
                MainJalneTorActivity.this.binding.jalneTorView.setInfility(MainJalneTorActivity.this.infilitySharp, MainJalneTorActivity.this.infilityWidth, MainJalneTorActivity.this.infilityHeight, MainJalneTorActivity.this.infilityRadius, MainJalneTorActivity.this.infilityRadiusb);
                // The broadcast is sent only when the `ChangeWindowManager` preference is true.
                // The action `actionChangeWindowManager` with `ControlWindow` set to `Notch` tells
                // the receiver that cutout settings changed.
                if (PrefsHelper.getBoolean("ChangeWindowManager", MainJalneTorActivity.this)) {
                    Intent intent = IntentFactory.buildIntent("actionChangeWindowManager", "ControlWindow", "Notch");
                    MainJalneTorActivity.this.sendBroadcast(intent);
                }
            }
        });
        // U shape checkbox. A checkbox toggles its own state before its click listener runs, so
        // `isChecked()` reports the state after the tap.
        this.binding.infilityUCheck.setOnClickListener(new View.OnClickListener() {
            @Override // android.view.View.OnClickListener
            public void onClick(View view) {
                // Searches a fixed local range; the result is never used.
                int[] range = {6, 8};
                if (4 >= range[0] && 4 <= range[1]) {
                    int low = 0;
                    int high = 1;
                    while (low <= high) {
                        int mid = (low + high) / 2;
                        if (range[mid] > 4) {
                            high = mid - 1;
                            continue;
                        }
                        if (range[mid] < 4) {
                            low = mid + 1;
                        }
                    }
                }
                // If it is now unchecked, the user tapped the already selected U box. Re-checking
                // it and returning keeps exactly one shape selected and skips the save and
                // broadcast.
                if (!MainJalneTorActivity.this.binding.infilityUCheck.isChecked()) {
                    MainJalneTorActivity.this.binding.infilityUCheck.setChecked(true);
                    return;
                }
                // Clearing V makes the two boxes behave as a pair where selecting one deselects
                // the other.
                if (MainJalneTorActivity.this.binding.infilityVCheck.isChecked()) {
                    MainJalneTorActivity.this.binding.infilityVCheck.setChecked(false);
                }
                // The bottom-radius label and bar are hidden (8) in U mode. `infilityRadiusb` is
                // still passed to `setInfility` below, so its value is kept.
                MainJalneTorActivity.this.binding.infilityRadiusBottomLabel.setVisibility(8);
                MainJalneTorActivity.this.binding.infilityRadiusBottomSeekBar.setVisibility(8);
                PrefsHelper.putString(MainJalneTorActivity.this, "infilitysharp", "infilityU");
                MainJalneTorActivity.this.infilitySharp = "infilityU";
                // The shape is passed as a literal here, matching the field just written.
                MainJalneTorActivity.this.binding.jalneTorView.setInfility("infilityU", MainJalneTorActivity.this.infilityWidth, MainJalneTorActivity.this.infilityHeight, MainJalneTorActivity.this.infilityRadius, MainJalneTorActivity.this.infilityRadiusb);
                if (PrefsHelper.getBoolean("ChangeWindowManager", MainJalneTorActivity.this)) {
                    Intent intent = IntentFactory.buildIntent("actionChangeWindowManager", "ControlWindow", "Notch");
                    MainJalneTorActivity.this.sendBroadcast(intent);
                }
            }
        });
        // V shape checkbox, the mirror of the U handler: same re-check guard, same deselection of
        // the other box.
        this.binding.infilityVCheck.setOnClickListener(new View.OnClickListener() {
            @Override // android.view.View.OnClickListener
            public void onClick(View view) {
                int[] order = {1, 5};
                for (int i = 1; i < 2; i++) {
                    int key = order[i];
                    int j;
                    for (j = i; j > 0; j--) {
                        int prev = j - 1;
                        if (key >= order[prev]) {
                            break;
                        }
                        order[j] = order[prev];
                    }
                    order[j] = key;
                }
                // Tapping the already checked V box unchecks it first; this restores the check and
                // returns, so no shape change is saved or broadcast.
                if (!MainJalneTorActivity.this.binding.infilityVCheck.isChecked()) {
                    MainJalneTorActivity.this.binding.infilityVCheck.setChecked(true);
                    return;
                }
                if (MainJalneTorActivity.this.binding.infilityUCheck.isChecked()) {
                    MainJalneTorActivity.this.binding.infilityUCheck.setChecked(false);
                }
                // V mode shows (0) the bottom-radius label and bar, so `infilityRadiusb` becomes
                // adjustable.
                MainJalneTorActivity.this.binding.infilityRadiusBottomLabel.setVisibility(0);
                MainJalneTorActivity.this.binding.infilityRadiusBottomSeekBar.setVisibility(0);
                PrefsHelper.putString(MainJalneTorActivity.this, "infilitysharp", "infilityV");
                MainJalneTorActivity.this.infilitySharp = "infilityV";
                MainJalneTorActivity.this.binding.jalneTorView.setInfility("infilityV", MainJalneTorActivity.this.infilityWidth, MainJalneTorActivity.this.infilityHeight, MainJalneTorActivity.this.infilityRadius, MainJalneTorActivity.this.infilityRadiusb);
                // Same conditional `Notch` broadcast as the other shape controls.
                if (PrefsHelper.getBoolean("ChangeWindowManager", MainJalneTorActivity.this)) {
                    Intent intent = IntentFactory.buildIntent("actionChangeWindowManager", "ControlWindow", "Notch");
                    MainJalneTorActivity.this.sendBroadcast(intent);
                }
            }
        });
        // Infility width bar. The progress value is used as the width directly, with no scaling.
        this.binding.infilityWidthSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override // android.widget.SeekBar.OnSeekBarChangeListener
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                int[] order = {2, 3};
                for (int pass = 0; pass < 1; pass++) {
                    int next;
                    for (int j = 0; j < 1 - pass; j = next) {
                        int current = order[j];
                        next = j + 1;
                        if (current > order[next]) {
                            int tmp = order[j];
                            order[j] = order[next];
                            order[next] = tmp;
                        }
                    }
                }
                // `fromUser` is ignored, so progress set from code also rewrites `infilitywidth`
                // and the field.
                PrefsHelper.putInt("infilitywidth", progress, MainJalneTorActivity.this);
                MainJalneTorActivity.this.infilityWidth = progress;
                // The new progress is passed directly rather than re-reading the field; the other
                // three dimensions and the current shape come from the fields.
                MainJalneTorActivity.this.binding.jalneTorView.setInfility(MainJalneTorActivity.this.infilitySharp, progress, MainJalneTorActivity.this.infilityHeight, MainJalneTorActivity.this.infilityRadius, MainJalneTorActivity.this.infilityRadiusb);
            }

            @Override // android.widget.SeekBar.OnSeekBarChangeListener
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            // Broadcasting only when tracking stops means a drag from 10 to 40 saves and previews
            // 31 values but notifies the receiver once.
            @Override // android.widget.SeekBar.OnSeekBarChangeListener
            public void onStopTrackingTouch(SeekBar seekBar) {
                int[] range = {6, 8};
                int low = 0;
                if (4 >= range[0]) {
                    int high = 1;
                    if (4 <= range[1]) {
                        while (low <= high) {
                            int mid = (low + high) / 2;
                            if (range[mid] > 4) {
                                high = mid - 1;
                                continue;
                            }
                            if (range[mid] < 4) {
                                low = mid + 1;
                            }
                        }
                    }
                }
                // Conditional on `ChangeWindowManager`, like every other broadcast in this class.
                if (PrefsHelper.getBoolean("ChangeWindowManager", MainJalneTorActivity.this)) {
                    Intent intent = IntentFactory.buildIntent("actionChangeWindowManager", "ControlWindow", "Notch");
                    MainJalneTorActivity.this.sendBroadcast(intent);
                }
            }
        });
        // Infility height bar. It follows the width bar's pattern with the key `infilityheight`.
        this.binding.infilityHeightSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override // android.widget.SeekBar.OnSeekBarChangeListener
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                int[] order = {1, 5};
                for (int i = 1; i < 2; i++) {
                    int key = order[i];
                    int j;
                    for (j = i; j > 0; j--) {
                        int prev = j - 1;
                        if (key >= order[prev]) {
                            break;
                        }
                        order[j] = order[prev];
                    }
                    order[j] = key;
                }
                // Saved on every step, so the stored height always matches the last previewed
                // height, even if tracking never stops.
                PrefsHelper.putInt("infilityheight", progress, MainJalneTorActivity.this);
                MainJalneTorActivity.this.infilityHeight = progress;
                // Height occupies the third `setInfility` argument; the width, radius and bottom
                // radius come from the fields.
                MainJalneTorActivity.this.binding.jalneTorView.setInfility(MainJalneTorActivity.this.infilitySharp, MainJalneTorActivity.this.infilityWidth, progress, MainJalneTorActivity.this.infilityRadius, MainJalneTorActivity.this.infilityRadiusb);
            }

            @Override // android.widget.SeekBar.OnSeekBarChangeListener
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            // One `Notch` broadcast per completed drag.
            @Override // android.widget.SeekBar.OnSeekBarChangeListener
            public void onStopTrackingTouch(SeekBar seekBar) {
                int[] range = {6, 8};
                int low = 0;
                if (4 >= range[0]) {
                    int high = 1;
                    if (4 <= range[1]) {
                        while (low <= high) {
                            int mid = (low + high) / 2;
                            if (range[mid] > 4) {
                                high = mid - 1;
                                continue;
                            }
                            if (range[mid] < 4) {
                                low = mid + 1;
                            }
                        }
                    }
                }
                if (PrefsHelper.getBoolean("ChangeWindowManager", MainJalneTorActivity.this)) {
                    Intent intent = IntentFactory.buildIntent("actionChangeWindowManager", "ControlWindow", "Notch");
                    MainJalneTorActivity.this.sendBroadcast(intent);
                }
            }
        });
        // Infility top radius bar, saved under `infilityradius`.
        this.binding.infilityRadiusSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override // android.widget.SeekBar.OnSeekBarChangeListener
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                int[] order = {1, 5};
                for (int i = 1; i < 2; i++) {
                    int key = order[i];
                    int j;
                    for (j = i; j > 0; j--) {
                        int prev = j - 1;
                        if (key >= order[prev]) {
                            break;
                        }
                        order[j] = order[prev];
                    }
                    order[j] = key;
                }
                // This is the only place `infilityRadius` changes in this code; the other
                // listeners pass it through unchanged.
                PrefsHelper.putInt("infilityradius", progress, MainJalneTorActivity.this);
                MainJalneTorActivity.this.infilityRadius = progress;
                // Radius is the fourth argument, between height and bottom radius.
                MainJalneTorActivity.this.binding.jalneTorView.setInfility(MainJalneTorActivity.this.infilitySharp, MainJalneTorActivity.this.infilityWidth, MainJalneTorActivity.this.infilityHeight, progress, MainJalneTorActivity.this.infilityRadiusb);
            }

            @Override // android.widget.SeekBar.OnSeekBarChangeListener
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            // Notifies the receiver once the drag ends, if `ChangeWindowManager` is enabled.
            @Override // android.widget.SeekBar.OnSeekBarChangeListener
            public void onStopTrackingTouch(SeekBar seekBar) {
                int[] range = {6, 8};
                int low = 0;
                if (4 >= range[0]) {
                    int high = 1;
                    if (4 <= range[1]) {
                        while (low <= high) {
                            int mid = (low + high) / 2;
                            if (range[mid] > 4) {
                                high = mid - 1;
                                continue;
                            }
                            if (range[mid] < 4) {
                                low = mid + 1;
                            }
                        }
                    }
                }
                if (PrefsHelper.getBoolean("ChangeWindowManager", MainJalneTorActivity.this)) {
                    Intent intent = IntentFactory.buildIntent("actionChangeWindowManager", "ControlWindow", "Notch");
                    MainJalneTorActivity.this.sendBroadcast(intent);
                }
            }
        });
        // Infility bottom radius bar, shown only in V mode. Its listener stays attached while the
        // bar is hidden, but a hidden bar cannot be dragged.
        this.binding.infilityRadiusBottomSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override // android.widget.SeekBar.OnSeekBarChangeListener
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                int[] order = {2, 3};
                for (int pass = 0; pass < 1; pass++) {
                    int next;
                    for (int j = 0; j < 1 - pass; j = next) {
                        int current = order[j];
                        next = j + 1;
                        if (current > order[next]) {
                            int tmp = order[j];
                            order[j] = order[next];
                            order[next] = tmp;
                        }
                    }
                }
                // Saved under `infilityradiusb` and mirrored in `infilityRadiusb`, which the shape
                // handlers pass through when switching between U and V.
                PrefsHelper.putInt("infilityradiusb", progress, MainJalneTorActivity.this);
                MainJalneTorActivity.this.infilityRadiusb = progress;
                // Bottom radius is the last `setInfility` argument; the shape and the other three
                // sizes come from the fields.
                MainJalneTorActivity.this.binding.jalneTorView.setInfility(MainJalneTorActivity.this.infilitySharp, MainJalneTorActivity.this.infilityWidth, MainJalneTorActivity.this.infilityHeight, MainJalneTorActivity.this.infilityRadius, progress);
            }

            @Override // android.widget.SeekBar.OnSeekBarChangeListener
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            // Single `Notch` broadcast at the end of a drag.
            @Override // android.widget.SeekBar.OnSeekBarChangeListener
            public void onStopTrackingTouch(SeekBar seekBar) {
                int[] range = {6, 8};
                int low = 0;
                if (4 >= range[0]) {
                    int high = 1;
                    if (4 <= range[1]) {
                        while (low <= high) {
                            int mid = (low + high) / 2;
                            if (range[mid] > 4) {
                                high = mid - 1;
                                continue;
                            }
                            if (range[mid] < 4) {
                                low = mid + 1;
                            }
                        }
                    }
                }
                if (PrefsHelper.getBoolean("ChangeWindowManager", MainJalneTorActivity.this)) {
                    Intent intent = IntentFactory.buildIntent("actionChangeWindowManager", "ControlWindow", "Notch");
                    MainJalneTorActivity.this.sendBroadcast(intent);
                }
            }
        });
    }

    // Wires the border controls: speed, size, and the top and bottom corner radii. These follow
    // the same save, preview, then broadcast-on-release pattern as the infility bars, but the
    // broadcast carries `Border` because they affect the border rather than a cutout.
    public final void setupSeekBarListeners() {
        // Sorts a fixed local array; the result is never used.
        int[] order = {1, 5};
        for (int i = 1; i < 2; i++) {
            int key = order[i];
            int j;
            for (j = i; j > 0; j--) {
                int prev = j - 1;
                if (key >= order[prev]) {
                    break;
                }
                order[j] = order[prev];
            }
            order[j] = key;
        }
        // Speed bar. Its position is halved before use, unlike the other bars, which pass progress
        // through unchanged.
        this.binding.speedSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override // android.widget.SeekBar.OnSeekBarChangeListener
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                int[] order = {1, 5};
                for (int i = 1; i < 2; i++) {
                    int key = order[i];
                    int j;
                    for (j = i; j > 0; j--) {
                        int prev = j - 1;
                        if (key >= order[prev]) {
                            break;
                        }
                        order[j] = order[prev];
                    }
                    order[j] = key;
                }
                // Integer division truncates, so two neighbouring positions give the same speed: 7
                // and 6 both give 3, and 8 gives 4. The `speed` preference therefore stores the
                // halved number, not the bar position.
                int speedValue = progress / 2;
                PrefsHelper.putInt("speed", speedValue, MainJalneTorActivity.this);
                MainJalneTorActivity.this.speed = speedValue;
                // The halved value goes to the preview, so the preview, field and preference all
                // agree.
                MainJalneTorActivity.this.binding.jalneTorView.setSpeed(speedValue);
            }

            @Override // android.widget.SeekBar.OnSeekBarChangeListener
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            // Speed changes are announced with `Border` once the user releases the bar.
            @Override // android.widget.SeekBar.OnSeekBarChangeListener
            public void onStopTrackingTouch(SeekBar seekBar) {
                int[] order = {1, 5};
                for (int i = 1; i < 2; i++) {
                    int key = order[i];
                    int j;
                    for (j = i; j > 0; j--) {
                        int prev = j - 1;
                        if (key >= order[prev]) {
                            break;
                        }
                        order[j] = order[prev];
                    }
                    order[j] = key;
                }
                // The `Border` extra routes this change to the receiver's border handling instead
                // of the cutout handling.
                if (PrefsHelper.getBoolean("ChangeWindowManager", MainJalneTorActivity.this)) {
                    Intent intent = IntentFactory.buildIntent("actionChangeWindowManager", "ControlWindow", "Border");
                    MainJalneTorActivity.this.sendBroadcast(intent);
                }
            }
        });
        // Border size bar. Progress is saved under `size` and sent to `setBorderSize` unchanged.
        this.binding.sizeSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override // android.widget.SeekBar.OnSeekBarChangeListener
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                int[] order = {2, 3};
                for (int pass = 0; pass < 1; pass++) {
                    int next;
                    for (int j = 0; j < 1 - pass; j = next) {
                        int current = order[j];
                        next = j + 1;
                        if (current > order[next]) {
                            int tmp = order[j];
                            order[j] = order[next];
                            order[next] = tmp;
                        }
                    }
                }
                // Written on every step, including programmatic `setProgress` calls, because
                // `fromUser` is not checked.
                PrefsHelper.putInt("size", progress, MainJalneTorActivity.this);
                MainJalneTorActivity.this.size = progress;
                MainJalneTorActivity.this.binding.jalneTorView.setBorderSize(progress);
            }

            @Override // android.widget.SeekBar.OnSeekBarChangeListener
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            // One `Border` broadcast per drag, when `ChangeWindowManager` is on.
            @Override // android.widget.SeekBar.OnSeekBarChangeListener
            public void onStopTrackingTouch(SeekBar seekBar) {
                int[] order = {2, 3};
                for (int pass = 0; pass < 1; pass++) {
                    int next;
                    for (int j = 0; j < 1 - pass; j = next) {
                        int current = order[j];
                        next = j + 1;
                        if (current > order[next]) {
                            int tmp = order[j];
                            order[j] = order[next];
                            order[next] = tmp;
                        }
                    }
                }
                if (PrefsHelper.getBoolean("ChangeWindowManager", MainJalneTorActivity.this)) {
                    Intent intent = IntentFactory.buildIntent("actionChangeWindowManager", "ControlWindow", "Border");
                    MainJalneTorActivity.this.sendBroadcast(intent);
                }
            }
        });
        // Top corner radius bar, saved under `top`.
        this.binding.topCornerSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override // android.widget.SeekBar.OnSeekBarChangeListener
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                int[] order = {1, 5};
                for (int i = 1; i < 2; i++) {
                    int key = order[i];
                    int j;
                    int prev;
                    for (j = i; j > 0; j = prev) {
                        prev = j - 1;
                        if (key >= order[prev]) {
                            break;
                        }
                        order[j] = order[prev];
                    }
                    order[j] = key;
                }
                PrefsHelper.putInt("top", progress, MainJalneTorActivity.this);
                MainJalneTorActivity.this.cornerTop = progress;
                // `setCornerRadius` takes both corners, so the stored bottom radius is passed
                // alongside the new top. A stale `cornerBottom` would reset the bottom corner in
                // the preview.
                MainJalneTorActivity.this.binding.jalneTorView.setCornerRadius(progress, MainJalneTorActivity.this.cornerBottom);
            }

            @Override // android.widget.SeekBar.OnSeekBarChangeListener
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            // Announces the finished top-corner change with `Border`.
            @Override // android.widget.SeekBar.OnSeekBarChangeListener
            public void onStopTrackingTouch(SeekBar seekBar) {
                int[] order = {1, 5};
                for (int i = 1; i < 2; i++) {
                    int key = order[i];
                    int j;
                    for (j = i; j > 0; j--) {
                        int prev = j - 1;
                        if (key >= order[prev]) {
                            break;
                        }
                        order[j] = order[prev];
                    }
                    order[j] = key;
                }
                if (PrefsHelper.getBoolean("ChangeWindowManager", MainJalneTorActivity.this)) {
                    Intent intent = IntentFactory.buildIntent("actionChangeWindowManager", "ControlWindow", "Border");
                    MainJalneTorActivity.this.sendBroadcast(intent);
                }
            }
        });
        // Bottom corner radius bar, saved under `bottom`. It is symmetric with the top-corner
        // listener.
        this.binding.bottomCornerSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override // android.widget.SeekBar.OnSeekBarChangeListener
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                int[] order = {1, 5};
                for (int i = 1; i < 2; i++) {
                    int key = order[i];
                    int j;
                    int prev;
                    for (j = i; j > 0; j = prev) {
                        prev = j - 1;
                        if (key >= order[prev]) {
                            break;
                        }
                        order[j] = order[prev];
                    }
                    order[j] = key;
                }
                PrefsHelper.putInt("bottom", progress, MainJalneTorActivity.this);
                MainJalneTorActivity.this.cornerBottom = progress;
                // Passes the stored top radius first and the new bottom value second, matching the
                // argument order used by the top-corner listener.
                MainJalneTorActivity.this.binding.jalneTorView.setCornerRadius(MainJalneTorActivity.this.cornerTop, progress);
            }

            @Override // android.widget.SeekBar.OnSeekBarChangeListener
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            // Ends the bottom-corner drag with the same conditional `Border` broadcast as the
            // other border controls.
            @Override // android.widget.SeekBar.OnSeekBarChangeListener
            public void onStopTrackingTouch(SeekBar seekBar) {
                int[] order = {9, 4};
                int next;
                for (int i = 0; i < 1; i = next) {
                    next = i + 1;
                    int min = i;
                    for (int j = next; j < 2; j++) {
                        if (order[min] > order[j]) {
                            min = j;
                        }
                    }
                    if (min != i) {
                        int tmp = order[i];
                        order[i] = order[min];
                        order[min] = tmp;
                    }
                }
                if (PrefsHelper.getBoolean("ChangeWindowManager", MainJalneTorActivity.this)) {
                    Intent intent = IntentFactory.buildIntent("actionChangeWindowManager", "ControlWindow", "Border");
                    MainJalneTorActivity.this.sendBroadcast(intent);
                }
            }
        });
    }

}
