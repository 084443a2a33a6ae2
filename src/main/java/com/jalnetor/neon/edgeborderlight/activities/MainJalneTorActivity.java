/*
 * Runs the screen that edits and saves an edge-light theme. The working settings live under plain
 * preference keys. refreshShapeIcons tints the chosen shape icon, starts loading that shape into
 * binding.jalneTorView and stores it under "shape". onActivityResult puts a picked image
 * into a fixed-ratio crop view. saveSettings copies every working key to a matching "finish_" key,
 * then inserts or updates the theme, sets wallpaperSet and finishes. The activeAction field picks
 * insert or update, and wallpaperSet later decides what the back button does.
 */
package com.jalnetor.neon.edgeborderlight.activities;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.WallpaperInfo;
import android.app.WallpaperManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;
import androidx.core.content.ContextCompat;
import androidx.core.app.ActivityCompat;
import app.listeners.CloseDialogListener;
import app.listeners.ClosePopupListener;
import app.listeners.ColorPickListener;
import app.listeners.DismissDialogListener;
import app.listeners.ExitListener;
import app.listeners.HideDialogListener;
import app.listeners.SwitchPanelListener;
import app.listeners.ThemeNameListener;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import base.BaseActivity;
import com.jalnetor.neon.edgeborderlight.views.CustomEdgeImage;
import com.jalnetor.neon.edgeborderlight.views.EdgeBorderLightView;
import com.jalnetor.neon.edgeborderlight.views.SquareEdgeImageView;
import com.jalnetor.neon.edgeborderlight.windowmanager.MyWallpaperWindowEdgeService;
import com.skydoves.colorpickerview.ColorPickerDialog;
import com.skydoves.colorpickerview.ColorPickerView;
import com.theartofdev.edmodo.cropper.CropImageView;
import com.xalf.bianjiexiangjie.R;
import org.greenrobot.eventbus.EventBus;
import app.database.SettingsHelper;
import databinding.ActivityMainBinding;
import app.events.ThemeUpdateEvent;
import app.util.IntentFactory;
import java.io.File;
import java.io.FileOutputStream;
import java.util.Calendar;
import java.util.Objects;
import app.listeners.UpdateOrShowListener;
import app.model.ThemeData;
import prefs.PrefsHelper;
import shapes.ShapeResultListener;
import tasks.LoadShapeTask;
import app.helpers.EdgeToEdgeHelper;
import app.util.ViewFinder;

/**
 * The editor's state is kept in public fields, so helper listeners built with this activity can
 * read and change it from outside the class.
 */
@SuppressLint({"WrongConstant", "ResourceType"})
public class MainJalneTorActivity extends BaseActivity {
    public EditText inputField;
    public SettingsHelper database;
    public TextView titleUpdateText;
    public TextView updateText;
    public TextView dismissUpdateText;
    public TextView infilityHint;
    public Button cancelButton;
    public Button confirmButton;
    // Assigned by showNewThemeDialog, which builds the dialog but never shows it.
    public Dialog firstDialog;
    public Dialog pickerDialog;
    // Must be assigned before back is pressed on an unsaved screen, because onBackPressed calls
    // show() on it directly on that path.
    public AlertDialog.Builder dialogBuilder;
    // Picks the save path in saveSettings: exactly "update" updates the existing theme, while the
    // default empty string or any other value inserts a new one.
    public String activeAction = "";
    public int themeId;
    // Set to true by saveSettings on both of its branches; onBackPressed reads it to choose
    // between leaving and showing dialogBuilder.
    public boolean wallpaperSet = false;
    // Set by ExitListener when the user confirms leaving unsaved changes behind.
    public boolean exitConfirmed = false;
    public boolean hasChanges = true;
    public boolean active = false;
    public String colorMode = "";
    public String backgroundLink;
    public int size;
    public int speed;
    public int backgroundMode;
    public int notchTop;
    public int notchRadiusTop;
    public int notchRadiusBottom;
    public int notchBottom;
    public int notchHeight;
    public int holeX;
    public int holeY;
    public int holeRadius;
    public int holeRadiusY;
    public int holeCorner;
    // Key of the selected shape, such as "heart" or "skull2"; refreshShapeIcons switches on it and
    // writes it to the "shape" preference, so it must be non-null when that method runs.
    public String shape;
    // Starts true and is cleared only by onBackPressed on the saved path.
    public boolean cropEnabled = true;
    public boolean notchEnabled = false;
    public int[] colors;
    public int cornerTop;
    public int bottom;
    public String holeShape;
    public String infilitySharp;
    public int infilityWidth;
    public int infilityHeight;
    public int infilityRadius;
    public int infilityRadiusB;
    public String backgroundColor;
    public boolean applyOnResume = false;
    public long lastClickTime = 0L;
    public String themeName = "";
    public ActivityMainBinding binding;
    // Values written to both backgroundMode and the "background" preference; 1 always goes with
    // applyOnResume true and 2 with false.
    private static final int BACKGROUND_WALLPAPER = 1;
    private static final int BACKGROUND_IMAGE = 2;
    public String lastSelection = "";
    public boolean selectionChanged = false;
    public Button primaryButton;
    public Button secondaryButton;
    public TextView primaryText;
    public TextView secondaryText;

    // Builds and shows the colour dialog for the given activity. The method is static, so the
    // activity is passed in explicitly and a null one fails at once with NullPointerException.
    public static void showColorPicker(MainJalneTorActivity activity) {
        Objects.requireNonNull(activity);
        int[] sortedNumbers = {6, 8};
        int target = 4;

        // Binary search
        int low = 0;
        int high = sortedNumbers.length - 1;
        int result = -1;

        while (low <= high) {
            int mid = (low + high) / 2;

            if (sortedNumbers[mid] == target) {
                result = mid;
                break;
            } else if (sortedNumbers[mid] < target) {
                low = mid + 1;
            } else {
                high = mid - 1;
            }
        }
        ColorPickerDialog.Builder dialog = new ColorPickerDialog.Builder(activity);
        dialog.setTitle("Choose color");
        // The dialog may expose no picker view, so the name is set only when one exists; with it,
        // the ColorPickerView library stores and restores the last picked colour under
        // "MyColorPickerDialog".
        ColorPickerView pickerView = dialog.getColorPickerView();
        if (pickerView != null) {
            pickerView.setPreferenceName("MyColorPickerDialog");
        }

        // The positive button takes its text from R.string.Choose, and its listener is built from
        // both the dialog and a ColorPickListener that holds this activity.
        String buttonChoose = activity.getResources().getString(R.string.Choose);
        ColorPickListener colorPickListener = new ColorPickListener(activity);
        dialog.setPositiveButton(buttonChoose, colorPickListener);
        // The negative button uses R.string.Dismiss with a DismissDialogListener that also holds
        // the activity; both buttons are set on the same builder.
        String buttonDismiss = activity.getResources().getString(R.string.Dismiss);
        DismissDialogListener dismissDialogListener = new DismissDialogListener(activity);
        dialog.setNegativeButton(buttonDismiss, dismissDialogListener);
        dialog.attachAlphaSlideBar(true);
        dialog.attachBrightnessSlideBar(true);
        dialog.show();
    }

    // Commits the working preferences as the finished theme, then closes the editor. Each value is
    // read from its working key and written back under the same key prefixed with "finish_", e.g.
    // "notchtop" to "finish_notchtop". A new working setting needs both a read and a matching
    // finish_ write here, or the saved theme will not contain it.
    public void saveSettings() {
        int[] sortArray = {1, 5};


        for (int i = 1; i < sortArray.length; i++) {
            int key = sortArray[i];
            int j = i - 1;

            // Move elements of sortArray[0..i-1] that are greater than key
            // to the right
            while (j >= 0 && key < sortArray[j]) {
                sortArray[j + 1] = sortArray[j];
                j--;
            }
            sortArray[j + 1] = key;
        }

        // Both wallpaper checks are taken before any preference is written; they are used only for
        // the branch choice at the end.
        WallpaperInfo info = WallpaperManager.getInstance(MainJalneTorActivity.this).getWallpaperInfo();
        boolean isWallpaperActive = isServiceRunning(MyWallpaperWindowEdgeService.class);

        int[] sortArray_1 = {1, 5};

        // Insertion sort
        for (int i = 1; i < sortArray_1.length; i++) {
            int key = sortArray_1[i];
            int j = i - 1;

            // Shift elements to create space for 'key'
            while (j >= 0 && key < sortArray_1[j]) {
                sortArray_1[j + 1] = sortArray_1[j];
                j--;
            }
            sortArray_1[j + 1] = key;
        }

        // The background values are copied as read, with no default applied to a missing string.
        int background = PrefsHelper.getInt("background", MainJalneTorActivity.this);
        String backgroundColor = PrefsHelper.getString("backgroundcolor", this);
        String backgroundLink = PrefsHelper.getString("backgroundlink", this);

        String shape2 = PrefsHelper.getString("shape", MainJalneTorActivity.this);
        // The shape copied here is the one refreshShapeIcons last stored under "shape".
        PrefsHelper.putString(MainJalneTorActivity.this, "finish_shape", shape2);
        // Save background settings
        PrefsHelper.putInt("finish_background", background, this);
        PrefsHelper.putString(MainJalneTorActivity.this, "finish_backgroundcolor", backgroundColor);

        PrefsHelper.putString(MainJalneTorActivity.this, "finish_backgroundlink", backgroundLink);

        int[] sortArray_2 = {1, 5};

        // Insertion Sort starting from index 1
        for (int i = 1; i < sortArray_2.length; i++) {
            int key = sortArray_2[i];
            int j = i - 1;

            // Move elements of sortArray[0..i-1] that are greater than key
            // to one position ahead of their current position
            while (j >= 0 && key < sortArray_2[j]) {
                sortArray_2[j + 1] = sortArray_2[j];
                j--;
            }
            sortArray_2[j + 1] = key;
        }

        String color1 = PrefsHelper.getString("color1", MainJalneTorActivity.this);
        String color2 = PrefsHelper.getString("color2", MainJalneTorActivity.this);
        String color3 = PrefsHelper.getString("color3", MainJalneTorActivity.this);
        String color5 = PrefsHelper.getString("color5", MainJalneTorActivity.this);
        String color6 = PrefsHelper.getString("color6", MainJalneTorActivity.this);
        String color4 = PrefsHelper.getString("color4", MainJalneTorActivity.this);
        // A colour slot that was never stored falls back to a fixed hex default, so six colour
        // strings are always written. Each slot keeps its number only through its key name; color4
        // is just read last.
        if (color1 == null)
            color1 = "#EB1111";
        if (color2 == null)
            color2 = "#1A11EB";
        if (color3 == null)
            color3 = "#EB11DA";
        if (color5 == null)
            color5 = "#11D6EB";
        if (color6 == null)
            color6 = "#EBDA11";
        if (color4 == null)
            color4 = "#11EB37";

        // Integer settings get no defaults; whatever PrefsHelper.getInt returns for a missing key
        // is copied unchanged.
        int speed = PrefsHelper.getInt("speed", MainJalneTorActivity.this);
        int size = PrefsHelper.getInt("size", MainJalneTorActivity.this);
        int top = PrefsHelper.getInt("top", MainJalneTorActivity.this);
        int bottom = PrefsHelper.getInt("bottom", MainJalneTorActivity.this);

        boolean checkNotch = PrefsHelper.getBoolean("checknotch", MainJalneTorActivity.this);

        int notchTop = PrefsHelper.getInt("notchtop", MainJalneTorActivity.this);
        int notchRadiusTop = PrefsHelper.getInt("notchradiustop", MainJalneTorActivity.this);
        int notchRadiusBottom = PrefsHelper.getInt("notchradiusbottom", MainJalneTorActivity.this);
        int notchBottom = PrefsHelper.getInt("notchbottom", MainJalneTorActivity.this);
        int notchHeight = PrefsHelper.getInt("notchheight", MainJalneTorActivity.this);
        String holeShape = PrefsHelper.getString("holesharp", MainJalneTorActivity.this);
        // A missing "holesharp" becomes "No"; "infilitysharp", read below, gets no default.
        if (holeShape == null)
            holeShape = "No";
        int holeX = PrefsHelper.getInt("holex", MainJalneTorActivity.this);
        int holeY = PrefsHelper.getInt("holey", MainJalneTorActivity.this);
        int holeRadius = PrefsHelper.getInt("holeradius", MainJalneTorActivity.this);
        int holeRadiusY = PrefsHelper.getInt("holeradiusy", MainJalneTorActivity.this);
        int holeCorner = PrefsHelper.getInt("holecorner", MainJalneTorActivity.this);
        String infilitySharpRadius = PrefsHelper.getString("infilitysharp", MainJalneTorActivity.this);
        int infilitywidth = PrefsHelper.getInt("infilitywidth", MainJalneTorActivity.this);
        int infilitheight = PrefsHelper.getInt("infilityheight", MainJalneTorActivity.this);
        int infilityRadius = PrefsHelper.getInt("infilityradius", MainJalneTorActivity.this);
        int infilityRadiusB = PrefsHelper.getInt("infilityradiusb", MainJalneTorActivity.this);

        PrefsHelper.putInt("finish_size", size, this);
        PrefsHelper.putInt("finish_top", top, this);
        PrefsHelper.putInt("finish_bottom", bottom, this);
        PrefsHelper.putInt("finish_notchtop", notchTop, this);
        PrefsHelper.putInt("finish_notchradiustop", notchRadiusTop, this);
        PrefsHelper.putInt("finish_notchradiusbottom", notchRadiusBottom, this);
        PrefsHelper.putInt("finish_notchbottom", notchBottom, this);
        PrefsHelper.putInt("finish_notchheight", notchHeight, this);

        PrefsHelper.putInt("finish_holex", holeX, this);
        PrefsHelper.putInt("finish_holey", holeY, this);
        PrefsHelper.putInt("finish_holeradius", holeRadius, this);
        PrefsHelper.putInt("finish_holeradiusy", holeRadiusY, this);
        PrefsHelper.putInt("finish_holecorner", holeCorner, this);
        PrefsHelper.putInt("finish_infilitywidth", infilitywidth, this);
        PrefsHelper.putInt("finish_infilityheight", infilitheight, this);
        PrefsHelper.putInt("finish_infilityradius", infilityRadius, this);
        PrefsHelper.putInt("finish_infilityradiusb", infilityRadiusB, this);
        PrefsHelper.putString(MainJalneTorActivity.this, "finish_color1", color1);
        PrefsHelper.putString(MainJalneTorActivity.this, "finish_color2", color2);
        PrefsHelper.putString(MainJalneTorActivity.this, "finish_color3", color3);
        PrefsHelper.putString(MainJalneTorActivity.this, "finish_color5", color5);
        PrefsHelper.putString(MainJalneTorActivity.this, "finish_color6", color6);
        PrefsHelper.putString(MainJalneTorActivity.this, "finish_color4", color4);
        PrefsHelper.putString(MainJalneTorActivity.this, "finish_holesharp", holeShape);
        PrefsHelper.putString(MainJalneTorActivity.this, "finish_infilitysharp", infilitySharpRadius);
        PrefsHelper.putInt("finish_speed", speed, this);
        PrefsHelper.putBoolean("finish_checknotch", checkNotch, MainJalneTorActivity.this);

        // getWallpaperInfo returns null while a static wallpaper is set, so the null check must
        // come before the package comparison. This branch is taken when the live wallpaper belongs
        // to this app's package or the edge service is running, and it is the only one that shows
        // a toast: R.string.Update_finish for an update, R.string.Create_finish for a new theme.
        if ((info != null && info.getPackageName().equals(getPackageName())) || (isWallpaperActive)) {
            wallpaperSet = true;
            if (activeAction.equals("update")) {
                updateThemeInDatabase();
                Toast.makeText(MainJalneTorActivity.this, getResources().getString(R.string.Update_finish), Toast.LENGTH_SHORT).show();
            } else {
                insertTheme();
                Toast.makeText(MainJalneTorActivity.this, getResources().getString(R.string.Create_finish), Toast.LENGTH_SHORT).show();
            }
        } else {
            // Without an applied wallpaper the theme is still saved the same way and wallpaperSet
            // is still set, only with no toast.
            wallpaperSet = true;

            if (activeAction.equals("update")) {
                updateThemeInDatabase();
            } else {
                insertTheme();
            }
        }

        // A ThemeUpdateEvent carrying true is posted sticky on the EventBus after the database write and
        // before finish().
        EventBus.getDefault().postSticky(new ThemeUpdateEvent(true));


        finish();
    }

    // Marks the current shape in the picker, starts loading it into the preview and stores it. The
    // shape is read into currentShape for the icons and again into selectedShape for the preview;
    // both equal this.shape at call time.
    public final void refreshShapeIcons() {
        int[] arr = {2, 3};
        for (int i = 0; i < arr.length - 1; i++) {
            for (int j = 0; j < arr.length - i - 1; j++) {
                if (arr[j] > arr[j + 1]) {
                    int temp = arr[j];
                    arr[j] = arr[j + 1];
                    arr[j + 1] = temp;
                }
            }
        }
        String currentShape = this.shape;
        int[] arr_1 = {9, 4};
        for (int i = 0; i < arr_1.length - 1; i++) {
            int minIndex = i;
            for (int j = i + 1; j < arr_1.length; j++) {
                if (arr_1[minIndex] > arr_1[j]) {
                    minIndex = j;
                }
            }

            if (minIndex != i) {
                int temp = arr_1[i];
                arr_1[i] = arr_1[minIndex];
                arr_1[minIndex] = temp;
            }
        }
        // Reset every shape icon, then highlight the selected one
        binding.imgTypeLine.setColorFilter(ContextCompat.getColor(this, R.color.white));
        binding.imgTypeDot.setColorFilter(ContextCompat.getColor(this, R.color.white));
        binding.imgTypeHeart.setColorFilter(ContextCompat.getColor(this, R.color.white));
        binding.imgTypeSun.setColorFilter(ContextCompat.getColor(this, R.color.white));
        binding.imgTypeMoon.setColorFilter(ContextCompat.getColor(this, R.color.white));
        binding.imgTypeSnow.setColorFilter(ContextCompat.getColor(this, R.color.white));
        binding.imgTypeflower.setColorFilter(ContextCompat.getColor(this, R.color.white));
        binding.imgTypebird.setColorFilter(ContextCompat.getColor(this, R.color.white));
        binding.imgTypemoon1.setColorFilter(ContextCompat.getColor(this, R.color.white));
        binding.imgTypeflowerart1.setColorFilter(ContextCompat.getColor(this, R.color.white));
        binding.imgTypeflowerart2.setColorFilter(ContextCompat.getColor(this, R.color.white));
        binding.imgTypedolphin.setColorFilter(ContextCompat.getColor(this, R.color.white));
        binding.imgTypetree.setColorFilter(ContextCompat.getColor(this, R.color.white));
        binding.imgTypeemoji.setColorFilter(ContextCompat.getColor(this, R.color.white));
        binding.imgTypeclouds.setColorFilter(ContextCompat.getColor(this, R.color.white));
        binding.imgTypechirismis.setColorFilter(ContextCompat.getColor(this, R.color.white));
        binding.imgTypeskull.setColorFilter(ContextCompat.getColor(this, R.color.white));
        binding.imgTypebutterfly.setColorFilter(ContextCompat.getColor(this, R.color.white));
        binding.imgTypedragon.setColorFilter(ContextCompat.getColor(this, R.color.white));
        binding.imgTypehand.setColorFilter(ContextCompat.getColor(this, R.color.white));
        binding.imgTypefoot.setColorFilter(ContextCompat.getColor(this, R.color.white));
        binding.imgTypespaceship.setColorFilter(ContextCompat.getColor(this, R.color.white));
        binding.imgTypestar.setColorFilter(ContextCompat.getColor(this, R.color.white));
        binding.imgTypeblade.setColorFilter(ContextCompat.getColor(this, R.color.white));
        binding.imgTypeart1.setColorFilter(ContextCompat.getColor(this, R.color.white));
        binding.imgTypeart2.setColorFilter(ContextCompat.getColor(this, R.color.white));
        binding.imgTypeart3.setColorFilter(ContextCompat.getColor(this, R.color.white));
        binding.imgTypeart4.setColorFilter(ContextCompat.getColor(this, R.color.white));
        binding.imgTypeskull2.setColorFilter(ContextCompat.getColor(this, R.color.white));
        // A switch on a String throws NullPointerException when shape is null, and a key with no
        // matching case leaves every icon white. Keys must match exactly as written, e.g.
        // "chrismistree" selects imgChristmasTree.
        switch (currentShape) {
            case "line":
                binding.imgTypeLine.setColorFilter(ContextCompat.getColor(this, R.color.teal_200));
                break;
            case "heart":
                binding.imgTypeHeart.setColorFilter(ContextCompat.getColor(this, R.color.teal_200));
                break;
            case "dot":
                binding.imgTypeDot.setColorFilter(ContextCompat.getColor(this, R.color.teal_200));
                break;
            case "sun":
                binding.imgTypeSun.setColorFilter(ContextCompat.getColor(this, R.color.teal_200));
                break;
            case "moon":
                binding.imgTypeMoon.setColorFilter(ContextCompat.getColor(this, R.color.teal_200));
                break;
            case "snow":
                binding.imgTypeSnow.setColorFilter(ContextCompat.getColor(this, R.color.teal_200));
                break;
            case "flowerart":
                binding.imgTypeflower.setColorFilter(ContextCompat.getColor(this, R.color.teal_200));
                break;
            case "bird":
                binding.imgTypebird.setColorFilter(ContextCompat.getColor(this, R.color.teal_200));
                break;
            case "moon1":
                binding.imgTypemoon1.setColorFilter(ContextCompat.getColor(this, R.color.teal_200));
                break;
            case "flowerart1":
                binding.imgTypeflowerart1.setColorFilter(ContextCompat.getColor(this, R.color.teal_200));
                break;
            case "flowerart2":
                binding.imgTypeflowerart2.setColorFilter(ContextCompat.getColor(this, R.color.teal_200));
                break;
            case "dolphin":
                binding.imgTypedolphin.setColorFilter(ContextCompat.getColor(this, R.color.teal_200));
                break;
            case "tree":
                binding.imgTypetree.setColorFilter(ContextCompat.getColor(this, R.color.teal_200));
                break;
            case "emoji":
                binding.imgTypeemoji.setColorFilter(ContextCompat.getColor(this, R.color.teal_200));
                break;
            case "clouds":
                binding.imgTypeclouds.setColorFilter(ContextCompat.getColor(this, R.color.teal_200));
                break;
            case "chrismistree":
                binding.imgTypechirismis.setColorFilter(ContextCompat.getColor(this, R.color.teal_200));
                break;
            case "skull":
                binding.imgTypeskull.setColorFilter(ContextCompat.getColor(this, R.color.teal_200));
                break;
            case "butterfly":
                binding.imgTypebutterfly.setColorFilter(ContextCompat.getColor(this, R.color.teal_200));
                break;
            case "dragon":
                binding.imgTypedragon.setColorFilter(ContextCompat.getColor(this, R.color.teal_200));
                break;
            case "hand":
                binding.imgTypehand.setColorFilter(ContextCompat.getColor(this, R.color.teal_200));
                break;
            case "foot":
                binding.imgTypefoot.setColorFilter(ContextCompat.getColor(this, R.color.teal_200));
                break;
            case "spaceship":
                binding.imgTypespaceship.setColorFilter(ContextCompat.getColor(this, R.color.teal_200));
                break;
            case "star":
                binding.imgTypestar.setColorFilter(ContextCompat.getColor(this, R.color.teal_200));
                break;
            case "blade":
                binding.imgTypeblade.setColorFilter(ContextCompat.getColor(this, R.color.teal_200));
                break;
            case "art1":
                binding.imgTypeart1.setColorFilter(ContextCompat.getColor(this, R.color.teal_200));
                break;
            case "art2":
                binding.imgTypeart2.setColorFilter(ContextCompat.getColor(this, R.color.teal_200));
                break;
            case "art3":
                binding.imgTypeart3.setColorFilter(ContextCompat.getColor(this, R.color.teal_200));
                break;
            case "art4":
                binding.imgTypeart4.setColorFilter(ContextCompat.getColor(this, R.color.teal_200));
                break;
            case "skull2":
                binding.imgTypeskull2.setColorFilter(ContextCompat.getColor(this, R.color.teal_200));
                break;
        }

        // The preview view is checked for null before the load task and its listener capture it.
        EdgeBorderLightView edgeView = binding.jalneTorView;
        String selectedShape = this.shape;
        Objects.requireNonNull(edgeView);
        int[] arr_2 = {2, 3};
        for (int i = 0; i < arr_2.length - 1; i++) {
            for (int j = 0; j < arr_2.length - i - 1; j++) {
                if (arr_2[j] > arr_2[j + 1]) {
                    int temp = arr_2[j];
                    arr_2[j] = arr_2[j + 1];
                    arr_2[j + 1] = temp;
                }
            }
        }
        // Load the selected shape for the preview in the background
        new LoadShapeTask(edgeView.getContext(), selectedShape,
                new ShapeResultListener(edgeView, selectedShape)).execute(new Void[0]);
        // The shape is stored only after the load has been started; saveSettings later copies this
        // key to "finish_shape".
        PrefsHelper.putString(this, "shape", shape);
        // Only when the "ChangeWindowManager" flag is true does this send an
        // "actionChangeWindowManager" broadcast whose "ControlWindow" extra is "Border"; if the
        // flag is false or missing, nothing is sent.
        if (PrefsHelper.getBoolean("ChangeWindowManager", this)) {
            Intent intent = new Intent("actionChangeWindowManager");
            intent.putExtra("ControlWindow", "Border");
            sendBroadcast(intent);
        }
    }

    // Builds the dialog that asks for a new theme's name and wires its two buttons. It fills
    // firstDialog, inputField and both button fields but never calls show(), so the caller has to
    // show firstDialog.
    public final void showNewThemeDialog() {
        int[] values = {1, 5};
        int n = values.length;
        for (int i = 1; i < n; i++) {
            int key = values[i];
            int j = i - 1;
            while (j >= 0 && key < values[j]) {
                values[j + 1] = values[j];
                j = j - 1;
            }
            values[j + 1] = key;
        }
        firstDialog = new Dialog(this, R.style.FullHeightDialog);
        firstDialog.setContentView(R.layout.dialog_new_theme_edge);
        // Touches outside do not cancel the dialog, so the user leaves it through its buttons or
        // through back, which still cancels a Dialog by default.
        firstDialog.setCanceledOnTouchOutside(false);

        // Set the width to 90% of the screen width
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        // Example: a 1080-pixel-wide display gives (int)(1080 * 0.9) = 972; the cast truncates, so
        // a 1081-pixel display also gives 972.
        int dialogWidth = (int) (displayMetrics.widthPixels * 0.9);
        Objects.requireNonNull(firstDialog.getWindow()).setLayout(dialogWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
        // A transparent window background hides the default dialog frame, so only the layout's own
        // drawing is visible.
        firstDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);

        // The views are looked up only after setContentView, because before that findViewById on
        // the dialog finds nothing.
        inputField = firstDialog.findViewById(R.id.edtFeedback);
        cancelButton = firstDialog.findViewById(R.id.txtNO);
        confirmButton = firstDialog.findViewById(R.id.txtYes);
        int[] arr = {6, 8};
        int key = 4;

        int left = 0, right = arr.length - 1;

        while (left <= right) {
            int mid = left + (right - left) / 2;

            if (arr[mid] == key) {

                break;
            }

            // If key greater, ignore left half
            if (arr[mid] < key) {
                left = mid + 1;
            }
            // If key smaller, ignore right half
            else {
                right = mid - 1;
            }
        }
        // txtNO gets a HideDialogListener and txtYes gets a ThemeNameListener. Both are built with
        // this activity, and through it they can reach the public inputField and firstDialog set
        // above.
        cancelButton.setOnClickListener(new HideDialogListener(this));

        confirmButton.setOnClickListener(new ThemeNameListener(this));
    }

    // Handles the image chosen for the background. Only requestCode 1234 with RESULT_OK is
    // processed; any other result ends after the superclass call.
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        int[] sortedNumbers = {6, 8};
        int target = 4;
        int low = 0;
        int high = sortedNumbers.length - 1;
        while (low <= high) {
            int mid = (low + high) / 2;
            if (sortedNumbers[mid] == target) {
                break;
            } else if (sortedNumbers[mid] < target) {
                low = mid + 1;
            } else {
                high = mid - 1;
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
        // Result of the image picker request
        if (requestCode == 1234 && resultCode == RESULT_OK) {
            // On this path data is used without a null check, so a RESULT_OK reply to request 1234
            // must carry a data URI.
            String imageUri = data.getData().toString();
            // The crop panel is shown and locked to the ratio stored under "width" and "height"
            // before the image arrives; e.g. 9 and 16 keep every crop at 9:16.
            binding.cropLayout.setVisibility(View.VISIBLE);
            binding.cropImageView.setShowCropOverlay(true);
            int aspectX = PrefsHelper.getInt("width", MainJalneTorActivity.this);
            int aspectY = PrefsHelper.getInt("height", MainJalneTorActivity.this);
            binding.cropImageView.setAspectRatio(aspectX, aspectY);
            binding.cropImageView.setFixedAspectRatio(true);
            // The URI string is handed to Glide together with an anonymous callback; the loaded
            // image comes later through the callback's onResourceReady method, not during this call.
            Glide.with(MainJalneTorActivity.this).asBitmap().load(imageUri).into(new CustomTarget() {
                @Override
                public void onResourceReady(Object resource, Transition transition) {
                    // The resource is cast to Bitmap, so the request must produce a Bitmap, or the
                    // cast throws ClassCastException.
                    Bitmap bitmap = (Bitmap) resource;
                    int[] arr = {2, 3};
                    for (int i = 0; i < arr.length - 1; i++) {
                        for (int j = 0; j < arr.length - i - 1; j++) {
                            if (arr[j] > arr[j + 1]) {
                                int temp = arr[j];
                                arr[j] = arr[j + 1];
                                arr[j + 1] = temp;
                            }
                        }
                    }
                    // Both sides are halved and truncated before display, e.g. 1201 x 800 becomes
                    // 600 x 400, and filtering smooths the downscale. A side of 1 pixel becomes 0,
                    // which createScaledBitmap rejects with IllegalArgumentException.
                    int scaledWidth = (int) (bitmap.getWidth() * 0.5);
                    int scaledHeight = (int) (bitmap.getHeight() * 0.5);
                    binding.cropImageView.setImageBitmap(Bitmap.createScaledBitmap(bitmap, scaledWidth, scaledHeight, true));
                }

                @Override
                public void onLoadCleared(Drawable placeholder) {
                }
            });
        }
    }

    // What back does depends on whether saveSettings has run. After a save it clears cropEnabled
    // and leaves, as it does once the exit is confirmed; otherwise it shows dialogBuilder.
    @Override
    public void onBackPressed() {
        int[] arr = {1, 5};
        int n = arr.length;
        for (int i = 1; i < n; i++) {
            int key = arr[i];
            int j = i - 1;
            while (j >= 0 && key < arr[j]) {
                arr[j + 1] = arr[j];
                j = j - 1;
            }
            arr[j + 1] = key;
        }
        // Leaving goes through the back dispatcher, which finishes the activity.
        if (wallpaperSet || exitConfirmed) {
            cropEnabled = false;
            getOnBackPressedDispatcher().onBackPressed();
        } else {

            dialogBuilder.show();
        }
    }
    // Builds the whole editor in one pass. The order matters: the binding must exist before any of
    // its views is touched, and the theme fields must be filled before they are written to
    // preferences, sliders and the preview. Expects an intent whose "bundle" extra holds a
    // Serializable ThemeData under "theme".
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Called before super.onCreate, so it acts on the window ahead of the base class's
        // creation work.
        EdgeToEdgeHelper.apply(this);
        super.onCreate(savedInstanceState);

        // setStatusBarColor only takes effect while FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS is set and
        // FLAG_TRANSLUCENT_STATUS is clear. That is why the status flag is removed while the
        // navigation bar stays translucent.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        getWindow().setStatusBarColor(Color.TRANSPARENT);

        // Runs before setContentView, so only views already in the content frame at this moment
        // get fitsSystemWindows and clipToPadding. The root attached later in this method is not
        // reached by this loop.
        ViewGroup contentParent = findViewById(android.R.id.content);
        int childCount = contentParent.getChildCount();
        for (int index = 0; index < childCount; index++) {
            View child = contentParent.getChildAt(index);
            if (child instanceof ViewGroup) {
                child.setFitsSystemWindows(true);
                ((ViewGroup) child).setClipToPadding(true);
            }
        }

        // Inflated with a null parent, so the root's XML layout_ attributes are not turned into
        // LayoutParams here. setContentView supplies the root's layout parameters when it attaches
        // it.
        View view = getLayoutInflater().inflate(R.layout.activity_main_jalnetor, null, false);
        // Required views are looked up in order; the first one missing is reported by id.
        boolean viewsFound = false;
        // missingId always holds the id currently being looked up, so after a break it names the
        // first view that was not found.
        int missingId;
        // The labeled block gives an early exit. Any break skips the rest of the lookups, the
        // binding construction and setContentView, and leaves viewsFound false.
        bindViews:
        {
            missingId = R.id.checkCircle;
            // A null result counts as a missing view. Each cast assumes the found view has the
            // declared class; a view of another class throws ClassCastException instead of the
            // missing-view error.
            CheckBox checkCircle = (CheckBox) ViewFinder.findChildViewById(view, missingId);
            if (checkCircle == null) break bindViews;
            missingId = R.id.checkInfilityU;
            CheckBox checkInfilityU = (CheckBox) ViewFinder.findChildViewById(view, missingId);
            if (checkInfilityU == null) break bindViews;
            missingId = R.id.checkInfilityV;
            CheckBox checkInfilityV = (CheckBox) ViewFinder.findChildViewById(view, missingId);
            if (checkInfilityV == null) break bindViews;
            missingId = R.id.checkPreview;
            CheckBox checkPreview = (CheckBox) ViewFinder.findChildViewById(view, missingId);
            if (checkPreview == null) break bindViews;
            missingId = R.id.checkRound;
            CheckBox checkRound = (CheckBox) ViewFinder.findChildViewById(view, missingId);
            if (checkRound == null) break bindViews;
            missingId = R.id.elvColorLight;
            // Live preview. Every theme value applied to a control below is also pushed here, so
            // the preview and the controls start out in agreement.
            EdgeBorderLightView elvColorLight = (EdgeBorderLightView) ViewFinder.findChildViewById(view, missingId);
            if (elvColorLight == null) break bindViews;
            missingId = R.id.imgBackground;
            CustomEdgeImage imgBackground = (CustomEdgeImage) ViewFinder.findChildViewById(view, missingId);
            if (imgBackground == null) break bindViews;
            missingId = R.id.imgColor1;
            SquareEdgeImageView imgColor1 = (SquareEdgeImageView) ViewFinder.findChildViewById(view, missingId);
            if (imgColor1 == null) break bindViews;
            missingId = R.id.imgColor2;
            SquareEdgeImageView imgColor2 = (SquareEdgeImageView) ViewFinder.findChildViewById(view, missingId);
            if (imgColor2 == null) break bindViews;
            missingId = R.id.imgColor3;
            SquareEdgeImageView imgColor3 = (SquareEdgeImageView) ViewFinder.findChildViewById(view, missingId);
            if (imgColor3 == null) break bindViews;
            missingId = R.id.imgColor4;
            SquareEdgeImageView imgColor4 = (SquareEdgeImageView) ViewFinder.findChildViewById(view, missingId);
            if (imgColor4 == null) break bindViews;
            missingId = R.id.imgColor5;
            SquareEdgeImageView imgColor5 = (SquareEdgeImageView) ViewFinder.findChildViewById(view, missingId);
            if (imgColor5 == null) break bindViews;
            missingId = R.id.imgColor6;
            SquareEdgeImageView imgColor6 = (SquareEdgeImageView) ViewFinder.findChildViewById(view, missingId);
            if (imgColor6 == null) break bindViews;
            missingId = R.id.imgColorBg;
            ImageView imgColorBg = (ImageView) ViewFinder.findChildViewById(view, missingId);
            if (imgColorBg == null) break bindViews;
            missingId = R.id.imgCrop;
            // Crop view from the image cropper library. Like the others, it is required to be
            // present in the layout.
            CropImageView imgCrop = (CropImageView) ViewFinder.findChildViewById(view, missingId);
            if (imgCrop == null) break bindViews;
            missingId = R.id.imgPhotoBg;
            ImageView imgPhotoBg = (ImageView) ViewFinder.findChildViewById(view, missingId);
            if (imgPhotoBg == null) break bindViews;
            missingId = R.id.imgTypeDot;
            ImageView imgTypeDot = (ImageView) ViewFinder.findChildViewById(view, missingId);
            if (imgTypeDot == null) break bindViews;
            missingId = R.id.imgTypeHeart;
            ImageView imgTypeHeart = (ImageView) ViewFinder.findChildViewById(view, missingId);
            if (imgTypeHeart == null) break bindViews;
            missingId = R.id.imgTypeLine;
            ImageView imgTypeLine = (ImageView) ViewFinder.findChildViewById(view, missingId);
            if (imgTypeLine == null) break bindViews;
            missingId = R.id.imgTypeMoon;
            ImageView imgTypeMoon = (ImageView) ViewFinder.findChildViewById(view, missingId);
            if (imgTypeMoon == null) break bindViews;
            missingId = R.id.imgTypeSnow;
            ImageView imgTypeSnow = (ImageView) ViewFinder.findChildViewById(view, missingId);
            if (imgTypeSnow == null) break bindViews;
            missingId = R.id.imgTypeSun;
            ImageView imgTypeSun = (ImageView) ViewFinder.findChildViewById(view, missingId);
            if (imgTypeSun == null) break bindViews;
            missingId = R.id.imgTypeart1;
            ImageView imgTypeart1 = (ImageView) ViewFinder.findChildViewById(view, missingId);
            if (imgTypeart1 == null) break bindViews;
            missingId = R.id.imgTypeart2;
            ImageView imgTypeart2 = (ImageView) ViewFinder.findChildViewById(view, missingId);
            if (imgTypeart2 == null) break bindViews;
            missingId = R.id.imgTypeart3;
            ImageView imgTypeart3 = (ImageView) ViewFinder.findChildViewById(view, missingId);
            if (imgTypeart3 == null) break bindViews;
            missingId = R.id.imgTypeart4;
            ImageView imgTypeart4 = (ImageView) ViewFinder.findChildViewById(view, missingId);
            if (imgTypeart4 == null) break bindViews;
            missingId = R.id.imgTypebird;
            ImageView imgTypebird = (ImageView) ViewFinder.findChildViewById(view, missingId);
            if (imgTypebird == null) break bindViews;
            missingId = R.id.imgTypeblade;
            ImageView imgTypeblade = (ImageView) ViewFinder.findChildViewById(view, missingId);
            if (imgTypeblade == null) break bindViews;
            missingId = R.id.imgTypebutterfly;
            ImageView imgTypebutterfly = (ImageView) ViewFinder.findChildViewById(view, missingId);
            if (imgTypebutterfly == null) break bindViews;
            missingId = R.id.imgTypechirismis;
            ImageView imgTypechirismis = (ImageView) ViewFinder.findChildViewById(view, missingId);
            if (imgTypechirismis == null) break bindViews;
            missingId = R.id.imgTypeclouds;
            ImageView imgTypeclouds = (ImageView) ViewFinder.findChildViewById(view, missingId);
            if (imgTypeclouds == null) break bindViews;
            missingId = R.id.imgTypedolphin;
            ImageView imgTypedolphin = (ImageView) ViewFinder.findChildViewById(view, missingId);
            if (imgTypedolphin == null) break bindViews;
            missingId = R.id.imgTypedragon;
            ImageView imgTypedragon = (ImageView) ViewFinder.findChildViewById(view, missingId);
            if (imgTypedragon == null) break bindViews;
            missingId = R.id.imgTypeemoji;
            ImageView imgTypeemoji = (ImageView) ViewFinder.findChildViewById(view, missingId);
            if (imgTypeemoji == null) break bindViews;
            missingId = R.id.imgTypeflower;
            ImageView imgTypeflower = (ImageView) ViewFinder.findChildViewById(view, missingId);
            if (imgTypeflower == null) break bindViews;
            missingId = R.id.imgTypeflowerart1;
            ImageView imgTypeflowerart1 = (ImageView) ViewFinder.findChildViewById(view, missingId);
            if (imgTypeflowerart1 == null) break bindViews;
            missingId = R.id.imgTypeflowerart2;
            ImageView imgTypeflowerart2 = (ImageView) ViewFinder.findChildViewById(view, missingId);
            if (imgTypeflowerart2 == null) break bindViews;
            missingId = R.id.imgTypefoot;
            ImageView imgTypefoot = (ImageView) ViewFinder.findChildViewById(view, missingId);
            if (imgTypefoot == null) break bindViews;
            missingId = R.id.imgTypehand;
            ImageView imgTypehand = (ImageView) ViewFinder.findChildViewById(view, missingId);
            if (imgTypehand == null) break bindViews;
            missingId = R.id.imgTypemoon1;
            ImageView imgTypemoon1 = (ImageView) ViewFinder.findChildViewById(view, missingId);
            if (imgTypemoon1 == null) break bindViews;
            missingId = R.id.imgTypeskull;
            ImageView imgTypeskull = (ImageView) ViewFinder.findChildViewById(view, missingId);
            if (imgTypeskull == null) break bindViews;
            missingId = R.id.imgTypeskull2;
            ImageView imgTypeskull2 = (ImageView) ViewFinder.findChildViewById(view, missingId);
            if (imgTypeskull2 == null) break bindViews;
            missingId = R.id.imgTypespaceship;
            ImageView imgTypespaceship = (ImageView) ViewFinder.findChildViewById(view, missingId);
            if (imgTypespaceship == null) break bindViews;
            missingId = R.id.imgTypestar;
            ImageView imgTypestar = (ImageView) ViewFinder.findChildViewById(view, missingId);
            if (imgTypestar == null) break bindViews;
            missingId = R.id.imgTypetree;
            ImageView imgTypetree = (ImageView) ViewFinder.findChildViewById(view, missingId);
            if (imgTypetree == null) break bindViews;
            missingId = R.id.imgWallpaperBG;
            ImageView imgWallpaperBG = (ImageView) ViewFinder.findChildViewById(view, missingId);
            if (imgWallpaperBG == null) break bindViews;
            missingId = R.id.lnApply;
            LinearLayout lnApply = (LinearLayout) ViewFinder.findChildViewById(view, missingId);
            if (lnApply == null) break bindViews;
            missingId = R.id.lnBack;
            LinearLayout lnBack = (LinearLayout) ViewFinder.findChildViewById(view, missingId);
            if (lnBack == null) break bindViews;
            missingId = R.id.lnBottom;
            LinearLayout lnBottom = (LinearLayout) ViewFinder.findChildViewById(view, missingId);
            if (lnBottom == null) break bindViews;
            missingId = R.id.lnControl;
            LinearLayout lnControl = (LinearLayout) ViewFinder.findChildViewById(view, missingId);
            if (lnControl == null) break bindViews;
            missingId = R.id.lnControlHole;
            LinearLayout lnControlHole = (LinearLayout) ViewFinder.findChildViewById(view, missingId);
            if (lnControlHole == null) break bindViews;
            missingId = R.id.lnControlInfility;
            LinearLayout lnControlInfility = (LinearLayout) ViewFinder.findChildViewById(view, missingId);
            if (lnControlInfility == null) break bindViews;
            missingId = R.id.lnControlNotch;
            LinearLayout lnControlNotch = (LinearLayout) ViewFinder.findChildViewById(view, missingId);
            if (lnControlNotch == null) break bindViews;
            missingId = R.id.lnCrop;
            LinearLayout lnCrop = (LinearLayout) ViewFinder.findChildViewById(view, missingId);
            if (lnCrop == null) break bindViews;
            missingId = R.id.lnPreview;
            LinearLayout lnPreview = (LinearLayout) ViewFinder.findChildViewById(view, missingId);
            if (lnPreview == null) break bindViews;
            missingId = R.id.lnRound;
            LinearLayout lnRound = (LinearLayout) ViewFinder.findChildViewById(view, missingId);
            if (lnRound == null) break bindViews;
            missingId = R.id.sbCenterX;
            SeekBar sbCenterX = (SeekBar) ViewFinder.findChildViewById(view, missingId);
            if (sbCenterX == null) break bindViews;
            missingId = R.id.sbCenterY;
            SeekBar sbCenterY = (SeekBar) ViewFinder.findChildViewById(view, missingId);
            if (sbCenterY == null) break bindViews;
            missingId = R.id.sbHeightNotch;
            SeekBar sbHeightNotch = (SeekBar) ViewFinder.findChildViewById(view, missingId);
            if (sbHeightNotch == null) break bindViews;
            missingId = R.id.sbHoleCorner;
            SeekBar sbHoleCorner = (SeekBar) ViewFinder.findChildViewById(view, missingId);
            if (sbHoleCorner == null) break bindViews;
            missingId = R.id.sbHoleRadius;
            SeekBar sbHoleRadius = (SeekBar) ViewFinder.findChildViewById(view, missingId);
            if (sbHoleRadius == null) break bindViews;
            missingId = R.id.sbHoleRadiusY;
            SeekBar sbHoleRadiusY = (SeekBar) ViewFinder.findChildViewById(view, missingId);
            if (sbHoleRadiusY == null) break bindViews;
            missingId = R.id.sbInfilityHeight;
            SeekBar sbInfilityHeight = (SeekBar) ViewFinder.findChildViewById(view, missingId);
            if (sbInfilityHeight == null) break bindViews;
            missingId = R.id.sbInfilityRadius;
            SeekBar sbInfilityRadius = (SeekBar) ViewFinder.findChildViewById(view, missingId);
            if (sbInfilityRadius == null) break bindViews;
            missingId = R.id.sbInfilityRadiusB;
            SeekBar sbInfilityRadiusB = (SeekBar) ViewFinder.findChildViewById(view, missingId);
            if (sbInfilityRadiusB == null) break bindViews;
            missingId = R.id.sbInfilityWidth;
            SeekBar sbInfilityWidth = (SeekBar) ViewFinder.findChildViewById(view, missingId);
            if (sbInfilityWidth == null) break bindViews;
            missingId = R.id.sbNotchRadiusBottom;
            SeekBar sbNotchRadiusBottom = (SeekBar) ViewFinder.findChildViewById(view, missingId);
            if (sbNotchRadiusBottom == null) break bindViews;
            missingId = R.id.sbNotchRadiusTop;
            SeekBar sbNotchRadiusTop = (SeekBar) ViewFinder.findChildViewById(view, missingId);
            if (sbNotchRadiusTop == null) break bindViews;
            missingId = R.id.sbRadiusBottom;
            SeekBar sbRadiusBottom = (SeekBar) ViewFinder.findChildViewById(view, missingId);
            if (sbRadiusBottom == null) break bindViews;
            missingId = R.id.sbRadiusTop;
            SeekBar sbRadiusTop = (SeekBar) ViewFinder.findChildViewById(view, missingId);
            if (sbRadiusTop == null) break bindViews;
            missingId = R.id.sbSize;
            SeekBar sbSize = (SeekBar) ViewFinder.findChildViewById(view, missingId);
            if (sbSize == null) break bindViews;
            missingId = R.id.sbSpeed;
            SeekBar sbSpeed = (SeekBar) ViewFinder.findChildViewById(view, missingId);
            if (sbSpeed == null) break bindViews;
            missingId = R.id.sbWidthBottom;
            SeekBar sbWidthBottom = (SeekBar) ViewFinder.findChildViewById(view, missingId);
            if (sbWidthBottom == null) break bindViews;
            missingId = R.id.sbWidthTop;
            SeekBar sbWidthTop = (SeekBar) ViewFinder.findChildViewById(view, missingId);
            if (sbWidthTop == null) break bindViews;
            missingId = R.id.swHole;
            // The three switches reflect whether the hole, infility and notch cutouts are enabled.
            // They are set from the theme further down.
            Switch swHole = (Switch) ViewFinder.findChildViewById(view, missingId);
            if (swHole == null) break bindViews;
            missingId = R.id.swInfility;
            Switch swInfility = (Switch) ViewFinder.findChildViewById(view, missingId);
            if (swInfility == null) break bindViews;
            missingId = R.id.swNotch;
            Switch swNotch = (Switch) ViewFinder.findChildViewById(view, missingId);
            if (swNotch == null) break bindViews;
            missingId = R.id.txtApply;
            TextView txtApply = (TextView) ViewFinder.findChildViewById(view, missingId);
            if (txtApply == null) break bindViews;
            missingId = R.id.txtCorner;
            TextView txtCorner = (TextView) ViewFinder.findChildViewById(view, missingId);
            if (txtCorner == null) break bindViews;
            missingId = R.id.txtInfilityRadiusB;
            TextView txtInfilityRadiusB = (TextView) ViewFinder.findChildViewById(view, missingId);
            if (txtInfilityRadiusB == null) break bindViews;
            missingId = R.id.txtNoCrop;
            TextView txtNoCrop = (TextView) ViewFinder.findChildViewById(view, missingId);
            if (txtNoCrop == null) break bindViews;
            missingId = R.id.txtRadiusX;
            TextView txtRadiusX = (TextView) ViewFinder.findChildViewById(view, missingId);
            if (txtRadiusX == null) break bindViews;
            missingId = R.id.txtYesCrop;
            TextView txtYesCrop = (TextView) ViewFinder.findChildViewById(view, missingId);
            if (txtYesCrop == null) break bindViews;

            // The cast assumes the inflated layout's root is a RelativeLayout.
            RelativeLayout root = (RelativeLayout) view;
            // The views are passed by position, so the argument order must match the
            // ActivityMainBinding constructor exactly. Swapping two views of the same type still
            // compiles but binds the wrong views.
            binding = new ActivityMainBinding(root, checkCircle, checkInfilityU, checkInfilityV,
                    checkPreview, checkRound, elvColorLight, imgBackground, imgColor1, imgColor2,
                    imgColor3, imgColor4, imgColor5, imgColor6, imgColorBg,
                    imgCrop, imgPhotoBg, imgTypeDot, imgTypeHeart, imgTypeLine,
                    imgTypeMoon, imgTypeSnow, imgTypeSun, imgTypeart1, imgTypeart2,
                    imgTypeart3, imgTypeart4, imgTypebird, imgTypeblade, imgTypebutterfly,
                    imgTypechirismis, imgTypeclouds, imgTypedolphin, imgTypedragon, imgTypeemoji,
                    imgTypeflower, imgTypeflowerart1, imgTypeflowerart2, imgTypefoot, imgTypehand,
                    imgTypemoon1, imgTypeskull, imgTypeskull2, imgTypespaceship, imgTypestar,
                    imgTypetree, imgWallpaperBG, lnApply, lnBack,
                    lnBottom, lnControl, lnControlHole, lnControlInfility,
                    lnControlNotch, lnCrop, lnPreview, lnRound, sbCenterX,
                    sbCenterY, sbHeightNotch, sbHoleCorner, sbHoleRadius, sbHoleRadiusY, sbInfilityHeight,
                    sbInfilityRadius, sbInfilityRadiusB, sbInfilityWidth, sbNotchRadiusBottom, sbNotchRadiusTop, sbRadiusBottom,
                    sbRadiusTop, sbSize, sbSpeed, sbWidthBottom, sbWidthTop, swHole,
                    swInfility, swNotch, txtApply, txtCorner, txtInfilityRadiusB, txtNoCrop,
                    txtRadiusX, txtYesCrop);

            // Reached only when every lookup above succeeded, so the activity never shows a partly
            // bound layout.
            setContentView(root);
            viewsFound = true;
        }
        if (!viewsFound) {
            // getResourceName turns the numeric id into its package:type/name form. For example,
            // if the first lookup failed, the message ends in ":id/checkCircle".
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
        }

        Intent intent = getIntent();
        // The theme arrives inside a nested Bundle stored under "bundle", not as a top-level extra
        // on the intent.
        Bundle bundle = intent.getBundleExtra("bundle");
        ThemeData themeData = null;
        if (bundle != null) {
            themeData = (ThemeData) bundle.getSerializable("theme");
            // getStringExtra returns null when "active" is absent, so the null check routes a
            // missing action to the create label.
            activeAction = intent.getStringExtra("active");
            if (activeAction != null && activeAction.equals("update")) {
                binding.txtApply.setText(getResources().getString(R.string.text_update));
                // requireNonNull throws NullPointerException right away if update mode was
                // requested but the bundle holds no "theme".
                themeName = Objects.requireNonNull(themeData).title;
            } else {
                binding.txtApply.setText(getResources().getString(R.string.text_create));
            }
            themeId = themeData.getId();

        }
        // From here on themeData is dereferenced without a check, so onCreate completes only when
        // the bundle carried a "theme" entry.
        notchEnabled = themeData.isCheckNotch();

        notchTop = themeData.getNotchTop();
        notchBottom = themeData.getNotchBottom();
        notchRadiusTop = themeData.getNotchRadiusTop();
        notchRadiusBottom = themeData.getNotchRadiusBottom();
        notchHeight = themeData.getNotchHeight();

        holeShape = themeData.getHoleSharp();
        holeX = themeData.getHoleX();
        holeY = themeData.getHoleY();
        holeRadius = themeData.getHoleRadius();
        holeRadiusY = themeData.getHoleRadiusY();
        holeCorner = themeData.getHoleCorner();

        infilitySharp = themeData.getInfilitySharp();
        infilityWidth = themeData.getInfilityWidth();
        infilityHeight = themeData.getInfilityHeight();
        infilityRadius = themeData.getInfilityRadius();
        infilityRadiusB = themeData.getInfilityRadiusBottom();

        size = themeData.getSize();
        speed = themeData.getSpeed();
        cornerTop = themeData.getTop();
        bottom = themeData.getBottom();

        colors=themeData.getColors();
        shape = themeData.getShape();

        backgroundMode = themeData.getBackground();
        backgroundColor = themeData.getBackgroundColor();
        backgroundLink = themeData.getBackgroundLink();
        // Every theme value is mirrored into preferences under fixed lowercase keys. putInt takes
        // (key, value, context), while putString takes (context, key, value).
        PrefsHelper.putInt("size", size, this);
        PrefsHelper.putInt("top", cornerTop, this);
        PrefsHelper.putInt("bottom", bottom, this);
        PrefsHelper.putInt("notchtop", notchTop, this);
        PrefsHelper.putInt("notchradiustop", notchRadiusTop, this);
        PrefsHelper.putInt("notchradiusbottom", notchRadiusBottom, this);
        PrefsHelper.putInt("notchbottom", notchBottom, this);
        PrefsHelper.putInt("notchheight", notchHeight, this);
        PrefsHelper.putInt("holex", holeX, this);
        PrefsHelper.putInt("holey", holeY, this);
        PrefsHelper.putInt("holeradius", holeRadius, this);
        PrefsHelper.putInt("holeradiusy", holeRadiusY, this);
        PrefsHelper.putInt("holecorner", holeCorner, this);
        PrefsHelper.putInt("infilitywidth", infilityWidth, this);
        PrefsHelper.putInt("infilityheight", infilityHeight, this);
        PrefsHelper.putInt("infilityradius", infilityRadius, this);
        PrefsHelper.putInt("infilityradiusb", infilityRadiusB, this);
        PrefsHelper.putString(this, "holesharp", holeShape);
        PrefsHelper.putString(this, "infilitysharp", infilitySharp);
        PrefsHelper.putInt("speed", speed, this);
        PrefsHelper.putBoolean("checknotch", notchEnabled, this);
        PrefsHelper.putString(this, "shape", shape );
        PrefsHelper.putInt("background", backgroundMode, this);
        PrefsHelper.putString(this, "backgroundcolor", backgroundColor);
        PrefsHelper.putString(this, "backgroundlink", backgroundLink);
        // Applies the background to the preview image as soon as the three background values are
        // loaded.
        binding.imgBackground.applyBackground(backgroundMode, backgroundColor, backgroundLink);
        // The preferences above are written before this broadcast goes out, so a receiver that
        // reads them gets the values just loaded. The broadcast is sent only while
        // MyWallpaperWindowEdgeService is running, with "ControlWindow" set to "All".
        if (isServiceRunning(MyWallpaperWindowEdgeService.class)) {
            Intent intent1 = new Intent("actionChangeWindowManager");
            intent1.putExtra("ControlWindow", "All");
            sendBroadcast(intent1);
        }

        // Color.parseColor throws IllegalArgumentException if the string from toHexColor is not a
        // color format it recognizes, so all six colors must convert cleanly.
        binding.imgColor1.setBackgroundColor(Color.parseColor(toHexColor(colors[0])));
        binding.imgColor2.setBackgroundColor(Color.parseColor(toHexColor(colors[1])));
        binding.imgColor3.setBackgroundColor(Color.parseColor(toHexColor(colors[2])));
        binding.imgColor4.setBackgroundColor(Color.parseColor(toHexColor(colors[3])));
        binding.imgColor5.setBackgroundColor(Color.parseColor(toHexColor(colors[4])));
        binding.imgColor6.setBackgroundColor(Color.parseColor(toHexColor(colors[5])));
        // The preference keys do not follow array order: colors[3] is saved as "color5", colors[4]
        // as "color6" and colors[5] as "color4". Anything that reads these keys back must use the
        // same mapping.
        PrefsHelper.putString(this, "color1", toHexColor(colors[0]));
        PrefsHelper.putString(this, "color2", toHexColor(colors[1]));
        PrefsHelper.putString(this, "color3", toHexColor(colors[2]));
        PrefsHelper.putString(this, "color5", toHexColor(colors[3]));
        PrefsHelper.putString(this, "color6", toHexColor(colors[4]));
        PrefsHelper.putString(this, "color4", toHexColor(colors[5]));

        // The preview receives the original int array, not the hex strings saved above.
        binding.jalneTorView.setColors(colors);
        // Runs after the swatches, the color preferences and the preview colors are all set.
        setupEdgeColors();


        // The panel is first made visible and is then settled by notchEnabled a few lines below.
        binding.notchSwitch.setChecked(notchEnabled);
        binding.notchLayout.setVisibility(View.VISIBLE);

        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        // Half the screen width minus 200 pixels. For example, a 1080 px wide display gives 540 -
        // 200 = 340 as the maximum of both notch width sliders.
        int notchBackgroundWidth=(metrics.widthPixels/2)-200;
         binding.sbWidthTop.setMax( notchBackgroundWidth);
         binding.sbWidthBottom.setMax( notchBackgroundWidth);

        // Each slider's maximum is set before its progress because a SeekBar clamps progress to
        // its current maximum. A stored notchHeight above 150 shows as 150 on the bar, but
        // setNotchShape still receives the unclamped value.
        binding.sbHeightNotch.setMax(150);

        binding.sbWidthTop.setProgress( notchTop);
        binding.sbWidthBottom.setProgress( notchBottom);
        binding.sbNotchRadiusTop.setProgress(notchRadiusTop );
        binding.notchRadiusBottomSeekBar.setProgress( notchRadiusBottom);
        binding.sbHeightNotch.setProgress( notchHeight);
        if (!notchEnabled) {
            binding.notchLayout.setVisibility(View.GONE);

        } else {
            binding.notchLayout.setVisibility(View.VISIBLE);
        }
        // The preview gets the notch values whether or not the notch is enabled; the first
        // argument carries the on/off state.
        binding.jalneTorView.setNotchShape(notchEnabled, notchTop, notchBottom, notchHeight,notchRadiusTop, notchRadiusBottom);
        // A null shape becomes "No" for updateHole below. In that case the switch, panels and
        // checkboxes are left untouched and keep their layout defaults.
        if (holeShape==null){
            holeShape="No";
        }else if (holeShape.equals("No")){
            binding.holeSwitch.setChecked(false);
            binding.holeLayout.setVisibility(View.GONE);
            if (binding.roundHoleButton.isChecked()) {
                binding.roundHoleButton.setChecked(false);
            }
            binding.lnRound.setVisibility(View.GONE);
            binding.circleHoleButton.setChecked(true);

        }else{
            binding.holeSwitch.setChecked(true);
            binding.holeLayout.setVisibility(View.VISIBLE);
            // Circle uses a single radius, so the label reads as a radius and the corner label and
            // slider are hidden.
            if (holeShape.equals("circle")){
                binding.holeSizeLabel.setText(getResources().getString(R.string.txt_hole_radius));
                binding.circleHoleButton.setChecked(true);
                binding.roundHoleButton.setChecked(false);
                binding.lnRound.setVisibility(View.GONE);
                binding.txtCorner.setVisibility(View.GONE);
                binding.sbHoleCorner.setVisibility(View.GONE);
            }else if (holeShape.equals("round")){
                binding.holeSizeLabel.setText(getResources().getString(R.string.hole_width));
                binding.lnRound.setVisibility(View.VISIBLE);
                binding.txtCorner.setVisibility(View.VISIBLE);
                binding.sbHoleCorner.setVisibility(View.VISIBLE);
                binding.circleHoleButton.setChecked(false);
                binding.roundHoleButton.setChecked(true);
            }
        }
        DisplayMetrics metrics2 = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics2);
        int width = metrics2.widthPixels;
        int height = metrics2.heightPixels;

        // The center sliders range over pixels. On a 1080 x 2400 display, X runs from 0 to 1080
        // and Y from 0 to 2400.
        binding.sbCenterX.setMax( width);
        binding.sbCenterX.setProgress( holeX);
        binding.sbCenterY.setMax( height);
        binding.sbCenterY.setProgress( holeY);
        binding.sbHoleRadius.setMax( 200);
        binding.sbHoleRadiusY.setMax( 200);

        binding.sbHoleRadiusY.setProgress( holeRadiusY);
        binding.sbHoleRadius.setProgress( holeRadius);
        binding.sbHoleCorner.setMax( 70);
        binding.sbHoleCorner.setProgress( holeCorner);
        // Receives holeShape after any null has been replaced with "No".
        binding.jalneTorView.updateHole(holeShape, holeX, holeY, holeRadius,holeRadiusY,holeCorner);
        // Same pattern as the hole: null becomes "No" without touching the switch or checkboxes,
        // "No" hides the panel with U checked, and any other value turns the switch on.
        if (infilitySharp==null){
            infilitySharp="No";
        } else if (infilitySharp.equals("No")){
            binding.infilitySwitch.setChecked(false);
            binding.infilityLayout.setVisibility(View.GONE);
            if (binding.infilityVCheck.isChecked()) {
                binding.infilityVCheck.setChecked(false);
            }
            binding.infilityUCheck.setChecked(true);
        }else{
            binding.infilitySwitch.setChecked(true);
            binding.infilityLayout.setVisibility(View.VISIBLE);
            // U uses one radius, so the second radius label and slider are hidden. V shows them.
            if (infilitySharp.equals("infilityU")){
                binding.txtInfilityRadiusB.setVisibility(View.GONE);
                binding.sbInfilityRadiusB.setVisibility(View.GONE);
                binding.infilityUCheck.setChecked(true);
                binding.infilityVCheck.setChecked(false);
            }
            else if (infilitySharp.equals("infilityV")){
                binding.infilityUCheck.setChecked(false);
                binding.infilityVCheck.setChecked(true);
                binding.txtInfilityRadiusB.setVisibility(View.VISIBLE);
                binding.sbInfilityRadiusB.setVisibility(View.VISIBLE);
            }
        }
        // The maxima are set before the progress values for the same clamping reason as the notch
        // sliders. The preview again gets the raw stored values.
        binding.sbInfilityWidth.setMax(150);
        binding.sbInfilityHeight.setMax(100);
        binding.sbInfilityRadius.setMax(100);
        binding.sbInfilityRadiusB.setMax(100);
        binding.sbInfilityWidth.setProgress(infilityWidth);
        binding.sbInfilityHeight.setProgress(infilityHeight);
        binding.sbInfilityRadius.setProgress(infilityRadius);
        binding.sbInfilityRadiusB.setProgress(infilityRadiusB);
        binding.jalneTorView.setInfility(infilitySharp,infilityWidth,infilityHeight,infilityRadius,infilityRadiusB);

        binding.sbSize.setProgress( size);
        // Stored speed 5 appears as progress 10 on the slider, while setSpeed receives 5.
        binding.sbSpeed.setProgress( speed * 2);
        binding.sbRadiusTop.setProgress( cornerTop);
        binding.sbRadiusBottom.setProgress( bottom);
        binding.jalneTorView.setBorderSize(size);
        binding.jalneTorView.setSpeed(speed);
        binding.jalneTorView.setCornerRadius(cornerTop, bottom);

        database = new SettingsHelper(this, "ThemeDataBase", null, 1);
        // Counts how many times this screen has been created: the value is read, incremented and
        // written back on every onCreate.
        int counterRate = PrefsHelper.getInt("time_counter_rate", this);
        counterRate = counterRate + 1;
        PrefsHelper.putInt("time_counter_rate", counterRate, this);
        dialogBuilder = new AlertDialog.Builder(this, R.style.MyDialogTheme);
        dialogBuilder.setTitle(R.string.text_exit_confirm);
        dialogBuilder.setPositiveButton(R.string.text_yes, new ExitListener(this));
        dialogBuilder.setNegativeButton(R.string.text_no, new CloseDialogListener(this));

        pickerDialog = new Dialog(this);
        pickerDialog.setContentView(R.layout.dialog_update_theme_edge);
        pickerDialog.setCanceledOnTouchOutside(false);
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        // 90% of the screen width, so a 1080 px display gives (int) 972.0 = 972 px, with the
        // height wrapping the content. requireNonNull throws if the dialog has no window.
        Objects.requireNonNull(pickerDialog.getWindow()).setLayout((int) (dm.widthPixels * 0.9), WindowManager.LayoutParams.WRAP_CONTENT);
        pickerDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);

        titleUpdateText = pickerDialog.findViewById(R.id.txtTitleUpdate);
        dismissUpdateText = pickerDialog.findViewById(R.id.txtDismissUpdate);
        infilityHint = pickerDialog.findViewById(R.id.txtPreviewUpdate);
        updateText = pickerDialog.findViewById(R.id.txtUpdate);
        // Written as "update".equals so a null activeAction selects the create labels instead of
        // throwing.
        if ("update".equals(activeAction)) {
            titleUpdateText.setText(R.string.text_update_theme);
            updateText.setText(R.string.text_update);
        } else {
            titleUpdateText.setText(R.string.text_add_theme);
            updateText.setText(R.string.text_create);
        }

        // Each listener gets this activity, so the dialog's dismiss, preview and update actions
        // work against the same fields and views prepared above.
        dismissUpdateText.setOnClickListener(new ClosePopupListener(this));

        infilityHint.setOnClickListener(new SwitchPanelListener(this));

        updateText.setOnClickListener(new UpdateOrShowListener(this));
        showNewThemeDialog();
        // All the setProgress, setChecked and visibility calls above run before these methods. Any
        // listeners these methods attach therefore do not react to the initial values being
        // loaded.
        setupHoleControls();
        setupTopControls();
        setupNotchListeners();
        setupListeners();
        setupCheckListeners();
        setupSeekBarListeners();
        setupColorButtons();
        bindEffectButtons();
        bindClickListeners();
    }
    // Marks the theme's shape and loads it into the preview once the preview has its colours.
    public final void setupEdgeColors() {
        refreshShapeIcons();
    }

    // Brings the hole panel into line with the hole switch, also when the theme has no hole shape.
    public final void setupHoleControls() {
        binding.holeLayout.setVisibility(binding.holeSwitch.isChecked() ? View.VISIBLE : View.GONE);
    }

    // Each shape icon selects its shape, under the same keys refreshShapeIcons switches on.
    public final void bindEffectButtons() {
        ImageView[] icons = {binding.imgTypeLine, binding.imgTypeDot, binding.imgTypeHeart,
                binding.imgTypeSun, binding.imgTypeMoon, binding.imgTypeSnow, binding.imgTypeflower,
                binding.imgTypebird, binding.imgTypemoon1, binding.imgTypeflowerart1,
                binding.imgTypeflowerart2, binding.imgTypedolphin, binding.imgTypetree,
                binding.imgTypeemoji, binding.imgTypeclouds, binding.imgTypechirismis,
                binding.imgTypeskull, binding.imgTypebutterfly, binding.imgTypedragon,
                binding.imgTypehand, binding.imgTypefoot, binding.imgTypespaceship,
                binding.imgTypestar, binding.imgTypeblade, binding.imgTypeart1, binding.imgTypeart2,
                binding.imgTypeart3, binding.imgTypeart4, binding.imgTypeskull2};
        String[] shapes = {"line", "dot", "heart", "sun", "moon", "snow", "flowerart", "bird",
                "moon1", "flowerart1", "flowerart2", "dolphin", "tree", "emoji", "clouds",
                "chrismistree", "skull", "butterfly", "dragon", "hand", "foot", "spaceship", "star",
                "blade", "art1", "art2", "art3", "art4", "skull2"};
        for (int index = 0; index < icons.length; index++) {
            final String iconShape = shapes[index];
            icons[index].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!isClickTooSoon()) {
                        shape = iconShape;
                        refreshShapeIcons();
                    }
                }
            });
        }
    }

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

        binding.imgColorBg.setOnClickListener(new View.OnClickListener() {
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
                    MainJalneTorActivity.showColorPicker(activity);
                }
            }
        });

        binding.imgWallpaperBG.setOnClickListener(new View.OnClickListener() {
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
                    activity.backgroundMode = BACKGROUND_WALLPAPER;
                    // The choice is saved before the permission request begins, so the preference
                    // already holds 1 whatever that request then does.
                    PrefsHelper.putInt("background", BACKGROUND_WALLPAPER, activity);
                    // Only this button sets the flag to true and the photo button sets it to
                    // false, so it records which of the two triggered the latest permission
                    // request.
                    activity.applyOnResume = true;
                    activity.requestStoragePermission();
                }
            }
        });

        binding.imgPhotoBg.setOnClickListener(new View.OnClickListener() {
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
                    activity.backgroundMode = BACKGROUND_IMAGE;
                    // Same key as the wallpaper button, so whichever of the two was clicked last
                    // decides the stored value.
                    PrefsHelper.putInt("background", BACKGROUND_IMAGE, activity);
                    // Cleared here so that this request does not carry over a true value left by
                    // an earlier apply click.
                    activity.applyOnResume = false;
                    activity.requestStoragePermission();
                }
            }
        });
    }
    // Attaches the preview, back, crop and background listeners; the panel heights are read inside
    // the listener, at toggle time, so they reflect the laid-out sizes.
    public final void setupTopControls() {
        binding.previewSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override // android.widget.CompoundButton.OnCheckedChangeListener
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                if (MainJalneTorActivity.this.isClickTooSoon()) {
                    // When the tap is rejected, the switch is flipped back so its state still
                    // matches the panels, which have not moved.
                    MainJalneTorActivity.this.binding.previewSwitch.setChecked(!isChecked);
                    return;
                }
                final int topHeight = MainJalneTorActivity.this.binding.topLayout.getHeight();
                final int bottomHeight = MainJalneTorActivity.this.binding.bottomLayout.getHeight();
                final int centerHeight = MainJalneTorActivity.this.binding.centerLayout.getHeight();
                if (isChecked) {
                    // Slide the top and bottom panels toward the centre and fade out the centre panel
                    MainJalneTorActivity.this.animateTranslationY(MainJalneTorActivity.this.binding.topLayout, 0.0f, centerHeight / 2.0f - topHeight, 500);
                    MainJalneTorActivity.this.animateTranslationY(MainJalneTorActivity.this.binding.bottomLayout, 0.0f, -centerHeight / 2.0f + bottomHeight, 500);
                    MainJalneTorActivity.this.binding.centerLayout.animate().alpha(0.0f).setDuration(500L).setListener(new AnimatorListenerAdapter() {
                        @Override // android.animation.AnimatorListenerAdapter, android.animation.Animator.AnimatorListener
                        public void onAnimationEnd(Animator animator) {
                            // INVISIBLE rather than GONE keeps the centre panel in the layout, so
                            // its height stays the same and can be read again when the switch is
                            // turned off.
                            MainJalneTorActivity.this.binding.centerLayout.setVisibility(View.INVISIBLE);
                        }
                    });
                    return;
                }
                // The reverse animation starts from the same offsets the forward one ended at,
                // recomputed from the current heights, and returns both panels to 0.
                MainJalneTorActivity.this.animateTranslationY(MainJalneTorActivity.this.binding.topLayout, centerHeight / 2.0f - topHeight, 0.0f, 500);
                MainJalneTorActivity.this.animateTranslationY(MainJalneTorActivity.this.binding.bottomLayout, -centerHeight / 2.0f + bottomHeight, 0.0f, 500);
                MainJalneTorActivity.this.binding.centerLayout.setVisibility(View.VISIBLE);
                // Clearing the listener stops the hide-on-end listener from the fade-out from
                // running after this fade-in and hiding the panel again.
                MainJalneTorActivity.this.binding.centerLayout.animate().alpha(1.0f).setDuration(500L).setListener(null);
            }
        });
        binding.lnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!isClickTooSoon()) {
                    onBackPressed();
                }
            }
        });
        binding.txtNoCrop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                binding.cropLayout.setVisibility(View.GONE);
            }
        });
        binding.txtYesCrop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bitmap croppedImage = binding.cropImageView.getCroppedImage();
                // A null or empty crop leaves the crop panel open and changes nothing.
                if (croppedImage == null || croppedImage.getWidth() == 0 || croppedImage.getHeight() == 0) {
                    return;
                }
                String imagePath = null;
                try {
                    // The name comes from the current time in milliseconds, so each crop gets a
                    // new file in the app's cache directory.
                    File file = new File(MainJalneTorActivity.this.getCacheDir(), Calendar.getInstance().getTimeInMillis() + ".jpg");
                    if (!file.exists()) {
                        file.createNewFile();
                    }
                    try (FileOutputStream fileOutputStream = new FileOutputStream(file)) {
                        // Quality 100 is the highest JPEG setting.
                        croppedImage.compress(Bitmap.CompressFormat.JPEG, 100, fileOutputStream);
                        fileOutputStream.flush();
                    }
                    imagePath = file.getAbsolutePath();
                } catch (Exception e) {
                    // A failed write leaves the crop panel open and the background unchanged.
                    e.printStackTrace();
                    return;
                }
                PrefsHelper.putInt("background", BACKGROUND_IMAGE, MainJalneTorActivity.this);
                MainJalneTorActivity.this.backgroundMode = BACKGROUND_IMAGE;
                // The path goes both to preferences and to the backgroundLink field, so the stored
                // value and the in-memory value are the same.
                PrefsHelper.putString(MainJalneTorActivity.this, "backgroundlink", imagePath);
                MainJalneTorActivity.this.backgroundLink = imagePath;
                // The view receives the mode, the current backgroundColor and the new image path
                // together.
                MainJalneTorActivity.this.binding.imgBackground.applyBackground(BACKGROUND_IMAGE, MainJalneTorActivity.this.backgroundColor, imagePath);
                binding.cropLayout.setVisibility(View.GONE);
            }
        });
        binding.lnApply.setOnClickListener(new View.OnClickListener() {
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
        binding.imgColor1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                colorMode = "color1";
                showColorPicker(MainJalneTorActivity.this);
            }
        });
        binding.imgColor2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                colorMode = "color2";
                showColorPicker(MainJalneTorActivity.this);
            }
        });
        binding.imgColor3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                colorMode = "color3";
                showColorPicker(MainJalneTorActivity.this);
            }
        });
        binding.imgColor4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                colorMode = "color4";
                showColorPicker(MainJalneTorActivity.this);
            }
        });
        binding.imgColor5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                colorMode = "color5";
                showColorPicker(MainJalneTorActivity.this);
            }
        });
        binding.imgColor6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                colorMode = "color6";
                showColorPicker(MainJalneTorActivity.this);
            }
        });
    }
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
                    binding.jalneTorView.setNotchShape(false, notchTop, notchBottom, notchHeight, notchRadiusTop, notchRadiusBottom);
                }

                if (binding.infilitySwitch.isChecked()) {
                    binding.infilitySwitch.setChecked(false);
                    binding.infilityLayout.setVisibility(View.GONE);
                    // putString takes the context first, while putBoolean and putInt take it last;
                    // keep that argument order when adding calls.
                    PrefsHelper.putString(this, "infilitysharp", "No");
                    infilitySharp = "No";
                    binding.jalneTorView.setInfility(infilitySharp, infilityWidth, infilityHeight, infilityRadius, infilityRadiusB);
                }

                binding.holeLayout.setVisibility(View.VISIBLE);

                if (binding.roundHoleButton.isChecked()) {
                    binding.roundHoleButton.setChecked(false);
                }

                binding.lnRound.setVisibility(View.GONE);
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
            binding.lnRound.setVisibility(View.GONE);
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
            binding.lnRound.setVisibility(View.VISIBLE);
            binding.txtCorner.setVisibility(View.VISIBLE);
            binding.sbHoleCorner.setVisibility(View.VISIBLE);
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
        binding.sbCenterX.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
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
        binding.sbCenterY.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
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
        binding.sbHoleRadius.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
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

        // Same pattern, for the holeradiusy key.
        binding.sbHoleRadiusY.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                PrefsHelper.putInt("holeradiusy", progress, MainJalneTorActivity.this);
                holeRadiusY = progress;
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

        // holeCorner is sent with every shape, but its seek bar is only made visible by choosing
        // round.
        binding.sbHoleCorner.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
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
                    holeShape = "No";
                    binding.jalneTorView.updateHole(holeShape, holeX, holeY, holeRadius, holeRadiusY, holeCorner);
                }
                // Same for the infility shape: its panel is hidden, its switch cleared, its
                // preference and field set to "No" and the preview updated.
                if (binding.infilitySwitch.isChecked()) {
                    binding.infilityLayout.setVisibility(View.GONE);
                    binding.infilitySwitch.setChecked(false);
                    PrefsHelper.putString(MainJalneTorActivity.this, "infilitysharp", "No");
                    infilitySharp = "No";
                    binding.jalneTorView.setInfility(infilitySharp, infilityWidth, infilityHeight, infilityRadius, infilityRadiusB);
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
                Intent intent = IntentFactory.buildIntent("actionChangeWindowManager", "ControlWindow", "Notch");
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
        binding.sbWidthTop.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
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
                    Intent intent = IntentFactory.buildIntent("actionChangeWindowManager", "ControlWindow", "Notch");
                    sendBroadcast(intent);
                }

            }
        });

        binding.sbWidthBottom.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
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
                    Intent intent = IntentFactory.buildIntent("actionChangeWindowManager", "ControlWindow", "Notch");
                    sendBroadcast(intent);
                }

            }
        });


        binding.sbHeightNotch.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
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
                    Intent intent = IntentFactory.buildIntent("actionChangeWindowManager", "ControlWindow", "Notch");
                    sendBroadcast(intent);
                }


            }
        });


        binding.sbNotchRadiusTop.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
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
                    Intent intent = IntentFactory.buildIntent("actionChangeWindowManager", "ControlWindow", "Notch");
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
                    Intent intent = IntentFactory.buildIntent("actionChangeWindowManager", "ControlWindow", "Notch");
                    sendBroadcast(intent);
                }

            }
        });

    }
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
                        MainJalneTorActivity.this.binding.notchLayout.setVisibility(View.GONE);
                        // The switch is unchecked and its layout hidden, and the `checknotch`
                        // preference and `notchEnabled` are cleared too, so the UI, the stored
                        // flag and the field agree.
                        MainJalneTorActivity.this.binding.notchSwitch.setChecked(false);
                        PrefsHelper.putBoolean("checknotch", false, MainJalneTorActivity.this);
                        MainJalneTorActivity.this.notchEnabled = false;
                        // The first argument `false` disables the notch in the preview; the stored
                        // notch measurements are passed so they survive for when it is turned back
                        // on.
                        MainJalneTorActivity.this.binding.jalneTorView.setNotchShape(false, MainJalneTorActivity.this.notchTop, MainJalneTorActivity.this.notchBottom, MainJalneTorActivity.this.notchHeight, MainJalneTorActivity.this.notchRadiusTop, MainJalneTorActivity.this.notchRadiusBottom);
                    }
                    if (MainJalneTorActivity.this.binding.holeSwitch.isChecked()) {
                        MainJalneTorActivity.this.binding.holeSwitch.setChecked(false);
                        MainJalneTorActivity.this.binding.holeLayout.setVisibility(View.GONE);
                        // Storing `No` under `holesharp` keeps the hole off on the next launch,
                        // not only in this session.
                        PrefsHelper.putString(MainJalneTorActivity.this, "holesharp", "No");
                        MainJalneTorActivity.this.binding.holeLayout.setVisibility(View.GONE);
                        MainJalneTorActivity.this.holeShape = "No";
                        // The first argument `No` turns off the hole in the preview while keeping
                        // its stored size, corner and offsets.
                        MainJalneTorActivity.this.binding.jalneTorView.updateHole("No", MainJalneTorActivity.this.holeRadius, MainJalneTorActivity.this.holeRadiusY, MainJalneTorActivity.this.holeCorner, MainJalneTorActivity.this.holeX, MainJalneTorActivity.this.holeY);
                    }
                    // 0 makes the infility options visible. Enabling always resets the shape to U,
                    // whatever was chosen before.
                    MainJalneTorActivity.this.binding.infilityLayout.setVisibility(View.VISIBLE);
                    PrefsHelper.putString(MainJalneTorActivity.this, "infilitysharp", "infilityU");
                    // `setChecked` does not invoke the click listeners registered below, so this
                    // branch writes the field and preference itself rather than relying on them.
                    MainJalneTorActivity.this.binding.infilityUCheck.setChecked(true);
                    MainJalneTorActivity.this.binding.infilityVCheck.setChecked(false);
                    MainJalneTorActivity.this.binding.txtInfilityRadiusB.setVisibility(View.GONE);
                    MainJalneTorActivity.this.binding.sbInfilityRadiusB.setVisibility(View.GONE);
                    MainJalneTorActivity.this.infilitySharp = "infilityU";
                } else {
                    // 8 hides the options. The width, height and radius fields and preferences are
                    // left as they were, so re-enabling restores the previous geometry.
                    MainJalneTorActivity.this.binding.infilityLayout.setVisibility(View.GONE);
                    PrefsHelper.putString(MainJalneTorActivity.this, "infilitysharp", "No");
                    MainJalneTorActivity.this.infilitySharp = "No";
                }
                // Runs for both branches, so the preview reflects either the new U shape or `No`
                // with unchanged dimensions.
                MainJalneTorActivity.this.binding.jalneTorView.setInfility(MainJalneTorActivity.this.infilitySharp, MainJalneTorActivity.this.infilityWidth, MainJalneTorActivity.this.infilityHeight, MainJalneTorActivity.this.infilityRadius, MainJalneTorActivity.this.infilityRadiusB);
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
                // The bottom-radius label and bar are hidden (8) in U mode. `infilityRadiusB` is
                // still passed to `setInfility` below, so its value is kept.
                MainJalneTorActivity.this.binding.txtInfilityRadiusB.setVisibility(View.GONE);
                MainJalneTorActivity.this.binding.sbInfilityRadiusB.setVisibility(View.GONE);
                PrefsHelper.putString(MainJalneTorActivity.this, "infilitysharp", "infilityU");
                MainJalneTorActivity.this.infilitySharp = "infilityU";
                // The shape is passed as a literal here, matching the field just written.
                MainJalneTorActivity.this.binding.jalneTorView.setInfility("infilityU", MainJalneTorActivity.this.infilityWidth, MainJalneTorActivity.this.infilityHeight, MainJalneTorActivity.this.infilityRadius, MainJalneTorActivity.this.infilityRadiusB);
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
                // V mode shows (0) the bottom-radius label and bar, so `infilityRadiusB` becomes
                // adjustable.
                MainJalneTorActivity.this.binding.txtInfilityRadiusB.setVisibility(View.VISIBLE);
                MainJalneTorActivity.this.binding.sbInfilityRadiusB.setVisibility(View.VISIBLE);
                PrefsHelper.putString(MainJalneTorActivity.this, "infilitysharp", "infilityV");
                MainJalneTorActivity.this.infilitySharp = "infilityV";
                MainJalneTorActivity.this.binding.jalneTorView.setInfility("infilityV", MainJalneTorActivity.this.infilityWidth, MainJalneTorActivity.this.infilityHeight, MainJalneTorActivity.this.infilityRadius, MainJalneTorActivity.this.infilityRadiusB);
                // Same conditional `Notch` broadcast as the other shape controls.
                if (PrefsHelper.getBoolean("ChangeWindowManager", MainJalneTorActivity.this)) {
                    Intent intent = IntentFactory.buildIntent("actionChangeWindowManager", "ControlWindow", "Notch");
                    MainJalneTorActivity.this.sendBroadcast(intent);
                }
            }
        });
        // Infility width bar. The progress value is used as the width directly, with no scaling.
        this.binding.sbInfilityWidth.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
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
                MainJalneTorActivity.this.binding.jalneTorView.setInfility(MainJalneTorActivity.this.infilitySharp, progress, MainJalneTorActivity.this.infilityHeight, MainJalneTorActivity.this.infilityRadius, MainJalneTorActivity.this.infilityRadiusB);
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
        this.binding.sbInfilityHeight.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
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
                MainJalneTorActivity.this.binding.jalneTorView.setInfility(MainJalneTorActivity.this.infilitySharp, MainJalneTorActivity.this.infilityWidth, progress, MainJalneTorActivity.this.infilityRadius, MainJalneTorActivity.this.infilityRadiusB);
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
        this.binding.sbInfilityRadius.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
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
                MainJalneTorActivity.this.binding.jalneTorView.setInfility(MainJalneTorActivity.this.infilitySharp, MainJalneTorActivity.this.infilityWidth, MainJalneTorActivity.this.infilityHeight, progress, MainJalneTorActivity.this.infilityRadiusB);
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
        this.binding.sbInfilityRadiusB.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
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
                // Saved under `infilityradiusb` and mirrored in `infilityRadiusB`, which the shape
                // handlers pass through when switching between U and V.
                PrefsHelper.putInt("infilityradiusb", progress, MainJalneTorActivity.this);
                MainJalneTorActivity.this.infilityRadiusB = progress;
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
        this.binding.sbSpeed.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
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
        this.binding.sbSize.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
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
        this.binding.sbRadiusTop.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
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
                // alongside the new top. A stale `bottom` would reset the bottom corner in
                // the preview.
                MainJalneTorActivity.this.binding.jalneTorView.setCornerRadius(progress, MainJalneTorActivity.this.bottom);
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
        this.binding.sbRadiusBottom.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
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
                MainJalneTorActivity.this.bottom = progress;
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
    // Kiểm tra isService nếu đóng activity mà service còn đang chạy hay không
    public final boolean isServiceRunning(final Class<?> serviceClass) {
        final ActivityManager manager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        // Matches by fully qualified class name against every running service the system reports;
        // returns false if none match.
        for (final ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (serviceClass.getName().equals(service.service.getClassName())) {
                return true;
            }
        }
        return false;
    }

    // Delivers the flag to the service through startService with the "app_running" action, so the
    // service gets it as an intent rather than a broadcast.
    public final void notifyAppRunning(boolean appRunning) {
        Intent intent = new Intent(this, MyWallpaperWindowEdgeService.class);
        intent.setAction("app_running");
        intent.putExtra("value_app_running", appRunning);
        startService(intent);
    }

    public void animateTranslationY(final LinearLayout view, float startY, float endY, int duration) {

        // Tạo một ValueAnimator để thay đổi giá trị dịch chuyển liên tục
        ValueAnimator animator = ValueAnimator.ofFloat(startY, endY);
        // Duration is in milliseconds; the listener below copies each animated value into the
        // view's translationY.
        animator.setDuration(duration);


        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // Cập nhật giá trị dịch chuyển của view trong quá trình dịch chuyển
                float translationY = (float) animation.getAnimatedValue();
                view.setTranslationY(translationY);
            }
        });
        // A repeat count of 0 plays the slide once.
        animator.setRepeatCount(0);

        // Bắt đầu dịch chuyển
        animator.start();
    }

    // Doubles single quotes so text values cannot break out of the SQL literal
    private static String escapeSql(String value) {
        return value == null ? null : value.replace("'", "''");
    }

    public final void updateThemeInDatabase() {

        // The flag is stored as 1 or 0 in notchCheck.
        int notchChecked = notchEnabled ? 1 : 0;

        // colors must hold at least six entries. For example, 0xFFFF0000 becomes "#FF0000", and
        // substring(1) stores "FF0000" without the '#'.
        String hexColor1 = toHexColor(colors[0]).substring(1);
        String hexColor2 = toHexColor(colors[1]).substring(1);
        String hexColor3 = toHexColor(colors[2]).substring(1);
        String hexColor4 = toHexColor(colors[3]).substring(1);
        String hexColor5 = toHexColor(colors[4]).substring(1);
        String hexColor6 = toHexColor(colors[5]).substring(1);
        String hexColorBg = backgroundColor.substring(1);

        // Every value, numbers included, is sent as a quoted literal, and only the row whose Id
        // matches themeId is changed.
        database.execSQL("UPDATE Themes " +
                "SET title ='" + escapeSql(themeName) + "'," +
                "speed ='" + speed + "'," +
                "size ='" + size + "'," +
                "cornerTop ='" + cornerTop + "'," +
                "cornerBottom ='" + bottom + "'," +
                "color1 ='" + hexColor1 + "'," +
                "color2 ='" + hexColor2 + "'," +
                "color3 ='" + hexColor3 + "'," +
                "color4 ='" + hexColor4 + "'," +
                "color5 ='" + hexColor5 + "'," +
                "color6 ='" + hexColor6 + "'," +
                "shape ='" + escapeSql(shape) + "'," +
                "checkBackground ='" + backgroundMode + "'," +
                "colorBg ='" + escapeSql(hexColorBg) + "'," +
                "linkBg ='" + escapeSql(backgroundLink) + "'," +
                "notchTop ='" + notchTop + "'," +
                "notchBottom ='" + notchBottom + "'," +
                "notchHeight ='" + notchHeight + "'," +
                "notchRadiusBottom ='" + notchRadiusBottom + "'," +
                "notchRadiusTop ='" + notchRadiusTop + "'," +
                "notchCheck ='" + notchChecked + "'," +
                "holeX ='" + holeX + "'," +
                "holeY ='" + holeY + "'," +
                "holeRadiusX ='" + holeRadius + "'," +
                "holeRadiusY ='" + holeRadiusY + "'," +
                "holeCorner ='" + holeCorner + "'," +
                "holeShape ='" + escapeSql(holeShape) + "'," +
                "infilityWidth ='" + infilityWidth + "'," +
                "infilityHeight ='" + infilityHeight + "'," +
                "infilityRadiusTop ='" + infilityRadius + "'," +
                "infilityRadiusBottom ='" + infilityRadiusB + "'," +
                "infilityShape ='" + escapeSql(infilitySharp) + "' " +
                "WHERE Id ='" + themeId + "'");
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Ignores results for any other request code.
        if (requestCode == 56789) {
            // The first entry is READ_EXTERNAL_STORAGE because it
            // comes first in the requested array; on denial nothing happens.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                if (applyOnResume) {
                    binding.imgBackground.applyBackground(backgroundMode, backgroundColor, backgroundLink);
                } else {
                    pickImage();
                }
            }
        }
    }

    @Override
    public void onResume() {
        // Saves the theme each time the screen comes back while applyOnResume is set, before the
        // base class resumes.
        if (applyOnResume) {
            binding.imgBackground.applyBackground(backgroundMode, backgroundColor, backgroundLink);
        }
        super.onResume();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Sends true only when the service is already running, so leaving and returning does not
        // start it just to deliver the flag.
        if (isServiceRunning(MyWallpaperWindowEdgeService.class)) {
            notifyAppRunning(true);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (cropEnabled) {
            // The broadcast action and extra are plain strings that the receiving side must match
            // exactly.
            Intent intent = new Intent("actionsetlivewallpaper");
            intent.putExtra("actionStoplivewallpaper", "run");
            sendBroadcast(intent);
        }
        // Sends false after the stop broadcast, and again only if the service is running.
        if (isServiceRunning(MyWallpaperWindowEdgeService.class)) {
            notifyAppRunning(false);
        }
    }

    public final void insertTheme() {

        int notchIndex = notchEnabled ? 1 : 0;

        String colorHex1 = toHexColor(colors[0]).substring(1);
        String colorHex2 = toHexColor(colors[1]).substring(1);
        String colorHex3 = toHexColor(colors[2]).substring(1);
        String colorHex4 = toHexColor(colors[3]).substring(1);
        String colorHex5 = toHexColor(colors[4]).substring(1);
        String colorHex6 = toHexColor(colors[5]).substring(1);
        // Like updateThemeInDatabase, this needs six colors and a '#'-prefixed backgroundColor.
        String colorHexBg = backgroundColor.substring(1);

        // There is no column list, so the value order must match the table's column order exactly;
        // the first column gets null instead of an id from this class.
        database.execSQL("INSERT INTO Themes VALUES(" +
                "null,'" +
                escapeSql(themeName) + "','" +
                speed + "','" +
                size + "','" +
                cornerTop + "','" +
                bottom + "','" +
                colorHex1 + "','" +
                colorHex2 + "','" +
                colorHex3 + "','" +
                colorHex4 + "','" +
                colorHex5 + "','" +
                colorHex6 + "','" +
                escapeSql(shape) + "','" +
                backgroundMode + "','" +
                escapeSql(colorHexBg) + "','" +
                escapeSql(backgroundLink) + "','" +
                notchTop + "','" +
                notchBottom + "','" +
                notchHeight + "','" +
                notchRadiusBottom + "','" +
                notchRadiusTop + "','" +
                notchIndex + "','" +
                holeX + "','" +
                holeY + "','" +
                holeRadius + "','" +
                holeRadiusY + "','" +
                holeCorner + "','" +
                escapeSql(holeShape) + "','" +
                infilityWidth + "','" +
                infilityHeight + "','" +
                infilityRadius + "','" +
                infilityRadiusB + "','" +
                escapeSql(infilitySharp) + "')");
    }

    public void requestStoragePermission() {
        // Any result other than 0 requests both read and write access, and the outcome arrives in
        // onRequestPermissionsResult under 56789.
        if (ContextCompat.checkSelfPermission(this, "android.permission.READ_EXTERNAL_STORAGE") != PackageManager.PERMISSION_GRANTED) {
            String[] permissions = {"android.permission.READ_EXTERNAL_STORAGE",
                    "android.permission.WRITE_EXTERNAL_STORAGE"};
            ActivityCompat.requestPermissions(this, permissions, 56789);
        } else if (applyOnResume) {
            binding.imgBackground.applyBackground(backgroundMode, backgroundColor, backgroundLink);
        } else {
            pickImage();
        }
    }

    public final void pickImage() {
        Intent intent = new Intent();
        intent.setType("image/*");
        intent.setAction("android.intent.action.PICK");
        // The chooser wraps an image ACTION_PICK, and the chosen image comes back through activity
        // results under request code 1234.
        startActivityForResult(Intent.createChooser(intent, getResources().getString(R.string.Select_Picture)), 1234);
    }

    public final String toHexColor(int color) {
        // The mask drops the alpha byte and %06X pads to six uppercase digits, so 0x800000FF gives
        // "#0000FF".
        return "#" + String.format("%06X", 0xFFFFFF & color);
    }
}
