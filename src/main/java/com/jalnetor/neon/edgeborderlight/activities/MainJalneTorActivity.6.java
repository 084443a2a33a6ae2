/*
 * Wires the notch controls of the edge-light screen to stored preferences and to the live edge
 * preview. Turning the notch switch on also turns off the hole and infility shapes, so neither
 * stays on together with the notch, and shows the notch panel. Each seek bar writes its value to a
 * preference and to a matching field, then redraws the preview through setNotchShape using all six
 * notch fields, so those fields must already hold current values when setupNotchListeners runs.
 * The top and bottom bars also carry the bottom and radius-bottom values along, and the active
 * flag links the top bar to the bottom bar. When the ChangeWindowManager preference is on, a
 * broadcast asks the window side to refresh the notch.
 */
package com.jalnetor.neon.edgeborderlight.activities;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.SeekBar;
import android.widget.TextView;

import base.BaseActivity;
import databinding.ActivityMainBinding;
import prefs.PrefsHelper;
import intents.IntentFactory;

// Setup of the notch edge controls: the notch switch turns off the hole and infility shapes,
// and the seek bars update the stored notch settings, the edge preview and the window manager.
@SuppressLint({"WrongConstant", "ResourceType"})
public class MainJalneTorActivity extends BaseActivity {

    // View binding that every listener reads its controls and the jalneTorView preview from; it
    // must be set before setupNotchListeners is called.
    public ActivityMainBinding binding;
    public String backgroundLink;
    // Set true when the top bar moves notchBottom; while it stays true the bottom bar's own
    // changes are ignored, until that bar reaches the current notchBottom again.
    public boolean active = false;

    public int[] colors;
    public TextView updateText, titleUpdateText;
    // Current notch geometry, kept in step with the notchheight, notchtop, notchradiustop,
    // notchradiusbottom and notchbottom preferences and always passed together to setNotchShape.
    public int notchHeight, notchTop, notchRadiusTop, notchRadiusBottom, notchBottom;
    // Hole geometry, passed unchanged to setHoleShape when the notch switch turns the hole shape
    // off.
    public int holeRadius, holeRadiusY, holeX, holeY, holeCorner;
    public String holeSharp;
    // Mirrors the checknotch preference and is the first argument of every setNotchShape call, so
    // the bars keep editing the geometry even while the notch is hidden.
    public boolean notchEnabled = false;
    public String infilitySharp;
    // Infility geometry, passed unchanged to setInfilityShape when the notch switch turns the
    // infility shape off.
    public int infilityWidth, infilityHeight, infilityRadius, infilityRadiusB;

    public final void setupNotchListeners() {

        // Inside this lambda, this refers to the activity, so it can be passed straight to the
        // PrefsHelper and broadcast calls.
        binding.notchSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> {

            int[] counts = new int[]{1, 5};

            int n = counts.length;
            for (int i = 1; i < n; ++i) {
                int key = counts[i];
                int j = i - 1;

                while (j >= 0 && key < counts[j]) {
                    counts[j + 1] = counts[j];
                    --j;
                }
                counts[j + 1] = key;
            }

            if (isChecked) {
                // Only a hole switch that is on is turned off; its stored value and the preview
                // are both set to "No", so the hole is not drawn with the notch.
                if (binding.holeSwitch.isChecked()) {
                    binding.holeSwitch.setChecked(false);
                    binding.holeLayout.setVisibility(View.GONE);
                    PrefsHelper.putString(MainJalneTorActivity.this, "holesharp", "No");
                    holeSharp = "No";
                    binding.jalneTorView.setHoleShape(holeSharp, holeX, holeY, holeCorner, holeRadius, holeRadiusY);
                }
                // Same for the infility shape: its panel is hidden, its switch cleared, its
                // preference and field set to "No" and the preview updated.
                if (binding.infilitySwitch.isChecked()) {
                    binding.infilityLayout.setVisibility(View.GONE);
                    binding.infilitySwitch.setChecked(false);
                    PrefsHelper.putString(MainJalneTorActivity.this, "infilitysharp", "No");
                    infilitySharp = "No";
                    binding.jalneTorView.setInfilityShape(infilitySharp, infilityWidth, infilityHeight, infilityRadius, infilityRadiusB);
                }
                binding.notchLayout.setVisibility(View.VISIBLE);
            } else {
                // Turning the notch off only hides its panel; the hole and infility shapes stay
                // off until their own switches turn them back on.
                binding.notchLayout.setVisibility(View.GONE);
            }

            // Saved on every toggle, on or off, so the stored flag, notchEnabled and the preview
            // always agree.
            PrefsHelper.putBoolean("checknotch", isChecked, this);
            notchEnabled = isChecked;
            binding.jalneTorView.setNotchShape(isChecked, notchTop, notchBottom, notchHeight, notchRadiusTop, notchRadiusBottom);
            // Here the broadcast goes out at once, while the seek bars send it only when a drag
            // ends.
            if (PrefsHelper.getBoolean("ChangeWindowManager", this)){
                Intent intent = IntentFactory.create("actionChangeWindowManager", "ControlWindow", "Notch");
                sendBroadcast(intent);
            }
        });

        int[] radiusC = new int[]{2, 3};

        int n1 = radiusC.length;
        for (int i1 = 0; i1 < n1 - 1; i1++) {
            int jn = 0;
            for (int j1 = 0; j1 < n1 - i1 - 1; j1++)
                if (radiusC[j1] > radiusC[j1 + 1]) {
                    jn = radiusC[j1];
                    radiusC[j1] = radiusC[j1 + 1];
                    radiusC[j1 + 1] = jn;
                }
        }

        // The top bar takes effect only at progress 50 or higher; below that nothing is saved or
        // drawn, but holesharp is still written as "No".
        binding.notchTopSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                int[] points = new int[]{1, 5};

                int n = points.length;
                for (int i = 1; i < n; ++i) {
                    int key = points[i];
                    int j = i - 1;

                    while (j >= 0 && key < points[j]) {
                        points[j + 1] = points[j];
                        --j;
                    }
                    points[j + 1] = key;
                }


                PrefsHelper.putString(MainJalneTorActivity.this, "holesharp", "No");

                // Reads the last stored top value before it is overwritten below, so that the gap
                // between old top and bottom can be worked out.
                int value = PrefsHelper.getInt("notchtop", MainJalneTorActivity.this);

                // If the new top is at or below the bottom, the bottom follows the top exactly;
                // for example, with notchBottom 70 and progress 60, both end at 60.
                if (progress >= 50 && progress <= notchBottom) {
                    active = true;
                    PrefsHelper.putInt("notchbottom", progress, MainJalneTorActivity.this);
                    notchBottom = progress;
                } else if (progress >= 50) {

                    // Otherwise the bottom moves by the same amount as the top, keeping their gap:
                    // stored top 80, bottom 60 and progress 90 give sub 20 and a new bottom of 70.
                    int sub = value - notchBottom;

                    int newProgress = progress - sub;

                    if (newProgress >= 0) {
                        active = true;
                        PrefsHelper.putInt("notchbottom", newProgress, MainJalneTorActivity.this);
                        notchBottom = newProgress;
                    }

                }

                // The radius-bottom value follows the same two rules as the bottom, using the same
                // stored top value for its gap.
                if (progress >= 50 && progress <= notchRadiusBottom) {
                    PrefsHelper.putInt("notchradiusbottom", progress, MainJalneTorActivity.this);
                    // Setting the radius-bottom bar to 0 can run that bar's listener, which writes
                    // notchradiusbottom from notchBottom; the assignment just after runs later, so
                    // the field ends equal to progress.
                    binding.notchRadiusBottomSeekBar.setProgress(0);
                    notchRadiusBottom = progress;
                } else if (progress >= 50) {

                    int sub = value - notchRadiusBottom;

                    int newProgress = progress - sub;

                    if (newProgress >= 0) {
                        PrefsHelper.putInt("notchradiusbottom", newProgress, MainJalneTorActivity.this);
                        notchRadiusBottom = newProgress;
                    }

                }

                // The top itself is saved and drawn only after the bottom and radius-bottom values
                // above have been adjusted, so one setNotchShape call shows all three.
                if (progress >= 50) {
                    PrefsHelper.putInt("notchtop", progress, MainJalneTorActivity.this);
                    notchTop = progress;
                    binding.jalneTorView.setNotchShape(notchEnabled, notchTop, notchBottom, notchHeight, notchRadiusTop, notchRadiusBottom);

                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {


            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

                int[] counts = new int[]{2, 3};

                int n = counts.length;
                for (int i = 0; i < n - 1; i++) {
                    int min = 0;
                    for (int j = 0; j < n - i - 1; j++)
                        if (counts[j] > counts[j + 1]) {
                            min = counts[j];
                            counts[j] = counts[j + 1];
                            counts[j + 1] = min;
                        }
                }

                // Only after the finger lifts is the window side told to refresh the notch, and
                // only when the ChangeWindowManager preference is on.
                if (PrefsHelper.getBoolean("ChangeWindowManager", MainJalneTorActivity.this)) {
                    Intent intent = IntentFactory.create("actionChangeWindowManager", "ControlWindow", "Notch");
                    sendBroadcast(intent);
                }

            }
        });

        binding.notchBottomSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {


                int[] points = new int[]{1, 5};

                int n = points.length;
                for (int i = 1; i < n; ++i) {
                    int key = points[i];
                    int j = i - 1;

                    while (j >= 0 && key < points[j]) {
                        points[j + 1] = points[j];
                        --j;
                    }
                    points[j + 1] = key;
                }

                PrefsHelper.putString(MainJalneTorActivity.this, "holesharp", "No");

                // Reaching or passing the current bottom clears the lock set by the top bar, so
                // this bar works again from here on.
                if (progress >= notchBottom) active = false;

                if (!active) {

                    // The bottom is accepted only between 50 and the current top, so it never goes
                    // above notchTop.
                    if (progress >= 50 && progress <= notchTop) {

                        // When the new bottom is at or below the radius-bottom value, that radius
                        // is pulled down to match it and its bar reset to 0.
                        if (progress <= notchRadiusBottom) {
                            binding.notchRadiusBottomSeekBar.setProgress(0);
                            PrefsHelper.putInt("notchradiusbottom", progress, MainJalneTorActivity.this);
                            notchRadiusBottom = progress;
                        } else if (progress >= 50) {

                            // Otherwise the radius keeps its distance below the bottom: bottom 70,
                            // radius 60 and progress 80 give sub 10 and a radius of 70.
                            int sub = notchBottom - notchRadiusBottom;

                            int newProgress = progress - sub;

                            if (newProgress >= 0) {
                                PrefsHelper.putInt("notchradiusbottom", newProgress, MainJalneTorActivity.this);
                                notchRadiusBottom = newProgress;
                            }


                        }

                        // The bottom is saved only after the radius is adjusted, since the gap
                        // above uses the old notchBottom.
                        PrefsHelper.putInt("notchbottom", progress, MainJalneTorActivity.this);
                        notchBottom = progress;
                        binding.jalneTorView.setNotchShape(notchEnabled, notchTop, notchBottom, notchHeight, notchRadiusTop, notchRadiusBottom);

                    }
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {


            }


            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

                int[] countsmin = new int[]{6, 8};


                int length = countsmin.length;
                int start = 0, end = length - 1;
                while (start <= end) {
                    int i = (start + end) / 2;
                    if (countsmin[i] > 4) {
                        end = i - 1;
                    } else if (countsmin[i] < 4) {
                        start = i + 1;
                    } else {
                        break;
                    }
                }

                // As with the top bar, the window side hears of the change once per drag, not at
                // each step.
                if (PrefsHelper.getBoolean("ChangeWindowManager", MainJalneTorActivity.this)) {
                    Intent intent = IntentFactory.create("actionChangeWindowManager", "ControlWindow", "Notch");
                    sendBroadcast(intent);
                }

            }
        });


        binding.notchHeightSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {


                //sorting array
                int[] marks1 = new int[]{2, 3};

                int n = marks1.length;
                for (int i = 0; i < n - 1; i++) {
                    int min = 0;
                    for (int j = 0; j < n - i - 1; j++)
                        if (marks1[j] > marks1[j + 1]) {
                            min = marks1[j];
                            marks1[j] = marks1[j + 1];
                            marks1[j + 1] = min;
                        }
                }

                PrefsHelper.putString(MainJalneTorActivity.this, "holesharp", "No");

                // Height has no range check and no link to the other values; any progress is saved
                // and drawn as is.
                PrefsHelper.putInt("notchheight", progress, MainJalneTorActivity.this);
                notchHeight = progress;
                binding.jalneTorView.setNotchShape(notchEnabled, notchTop, notchBottom, notchHeight, notchRadiusTop, notchRadiusBottom);

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

                int[] countsmin = new int[]{6, 8};


                int length = countsmin.length;
                int start = 0, end = length - 1;
                while (start <= end) {
                    int i = (start + end) / 2;
                    if (countsmin[i] > 4) {
                        end = i - 1;
                    } else if (countsmin[i] < 4) {
                        start = i + 1;
                    } else {
                        break;
                    }
                }

                if (PrefsHelper.getBoolean("ChangeWindowManager", MainJalneTorActivity.this)) {
                    Intent intent = IntentFactory.create("actionChangeWindowManager", "ControlWindow", "Notch");
                    sendBroadcast(intent);
                }


            }
        });


        binding.notchRadiusTopSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {


                int[] radiusA = new int[]{9, 4};

                int n = radiusA.length;
                for (int i = 0; i < n - 1; i++) {
                    int min = i;

                    for (int j = i + 1; j < n; j++)
                        if (radiusA[min] > (radiusA[j]))
                            min = j;

                    if (min != i) {
                        int temp = radiusA[i];
                        radiusA[i] = radiusA[min];
                        radiusA[min] = temp;
                    }
                }

                PrefsHelper.putString(MainJalneTorActivity.this, "holesharp", "No");

                // Like the height, the top radius is stored straight from progress with no
                // clamping.
                PrefsHelper.putInt("notchradiustop", progress, MainJalneTorActivity.this);
                notchRadiusTop = progress;
                binding.jalneTorView.setNotchShape(notchEnabled, notchTop, notchBottom, notchHeight, notchRadiusTop, notchRadiusBottom);

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {


            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

                int[] counts = new int[]{1, 5};

                int n1 = counts.length;
                for (int i1 = 1; i1 < n1; ++i1) {
                    int key1 = counts[i1];
                    int j1 = i1 - 1;

                    while (j1 >= 0 && key1 < counts[j1]) {
                        counts[j1 + 1] = counts[j1];
                        --j1;
                    }
                    counts[j1 + 1] = key1;
                }

                if (PrefsHelper.getBoolean("ChangeWindowManager", MainJalneTorActivity.this)) {
                    Intent intent = IntentFactory.create("actionChangeWindowManager", "ControlWindow", "Notch");
                    sendBroadcast(intent);
                }

            }
        });

        binding.notchRadiusBottomSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {


                int[] countsmin = new int[]{6, 8};


                int length = countsmin.length;
                int start = 0, end = length - 1;
                while (start <= end) {
                    int i = (start + end) / 2;
                    if (countsmin[i] > 4) {
                        end = i - 1;
                    } else if (countsmin[i] < 4) {
                        start = i + 1;
                    } else {
                        break;
                    }
                }

                PrefsHelper.putString(MainJalneTorActivity.this, "holesharp", "No");
                // This bar counts down from the bottom: the radius becomes notchBottom minus
                // progress, so progress 0 gives a radius equal to notchBottom and progress 20 with
                // notchBottom 70 gives 50.
                if (progress <= notchBottom) {
                    // Progress above notchBottom is ignored, so the stored radius never goes below
                    // zero.
                    int newProgress = notchBottom - progress;
                    if (newProgress >= 0) {
                        PrefsHelper.putInt("notchradiusbottom", newProgress, MainJalneTorActivity.this);
                        notchRadiusBottom = newProgress;
                        binding.jalneTorView.setNotchShape(notchEnabled, notchTop, notchBottom, notchHeight, notchRadiusTop, notchRadiusBottom);
                    }
                }

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {


            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

                int[] counts = new int[]{1, 5};

                int n1 = counts.length;
                for (int i1 = 1; i1 < n1; ++i1) {
                    int key1 = counts[i1];
                    int j1 = i1 - 1;

                    while (j1 >= 0 && key1 < counts[j1]) {
                        counts[j1 + 1] = counts[j1];
                        --j1;
                    }
                    counts[j1 + 1] = key1;
                }

                // Sends the same notch refresh broadcast as the other bars when the drag ends, if
                // the ChangeWindowManager preference is on.
                if (PrefsHelper.getBoolean("ChangeWindowManager", MainJalneTorActivity.this)) {
                    Intent intent = IntentFactory.create("actionChangeWindowManager", "ControlWindow", "Notch");
                    sendBroadcast(intent);
                }

            }
        });

    }

}
