/*
 * Holds the edge-light settings screen's state and wires the hole controls: a hole switch, two
 * shape buttons and five seek bars. Every control follows one path: write the new value to
 * PrefsHelper, copy it into the matching public field, then push all six hole fields to
 * binding.jalneTorView through updateHole. When the ChangeWindowManager preference is true, a
 * broadcast built by IntentFactory follows, once per toggle or click and once at the end of each
 * drag. The hole, the notch and infilitySharp share this state, and turning the hole on clears the
 * other two. setupListeners needs binding assigned before it runs.
 */
package com.jalnetor.neon.edgeborderlight.activities;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.view.View;
import android.widget.SeekBar;

import base.BaseActivity;
import data.SettingsHelper;
import databinding.ActivityMainBinding;
import intents.IntentFactory;
import prefs.PrefsHelper;

@SuppressLint({"WrongConstant", "ResourceType"})
public class MainJalneTorActivity extends BaseActivity {

    public SettingsHelper database;
    public ActivityMainBinding binding;
    public int size;
    public int speed;

    // Notch geometry, passed unchanged to updateNotch when the hole switch forces the notch off;
    // only notchEnabled is changed here.
    public int notchTop;
    public int notchBottom;
    public int notchHeight;
    public int notchRadiusTop;
    public int notchRadiusBottom;
    public boolean notchEnabled = false;

    public String backgroundLink;

    // Current hole shape, kept equal to the holesharp preference: "circle", "round" or "No". All
    // six hole fields are sent together, so a change to any one redraws with the current values of
    // the rest.
    public String holeShape;
    public int holeX;
    public int holeY;
    public int holeRadius;
    public int holeRadiusY;
    public int holeCorner;

    // Mirrors the infilitysharp preference; set to "No" when the hole is turned on, while its four
    // sizes are passed through unchanged.
    public String infilitySharp;
    public int infilityWidth;
    public int infilityHeight;
    public int infilityRadius;
    public int infilityRadiusB;

    public boolean applyOnResume = false;

    // Registers all hole listeners; calling it again replaces them rather than adding more, since
    // each of these setters holds a single listener.
    public final void setupListeners() {

        // Enabling the hole turns off the notch and infinity shapes, which are exclusive with it
        binding.holeSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> {
            // Turning on always resets the shape to circle, whatever was saved: a stored "round"
            // becomes "circle" and its options panel is hidden.
            if (isChecked) {

                // Each exclusive shape is cleared only when its switch is on, so its prefs and the
                // view are left alone otherwise.
                if (binding.notchSwitch.isChecked()) {
                    binding.notchLayout.setVisibility(View.GONE);
                    binding.notchSwitch.setChecked(false);
                    PrefsHelper.putBoolean("checknotch", false, MainJalneTorActivity.this);
                    notchEnabled = false;
                    // The view gets false plus the unchanged notch sizes, so those sizes are still
                    // in place if the notch is turned back on.
                    binding.jalneTorView.updateNotch(false, notchTop, notchBottom, notchHeight, notchRadiusTop, notchRadiusBottom);
                }

                if (binding.infinitySwitch.isChecked()) {
                    binding.infinitySwitch.setChecked(false);
                    binding.infinityLayout.setVisibility(View.GONE);
                    // putString takes the context first, while putBoolean and putInt take it last;
                    // keep that argument order when adding calls.
                    PrefsHelper.putString(this, "infilitysharp", "No");
                    infilitySharp = "No";
                    binding.jalneTorView.updateInfinity(infilitySharp, infilityWidth, infilityHeight, infilityRadius, infilityRadiusB);
                }

                binding.holeLayout.setVisibility(View.VISIBLE);

                if (binding.roundHoleButton.isChecked()) {
                    binding.roundHoleButton.setChecked(false);
                }

                binding.roundHoleOptionsLayout.setVisibility(View.GONE);
                // The size label switches between Hole_radius and Hole_width so it matches the
                // shape the same seek bar controls.
                binding.holeSizeLabel.setText(getResources().getString(com.xalf.bianjiexiangjie.R.string.Hole_radius));
                binding.circleHoleButton.setChecked(true);
                PrefsHelper.putString(MainJalneTorActivity.this, "holesharp", "circle");
                holeShape = "circle";
            } else {
                binding.holeLayout.setVisibility(View.GONE);
                PrefsHelper.putString(MainJalneTorActivity.this, "holesharp", "No");
                holeShape = "No";
            }

            // Runs in both branches so the view also drops the hole when the shape becomes "No".
            binding.jalneTorView.updateHole(holeShape, holeX, holeY, holeRadius, holeRadiusY, holeCorner);

            // The broadcast goes out only when ChangeWindowManager is true, and only after the
            // prefs above are written.
            if (PrefsHelper.getBoolean("ChangeWindowManager", MainJalneTorActivity.this)) {
                Intent intent = IntentFactory.buildIntent("actionChangeWindowManager", "ControlWindow", "Notch");
                sendBroadcast(intent);
            }
        });

        // The two shape buttons act as a radio pair: a click that leaves this button unchecked
        // re-checks it and returns, so both can never be cleared; otherwise the round button is
        // cleared.
        binding.circleHoleButton.setOnClickListener(v -> {
            if (!binding.circleHoleButton.isChecked()) {
                binding.circleHoleButton.setChecked(true);
                return;
            } else {
                if (binding.roundHoleButton.isChecked()) {
                    binding.roundHoleButton.setChecked(false);
                }
            }
            binding.roundHoleOptionsLayout.setVisibility(View.GONE);
            binding.holeSizeLabel.setText(getResources().getString(com.xalf.bianjiexiangjie.R.string.Hole_radius));
            PrefsHelper.putString(MainJalneTorActivity.this, "holesharp", "circle");
            holeShape = "circle";
            binding.jalneTorView.updateHole(holeShape, holeX, holeY, holeRadius, holeRadiusY, holeCorner);

            if (PrefsHelper.getBoolean("ChangeWindowManager", MainJalneTorActivity.this)) {
                Intent intent = IntentFactory.buildIntent("actionChangeWindowManager", "ControlWindow", "Notch");
                sendBroadcast(intent);
            }
        });

        // Same radio rule as the circle button; choosing round also shows the corner label and
        // seek bar that set holeCorner.
        binding.roundHoleButton.setOnClickListener(v -> {
            if (!binding.roundHoleButton.isChecked()) {
                binding.roundHoleButton.setChecked(true);
                return;
            }
            if (binding.circleHoleButton.isChecked()) {
                binding.circleHoleButton.setChecked(false);
            }
            binding.roundHoleOptionsLayout.setVisibility(View.VISIBLE);
            binding.holeCornerLabel.setVisibility(View.VISIBLE);
            binding.holeCornerSeekBar.setVisibility(View.VISIBLE);
            binding.holeSizeLabel.setText(getResources().getString(com.xalf.bianjiexiangjie.R.string.Hole_width));
            PrefsHelper.putString(MainJalneTorActivity.this, "holesharp", "round");
            holeShape = "round";
            binding.jalneTorView.updateHole(holeShape, holeX, holeY, holeRadius, holeRadiusY, holeCorner);

            if (PrefsHelper.getBoolean("ChangeWindowManager", MainJalneTorActivity.this)) {
                Intent intent = IntentFactory.buildIntent("actionChangeWindowManager", "ControlWindow", "Notch");
                sendBroadcast(intent);
            }
        });

        // fromUser is ignored, so progress set from code also writes the pref and redraws; the
        // stored value is the raw progress, e.g. dragging to 120 stores holex as 120.
        binding.holeXSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                PrefsHelper.putInt("holex", progress, MainJalneTorActivity.this);
                holeX = progress;
                binding.jalneTorView.updateHole(holeShape, holeX, holeY, holeRadius, holeRadiusY, holeCorner);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            // The broadcast waits for the end of the drag, so one drag from 0 to 120 sends a
            // single intent while the prefs and the preview change on every step.
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (PrefsHelper.getBoolean("ChangeWindowManager", MainJalneTorActivity.this)) {
                    Intent intent = IntentFactory.buildIntent("actionChangeWindowManager", "ControlWindow", "Notch");
                    sendBroadcast(intent);
                }
            }
        });

        // Same pattern as holeXSeekBar, for the holey key.
        binding.holeYSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                PrefsHelper.putInt("holey", progress, MainJalneTorActivity.this);
                holeY = progress;
                binding.jalneTorView.updateHole(holeShape, holeX, holeY, holeRadius, holeRadiusY, holeCorner);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (PrefsHelper.getBoolean("ChangeWindowManager", MainJalneTorActivity.this)) {
                    Intent intent = IntentFactory.buildIntent("actionChangeWindowManager", "ControlWindow", "Notch");
                    sendBroadcast(intent);
                }
            }
        });

        // Same pattern; the label shows this value as the radius for circle and as the width for
        // round.
        binding.holeRadiusSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                PrefsHelper.putInt("holeradius", progress, MainJalneTorActivity.this);
                holeRadius = progress;
                binding.jalneTorView.updateHole(holeShape, holeX, holeY, holeRadius, holeRadiusY, holeCorner);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (PrefsHelper.getBoolean("ChangeWindowManager", MainJalneTorActivity.this)) {
                    Intent intent = IntentFactory.buildIntent("actionChangeWindowManager", "ControlWindow", "Notch");
                    sendBroadcast(intent);
                }
            }
        });

        // Stores holeradiusy and the field without calling updateHole, so the preview shows the
        // new value at the next updateHole from another control.
        binding.holeRadiusYSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                PrefsHelper.putInt("holeradiusy", progress, MainJalneTorActivity.this);
                holeRadiusY = progress;
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (PrefsHelper.getBoolean("ChangeWindowManager", MainJalneTorActivity.this)) {
                    Intent intent = IntentFactory.buildIntent("actionChangeWindowManager", "ControlWindow", "Notch");
                    sendBroadcast(intent);
                }
            }
        });

        // holeCorner is sent with every shape, but its seek bar is only made visible by choosing
        // round.
        binding.holeCornerSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                PrefsHelper.putInt("holecorner", progress, MainJalneTorActivity.this);
                holeCorner = progress;
                binding.jalneTorView.updateHole(holeShape, holeX, holeY, holeRadius, holeRadiusY, holeCorner);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (PrefsHelper.getBoolean("ChangeWindowManager", MainJalneTorActivity.this)) {
                    Intent intent = IntentFactory.buildIntent("actionChangeWindowManager", "ControlWindow", "Notch");
                    sendBroadcast(intent);
                }
            }
        });

    }

}
