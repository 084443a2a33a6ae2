/*
 * Runs the screen that edits and saves an edge-light theme. The working settings live under plain
 * preference keys. refreshShapeIcons tints the chosen shape icon, starts loading that shape into
 * binding.edgeBorderLightView and stores it under "shape". onActivityResult puts a picked image
 * into a fixed-ratio crop view. saveSettings copies every working key to a matching "finish_" key,
 * then inserts or updates the theme, sets wallpaperSet and finishes. The activeAction field picks
 * insert or update, and wallpaperSet later decides what the back button does.
 */
package com.jalnetor.neon.edgeborderlight.activities;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.WallpaperInfo;
import android.app.WallpaperManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertController;

import b5.f_2;
import com.jalnetor.neon.edgeborderlight.views.EdgeBorderLightView;
import com.jalnetor.neon.edgeborderlight.windowmanager.MyWallpaperWindowEdgeService;
import com.skydoves.colorpickerview.ColorPickerView;
import com.xalf.bianjiexiangjie.R;

import e.e_2;

import data.SettingsHelper;
import databinding.ActivityMainBinding;
import events.ThemeUpdateEvent;
import java.util.Objects;
import app.listeners.ColorPickListener;
import app.listeners.DismissDialogListener;
import app.listeners.HideDialogListener;
import app.listeners.ThemeNameListener;
import prefs.PrefsHelper;
import shapes.ShapeResultListener;
import tasks.LoadShapeTask;

/**
 * The editor's state is kept in public fields, so helper listeners built with this activity can
 * read and change it from outside the class.
 */
@SuppressLint({"WrongConstant", "ResourceType"})
public class MainJalneTorActivity extends e_2 {
    public EditText inputField;
    public SettingsHelper database;
    public TextView titleUpdateText;
    public TextView updateText;
    public TextView dismissUpdateText;
    public TextView infilityHint;
    public Button decreaseButton;
    public Button increaseButton;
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
    // between calling i.b() and showing dialogBuilder.
    public boolean wallpaperSet = false;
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
    public String holeSharp;
    public String infilitySharp;
    public int infilityWidth;
    public int infilityHeight;
    public int infilityRadius;
    public int infilityRadiusB;
    public String backgroundColor;
    public boolean applyOnResume = false;
    public long lastClickTime = 0L;
    public String colorName = "";
    public ActivityMainBinding binding;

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
        f_2 dialog = new f_2(activity, 4);
        dialog.a.d = "Choose color";
        // The dialog may expose no picker view, so the name is set only when one exists; with it,
        // the ColorPickerView library stores and restores the last picked colour under
        // "MyColorPickerDialog".
        ColorPickerView pickerView = dialog.d_3;
        if (pickerView != null) {
            pickerView.setPreferenceName("MyColorPickerDialog");
        }

        // The positive button takes its text from R.string.Choose, and its listener is built from
        // both the dialog and a ColorPickListener that holds this activity.
        String buttonChoose = activity.getResources().getString(R.string.Choose);
        ColorPickListener colorPickListener = new ColorPickListener(activity);
        b5.e_2 chooseListener = new b5.e_2(dialog, colorPickListener);
        AlertController.b_2 chooseParams = dialog.a;
        chooseParams.f = buttonChoose;
        chooseParams.g = chooseListener;
        // The negative button uses R.string.Dismiss with a DismissDialogListener that also holds
        // the activity; both buttons are written into the same dialog.a parameter object.
        String buttonDismiss = activity.getResources().getString(R.string.Dismiss);
        DismissDialogListener dismissDialogListener = new DismissDialogListener(activity);
        AlertController.b_2 dismissParams = dialog.a;
        dismissParams.h = buttonDismiss;
        dismissParams.i = dismissDialogListener;
        dialog.e = true;
        dialog.f = true;
        dialog.a().show();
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

        // A ThemeUpdateEvent carrying true is passed to d6.c_2.b().i after the database write and
        // before finish().
        d6.c_2.b().i(new ThemeUpdateEvent(true));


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
        Object lock = z.a_2.a;
        // Reset every shape icon, then highlight the selected one
        binding.imgLine.setColorFilter(z.a_2.d.a(this, R.color.white));
        binding.imgDot.setColorFilter(z.a_2.d.a(this, R.color.white));
        binding.imgHeart.setColorFilter(z.a_2.d.a(this, R.color.white));
        binding.imgSun.setColorFilter(z.a_2.d.a(this, R.color.white));
        binding.imgMoon.setColorFilter(z.a_2.d.a(this, R.color.white));
        binding.imgSnow.setColorFilter(z.a_2.d.a(this, R.color.white));
        binding.imgFlowerArt.setColorFilter(z.a_2.d.a(this, R.color.white));
        binding.imgBird.setColorFilter(z.a_2.d.a(this, R.color.white));
        binding.imgMoon1.setColorFilter(z.a_2.d.a(this, R.color.white));
        binding.imgFlowerArt1.setColorFilter(z.a_2.d.a(this, R.color.white));
        binding.imgFlowerArt2.setColorFilter(z.a_2.d.a(this, R.color.white));
        binding.imgDolphin.setColorFilter(z.a_2.d.a(this, R.color.white));
        binding.imgTree.setColorFilter(z.a_2.d.a(this, R.color.white));
        binding.imgEmoji.setColorFilter(z.a_2.d.a(this, R.color.white));
        binding.imgClouds.setColorFilter(z.a_2.d.a(this, R.color.white));
        binding.imgChristmasTree.setColorFilter(z.a_2.d.a(this, R.color.white));
        binding.imgSkull.setColorFilter(z.a_2.d.a(this, R.color.white));
        binding.imgButterfly.setColorFilter(z.a_2.d.a(this, R.color.white));
        binding.imgDragon.setColorFilter(z.a_2.d.a(this, R.color.white));
        binding.imgHand.setColorFilter(z.a_2.d.a(this, R.color.white));
        binding.imgFoot.setColorFilter(z.a_2.d.a(this, R.color.white));
        binding.imgSpaceship.setColorFilter(z.a_2.d.a(this, R.color.white));
        binding.imgStar.setColorFilter(z.a_2.d.a(this, R.color.white));
        binding.imgBlade.setColorFilter(z.a_2.d.a(this, R.color.white));
        binding.imgArt1.setColorFilter(z.a_2.d.a(this, R.color.white));
        binding.imgArt2.setColorFilter(z.a_2.d.a(this, R.color.white));
        binding.imgArt3.setColorFilter(z.a_2.d.a(this, R.color.white));
        binding.imgArt4.setColorFilter(z.a_2.d.a(this, R.color.white));
        binding.imgSkull2.setColorFilter(z.a_2.d.a(this, R.color.white));
        // A switch on a String throws NullPointerException when shape is null, and a key with no
        // matching case leaves every icon white. Keys must match exactly as written, e.g.
        // "chrismistree" selects imgChristmasTree.
        switch (currentShape) {
            case "line":
                binding.imgLine.setColorFilter(z.a_2.d.a(this, R.color.teal_200));
                break;
            case "heart":
                binding.imgHeart.setColorFilter(z.a_2.d.a(this, R.color.teal_200));
                break;
            case "dot":
                binding.imgDot.setColorFilter(z.a_2.d.a(this, R.color.teal_200));
                break;
            case "sun":
                binding.imgSun.setColorFilter(z.a_2.d.a(this, R.color.teal_200));
                break;
            case "moon":
                binding.imgMoon.setColorFilter(z.a_2.d.a(this, R.color.teal_200));
                break;
            case "snow":
                binding.imgSnow.setColorFilter(z.a_2.d.a(this, R.color.teal_200));
                break;
            case "flowerart":
                binding.imgFlowerArt.setColorFilter(z.a_2.d.a(this, R.color.teal_200));
                break;
            case "bird":
                binding.imgBird.setColorFilter(z.a_2.d.a(this, R.color.teal_200));
                break;
            case "moon1":
                binding.imgMoon1.setColorFilter(z.a_2.d.a(this, R.color.teal_200));
                break;
            case "flowerart1":
                binding.imgFlowerArt1.setColorFilter(z.a_2.d.a(this, R.color.teal_200));
                break;
            case "flowerart2":
                binding.imgFlowerArt2.setColorFilter(z.a_2.d.a(this, R.color.teal_200));
                break;
            case "dolphin":
                binding.imgDolphin.setColorFilter(z.a_2.d.a(this, R.color.teal_200));
                break;
            case "tree":
                binding.imgTree.setColorFilter(z.a_2.d.a(this, R.color.teal_200));
                break;
            case "emoji":
                binding.imgEmoji.setColorFilter(z.a_2.d.a(this, R.color.teal_200));
                break;
            case "clouds":
                binding.imgClouds.setColorFilter(z.a_2.d.a(this, R.color.teal_200));
                break;
            case "chrismistree":
                binding.imgChristmasTree.setColorFilter(z.a_2.d.a(this, R.color.teal_200));
                break;
            case "skull":
                binding.imgSkull.setColorFilter(z.a_2.d.a(this, R.color.teal_200));
                break;
            case "butterfly":
                binding.imgButterfly.setColorFilter(z.a_2.d.a(this, R.color.teal_200));
                break;
            case "dragon":
                binding.imgDragon.setColorFilter(z.a_2.d.a(this, R.color.teal_200));
                break;
            case "hand":
                binding.imgHand.setColorFilter(z.a_2.d.a(this, R.color.teal_200));
                break;
            case "foot":
                binding.imgFoot.setColorFilter(z.a_2.d.a(this, R.color.teal_200));
                break;
            case "spaceship":
                binding.imgSpaceship.setColorFilter(z.a_2.d.a(this, R.color.teal_200));
                break;
            case "star":
                binding.imgStar.setColorFilter(z.a_2.d.a(this, R.color.teal_200));
                break;
            case "blade":
                binding.imgBlade.setColorFilter(z.a_2.d.a(this, R.color.teal_200));
                break;
            case "art1":
                binding.imgArt1.setColorFilter(z.a_2.d.a(this, R.color.teal_200));
                break;
            case "art2":
                binding.imgArt2.setColorFilter(z.a_2.d.a(this, R.color.teal_200));
                break;
            case "art3":
                binding.imgArt3.setColorFilter(z.a_2.d.a(this, R.color.teal_200));
                break;
            case "art4":
                binding.imgArt4.setColorFilter(z.a_2.d.a(this, R.color.teal_200));
                break;
            case "skull2":
                binding.imgSkull2.setColorFilter(z.a_2.d.a(this, R.color.teal_200));
                break;
        }

        // The preview view is checked for null before the load task and its listener capture it.
        EdgeBorderLightView edgeView = binding.edgeBorderLightView;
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
        // the dialog finds nothing. The field names do not follow the ids: decreaseButton is txtNO
        // and increaseButton is txtYes.
        inputField = firstDialog.findViewById(R.id.edtFeedback);
        decreaseButton = firstDialog.findViewById(R.id.txtNO);
        increaseButton = firstDialog.findViewById(R.id.txtYes);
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
        decreaseButton.setOnClickListener(new HideDialogListener(this));

        increaseButton.setOnClickListener(new ThemeNameListener(this));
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
            binding.cropImageView.d_3.setAspectRatioX(aspectX);
            binding.cropImageView.d_3.setAspectRatioY(aspectY);
            binding.cropImageView.setFixedAspectRatio(true);
            // The URI string is handed to Glide together with an anonymous callback; the loaded
            // image comes later through the callback's a method, not during this call.
            com.bumptech.glide.b_2.b(this).h.c(MainJalneTorActivity.this).l().t(imageUri).s(new v2.a_2() {
                @Override
                public void a(Object resource, w2.b_2 transition) {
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
                public void g(Drawable placeholder) {
                }
            });
        }
    }

    // What back does depends on whether saveSettings has run. After a save it clears cropEnabled
    // and calls i.b(); otherwise it shows dialogBuilder instead of leaving.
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
        // The superclass onBackPressed is never called here, so back does not finish the activity
        // by itself on either path.
        if (wallpaperSet) {
            cropEnabled = false;
            i.b();
        } else {

            dialogBuilder.show();
        }
    }

}
