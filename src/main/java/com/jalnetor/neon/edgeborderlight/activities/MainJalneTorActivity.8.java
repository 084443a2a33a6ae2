/*
 * Holds one edge-light theme's settings in public fields and writes them to the Themes table,
 * either as a new row or as an update of the row whose Id is themeId. Both writes turn the six
 * border colors into six-digit hex text with toHexColor and build the SQL by string concatenation,
 * passing text fields through escapeSql. Storage access is checked before a background is saved or
 * picked, and request code 56789 links requestStoragePermission to onRequestPermissionsResult. In
 * both places applyOnResume chooses between saving through binding.themeSaver and opening the
 * image picker, while onStart and onStop tell a running MyWallpaperWindowEdgeService whether the
 * app is in the foreground.
 */
package com.jalnetor.neon.edgeborderlight.activities;

import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.widget.EditText;
import android.widget.LinearLayout;
import com.jalnetor.neon.edgeborderlight.windowmanager.MyWallpaperWindowEdgeService;
import com.xalf.bianjiexiangjie.R;
import base.BaseActivity;
import data.SettingsHelper;
import databinding.ActivityMainBinding;
import app.PermissionRequester;
import content.PermissionHelper;

@SuppressLint({"WrongConstant", "ResourceType"})
public class MainJalneTorActivity extends BaseActivity {

    public ActivityMainBinding binding;

    // db của theme
    public SettingsHelper database;
    // Written to the title column; it starts empty rather than null.
    public String colorName = "";
    public String activeAction = "";
    public String shape;
    public String backgroundLink;
    // Expected as a '#'-prefixed color string, because both writes drop its first character; a
    // null or empty value makes them throw.
    public String backgroundColor;

    // kích thước của theme
    public int[] colors;
    public int speed;
    public int size;
    public int cornerTop;
    // Written to the cornerBottom column.
    public int bottom;
    // Written to the checkBackground column and passed to themeSaver along with the background
    // color and link.
    public int backgroundMode;


    public int notchTop, notchBottom, notchHeight, notchRadiusBottom, notchRadiusTop;
    // holeRadius is written to the holeRadiusX column.
    public int holeX, holeY, holeRadius, holeRadiusY, holeCorner;
    public String holeShape;
    // infilityRadius and infilityRadiusB go to infilityRadiusTop and infilityRadiusBottom, and
    // infilitySharp goes to infilityShape.
    public int infilityWidth, infilityHeight, infilityRadius, infilityRadiusB;
    public String infilitySharp;
    // Picks the row that updateThemeInDatabase changes; insertTheme does not use it.
    public int themeId;

    public Dialog firstDialog, pickerDialog;

    public EditText inputField;
    // When true, onStop broadcasts a live-wallpaper stop request.
    public boolean cropEnabled = true;
    public boolean notchEnabled = false;
    // Chooses what follows a storage grant: true saves the theme through themeSaver, false opens
    // the image picker.
    public boolean applyOnResume = false;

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
    public final void notifyAppRunning(boolean boolean0) {
        Intent intent = new Intent(this, MyWallpaperWindowEdgeService.class);
        intent.setAction("app_running");
        intent.putExtra("value_app_running", boolean0);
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
        database.execute("UPDATE Themes " +
                "SET title ='" + escapeSql(colorName) + "'," +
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
            // 0 is PERMISSION_GRANTED, and the first entry is READ_EXTERNAL_STORAGE because it
            // comes first in the requested array; on denial nothing happens.
            if (grantResults.length > 0 && grantResults[0] == 0) {
                if (applyOnResume) {
                    binding.themeSaver.saveTheme(backgroundMode, backgroundColor, backgroundLink);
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
            binding.themeSaver.saveTheme(backgroundMode, backgroundColor, backgroundLink);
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
        database.execute("INSERT INTO Themes VALUES(" +
                "null,'" +
                escapeSql(colorName) + "','" +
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
        if (PermissionHelper.checkPermission(this, "android.permission.READ_EXTERNAL_STORAGE") != 0) {
            String[] permissions = {"android.permission.READ_EXTERNAL_STORAGE",
                    "android.permission.WRITE_EXTERNAL_STORAGE"};
            PermissionRequester.requestPermissions(this, permissions, 56789);
        } else if (applyOnResume) {
            binding.themeSaver.saveTheme(backgroundMode, backgroundColor, backgroundLink);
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
