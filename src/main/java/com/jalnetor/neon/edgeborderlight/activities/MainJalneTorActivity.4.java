/*
 * Wires the main edge-light screen's controls to their actions. A preview switch animates the top
 * and bottom panels toward the middle and hides the centre panel, then reverses this when turned
 * off. A crop panel turns the cropped image into a cache JPEG and makes it background mode 2
 * through PrefsHelper, this activity's fields and jalneTorView. The background button shows
 * pickerDialog, and each colour button records its slot in colorMode before opening the colour
 * picker. Both setup methods only attach listeners, so binding must exist first, and pickerDialog
 * must be assigned before the background button is tapped.
 */
package com.jalnetor.neon.edgeborderlight.activities;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;

import base.BaseActivity;
import databinding.ActivityMainBinding;
import prefs.PrefsHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Calendar;

@SuppressLint({"WrongConstant", "ResourceType"})
public class MainJalneTorActivity extends BaseActivity {
    public ActivityMainBinding binding;
    public boolean cropEnabled = true;
    public EditText inputField;
    public String backgroundLink;
    public int infilityHeight;
    public int infilityRadius;
    public int infilityRadiusB;
    public String infilitySharp;
    public String backgroundColor;
    public int backgroundMode;
    public Dialog pickerDialog;

    public int notchBottom;
    public String colorName = "";
    public String colorMode = "";
    public boolean notchEnabled = false;

    // Attaches the preview, back, crop and background listeners; the panel heights are read inside
    // the listener, at toggle time, so they reflect the laid-out sizes.
    public final void setupTopControls() {
        binding.previewSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override // android.widget.CompoundButton.OnCheckedChangeListener
            public void onCheckedChanged(CompoundButton compoundButton, boolean z) {
                if (MainJalneTorActivity.this.isClickTooSoon()) {
                    // When the tap is rejected, the switch is flipped back so its state still
                    // matches the panels, which have not moved.
                    MainJalneTorActivity.this.binding.previewSwitch.setChecked(!z);
                    return;
                }
                final int height = MainJalneTorActivity.this.binding.topLayout.getHeight();
                final int height2 = MainJalneTorActivity.this.binding.bottomLayout.getHeight();
                final int height3 = MainJalneTorActivity.this.binding.centerLayout.getHeight();
                if (z) {
                    // Slide the top and bottom panels toward the centre and fade out the centre panel
                    MainJalneTorActivity.this.animateTranslationY(MainJalneTorActivity.this.binding.topLayout, 0.0f, height3 / 2.0f - height, 500);
                    MainJalneTorActivity.this.animateTranslationY(MainJalneTorActivity.this.binding.bottomLayout, 0.0f, -height3 / 2.0f + height2, 500);
                    MainJalneTorActivity.this.binding.centerLayout.animate().alpha(0.0f).setDuration(500L).setListener(new AnimatorListenerAdapter() {
                        @Override // android.animation.AnimatorListenerAdapter, android.animation.Animator.AnimatorListener
                        public void onAnimationEnd(Animator animator) {
                            // INVISIBLE rather than GONE keeps the centre panel in the layout, so
                            // its height stays the same and can be read again when the switch is
                            // turned off.
                            MainJalneTorActivity.this.binding.centerLayout.setVisibility(4);
                        }
                    });
                    return;
                }
                // The reverse animation starts from the same offsets the forward one ended at,
                // recomputed from the current heights, and returns both panels to 0.
                MainJalneTorActivity.this.animateTranslationY(MainJalneTorActivity.this.binding.topLayout, height3 / 2.0f - height, 0.0f, 500);
                MainJalneTorActivity.this.animateTranslationY(MainJalneTorActivity.this.binding.bottomLayout, -height3 / 2.0f + height2, 0.0f, 500);
                MainJalneTorActivity.this.binding.centerLayout.setVisibility(0);
                // Clearing the listener stops the hide-on-end listener from the fade-out from
                // running after this fade-in and hiding the panel again.
                MainJalneTorActivity.this.binding.centerLayout.animate().alpha(1.0f).setDuration(500L).setListener(null);
            }
        });
        binding.backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!isClickTooSoon()) {
                    onBackPressed();
                }
            }
        });
        binding.cropCancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                binding.cropLayout.setVisibility(View.GONE);
            }
        });
        binding.cropDoneButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bitmap croppedImage = binding.cropImageView.getCroppedImage();
                // A null or empty crop leaves the crop panel open and changes nothing.
                if (croppedImage == null || croppedImage.getWidth() == 0 || croppedImage.getHeight() == 0) {
                    return;
                }
                // The mode is saved before the file is written; if writing throws, str stays null,
                // and that null is what gets stored and passed to applyBackground.
                PrefsHelper.putInt("background", 2, MainJalneTorActivity.this);
                MainJalneTorActivity.this.backgroundMode = 2;
                String str = null;
                try {
                    // The name comes from the current time in milliseconds, so each crop gets a
                    // new file in the app's cache directory.
                    File file = new File(MainJalneTorActivity.this.getCacheDir(), Calendar.getInstance().getTimeInMillis() + ".jpg");
                    if (!file.exists()) {
                        file.createNewFile();
                    }
                    FileOutputStream fileOutputStream = new FileOutputStream(file);
                    // Quality 100 is the highest JPEG setting.
                    croppedImage.compress(Bitmap.CompressFormat.JPEG, 100, fileOutputStream);
                    fileOutputStream.flush();
                    fileOutputStream.close();
                    str = file.getAbsolutePath();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The path goes both to preferences and to the backgroundLink field, so the stored
                // value and the in-memory value are the same.
                PrefsHelper.putString(MainJalneTorActivity.this, "backgroundlink", str);
                MainJalneTorActivity.this.backgroundLink = str;
                // The view receives the mode, the current backgroundColor and the new image path
                // together.
                MainJalneTorActivity.this.binding.jalneTorView.applyBackground(2, MainJalneTorActivity.this.backgroundColor, str);
                binding.cropLayout.setVisibility(View.GONE);
            }
        });
        binding.backgroundButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!isClickTooSoon()) {
                    MainJalneTorActivity.this.pickerDialog.show();
                }
            }
        });
    }

    // Each of the six buttons writes its own key, from "color1" to "color6", into colorMode before
    // showColorPicker is called, so the key is already set while the picker is showing.
    public final void setupColorButtons() {
        binding.color1Button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                colorMode = "color1";
                showColorPicker(MainJalneTorActivity.this);
            }
        });
        binding.color2Button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                colorMode = "color2";
                showColorPicker(MainJalneTorActivity.this);
            }
        });
        binding.color3Button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                colorMode = "color3";
                showColorPicker(MainJalneTorActivity.this);
            }
        });
        binding.color4Button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                colorMode = "color4";
                showColorPicker(MainJalneTorActivity.this);
            }
        });
        binding.color5Button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                colorMode = "color5";
                showColorPicker(MainJalneTorActivity.this);
            }
        });
        binding.color6Button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                colorMode = "color6";
                showColorPicker(MainJalneTorActivity.this);
            }
        });
    }
}
