/*
 * Loads one edge-light theme from the launching intent and copies each of its values into fields,
 * into preferences and into a live preview view. It then sets the editing controls to match.
 * onCreate works in a fixed order: it sets up the window, then inflates the layout and looks up
 * every required child view into ActivityMainBinding. Next it reads ThemeData from the "bundle"
 * extra, writes the preferences and notifies a running window service. It then seeds colors,
 * notch, hole, "infility", size, speed and corners into both the sliders and EdgeBorderLightView.
 * It ends by building the exit-confirm builder and the create/update dialog, then calls the setup
 * methods, which depend on everything filled in before them.
 */
package com.jalnetor.neon.edgeborderlight.activities;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.Switch;
import android.widget.TextView;

import app.listeners.ClosePopupListener;
import app.listeners.CloseDialogListener;
import app.listeners.ExitListener;
import app.listeners.SwitchPanelListener;
import listeners.UpdateClickListener;

import com.jalnetor.neon.edgeborderlight.views.CustomEdgeImage;
import com.jalnetor.neon.edgeborderlight.views.EdgeBorderLightView;
import com.jalnetor.neon.edgeborderlight.views.SquareEdgeImageView;
import com.jalnetor.neon.edgeborderlight.windowmanager.MyWallpaperWindowEdgeService;
import com.theartofdev.edmodo.cropper.CropImageView;
import com.xalf.bianjiexiangjie.R;

import base.BaseActivity;
import database.SettingsHelper;
import databinding.ActivityMainBinding;
import model.ThemeData;
import prefs.PrefsHelper;
import util.ViewFinder;
import ui.EdgeToEdgeHelper;

import java.util.Objects;

/**
 * Lint checks for wrong constants and resource types are turned off for the whole class. The
 * listeners built in onCreate receive this activity as their only argument, and all editing state
 * is kept in public fields on it.
 */
@SuppressLint({"WrongConstant", "ResourceType"})
public class MainJalneTorActivity extends BaseActivity {
    public Dialog firstDialog;
    // Copied from the theme's background color and link. Together with backgroundMode they are
    // saved under "backgroundcolor", "backgroundlink" and "background" and passed to
    // CustomEdgeImage.applyBackground.
    public String backgroundLink, backgroundColor;

    // Assigned only inside the bindViews block, after every required child has been found. If any
    // lookup fails, onCreate throws before this is set, so code that runs after onCreate returns
    // always finds it non-null.
    public ActivityMainBinding binding;


    // Dialog for saving the edited theme. Its content is dialog_update_theme_edge, a touch outside
    // does not close it, and its window is 90% of the screen width with a transparent background.
    public Dialog pickerDialog;

    // Exit confirmation builder: Yes goes to ExitListener and No goes to CloseDialogListener.
    // onCreate only configures it and never shows it.
    public AlertDialog.Builder dialogBuilder;
    // These views live inside pickerDialog, not in the activity layout: txtTitleUpdate,
    // txtDismissUpdate, txtUpdate and txtPreviewUpdate (held as infilityHint). They are looked up
    // only after the dialog's content view is set.
    public TextView titleUpdateText,dismissUpdateText,updateText,infilityHint;
    // Opened with the name "ThemeDataBase" and version 1. onCreate creates it but runs no query on
    // it.
    public SettingsHelper database;

    public boolean active = false;

    public String colorMode = "";

    // The theme's shape string, saved under the "shape" preference. onCreate stores it without
    // interpreting it.
    public String shape;

    public boolean cropEnabled = true;
    // Theme colors as ints. onCreate reads indices 0 to 5 directly, so the array must hold at
    // least six entries or an ArrayIndexOutOfBoundsException is thrown.
    public int[] colors;

    // size and speed come straight from the theme. The speed slider shows twice the stored speed,
    // while the preview gets the raw value. themeId is read from the theme only inside the bundle
    // branch.
    public int size, themeId, speed;
    // Notch geometry. notchTop and notchBottom seed width sliders whose maximum depends on the
    // screen width, and notchHeight seeds a slider capped at 150.
    public int notchTop, notchBottom, notchRadiusTop, notchRadiusBottom, notchHeight;
    // Hole shape. onCreate branches on "No", "circle" and "round", and replaces null with "No".
    public String holeSharp;
    // Hole center and size. holeX and holeY seed sliders that span the screen width and height in
    // pixels, both radii are capped at 200, and the corner is capped at 70.
    public int holeX, holeY, holeCorner, holeRadius, holeRadiusY;
    // Shape of the "infility" cutout. "No", "infilityU" and "infilityV" are handled, and null is
    // replaced with "No".
    public String infilitySharp;
    // Seed the infility sliders, whose maxima are 150 for width and 100 for height and both radii.
    public int infilityWidth, infilityHeight, infilityRadius,infilityRadiusB;
    // Top and bottom corner radii, saved under "top" and "bottom" and passed together to
    // setCorners.
    public int cornerTop, bottom;

    // Background mode from the theme, passed unchanged to applyBackground and saved under
    // "background".
    public int backgroundMode;
    // Drives the swNotch switch, the visibility of the notch control panel and the first argument
    // of setNotch.
    public boolean notchEnabled = false;


    public boolean applyOnResume = false;
    // activeAction holds the "active" intent extra and is read only when the bundle exists. The
    // value "update" selects the update labels, and it is the only case in which colorName is
    // copied from the theme.
    public String activeAction = "", colorName = "";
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
                colorName = Objects.requireNonNull(themeData).colorName;
            } else {
                binding.txtApply.setText(getResources().getString(R.string.text_create));
            }
            themeId = themeData.getId();

        }
        // From here on themeData is dereferenced without a check, so onCreate completes only when
        // the bundle carried a "theme" entry.
        notchEnabled = themeData.isNotchEnabled();

        notchTop = themeData.getNotchTop();
        notchBottom = themeData.getNotchBottom();
        notchRadiusTop = themeData.getNotchRadiusTop();
        notchRadiusBottom = themeData.getNotchRadiusBottom();
        notchHeight = themeData.getNotchHeight();

        holeSharp = themeData.getHoleSharp();
        holeX = themeData.getHoleX();
        holeY = themeData.getHoleY();
        holeRadius = themeData.getHoleRadius();
        holeRadiusY = themeData.getHoleRadiusY();
        holeCorner = themeData.getHoleCorner();

        infilitySharp = themeData.getInfilitySharp();
        infilityWidth = themeData.getInfilityWidth();
        infilityHeight = themeData.getInfilityHeight();
        infilityRadius = themeData.getInfilityRadius();
        infilityRadiusB = themeData.getInfilityRadiusB();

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
        PrefsHelper.putString(this, "holesharp", holeSharp);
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
        binding.elvColorLight.setColors(colors);
        // Runs after the swatches, the color preferences and the preview colors are all set.
        setupEdgeColors();


        // The panel is first made visible and is then settled by notchEnabled a few lines below.
        binding.swNotch.setChecked(notchEnabled);
        binding.lnControlNotch.setVisibility(View.VISIBLE);

        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        // Half the screen width minus 200 pixels. For example, a 1080 px wide display gives 540 -
        // 200 = 340 as the maximum of both notch width sliders.
        int notchBackgroundWidth=(metrics.widthPixels/2)-200;
         binding.sbWidthTop.setMax( notchBackgroundWidth);
         binding.sbWidthBottom.setMax( notchBackgroundWidth);

        // Each slider's maximum is set before its progress because a SeekBar clamps progress to
        // its current maximum. A stored notchHeight above 150 shows as 150 on the bar, but
        // setNotch still receives the unclamped value.
        binding.sbHeightNotch.setMax(150);

        binding.sbWidthTop.setProgress( notchTop);
        binding.sbWidthBottom.setProgress( notchBottom);
        binding.sbNotchRadiusTop.setProgress(notchRadiusTop );
        binding.sbNotchRadiusBottom.setProgress( notchRadiusBottom);
        binding.sbHeightNotch.setProgress( notchHeight);
        if (!notchEnabled) {
            binding.lnControlNotch.setVisibility(View.GONE);

        } else {
            binding.lnControlNotch.setVisibility(View.VISIBLE);
        }
        // The preview gets the notch values whether or not the notch is enabled; the first
        // argument carries the on/off state.
        binding.elvColorLight.setNotch(notchEnabled, notchTop, notchBottom, notchHeight,notchRadiusTop, notchRadiusBottom);
        // A null shape becomes "No" for setHole below. In that case the switch, panels and
        // checkboxes are left untouched and keep their layout defaults.
        if (holeSharp==null){
            holeSharp="No";
        }else if (holeSharp.equals("No")){
            binding.swHole.setChecked(false);
            binding.lnControlHole.setVisibility(View.GONE);
            if (binding.checkRound.isChecked()) {
                binding.checkRound.setChecked(false);
            }
            binding.lnRound.setVisibility(View.GONE);
            binding.checkCircle.setChecked(true);

        }else{
            binding.swHole.setChecked(true);
            binding.lnControlHole.setVisibility(View.VISIBLE);
            // Circle uses a single radius, so the label reads as a radius and the corner label and
            // slider are hidden.
            if (holeSharp.equals("circle")){
                binding.txtRadiusX.setText(getResources().getString(R.string.txt_hole_radius));
                binding.checkCircle.setChecked(true);
                binding.checkRound.setChecked(false);
                binding.lnRound.setVisibility(View.GONE);
                binding.txtCorner.setVisibility(View.GONE);
                binding.sbHoleCorner.setVisibility(View.GONE);
            }else if (holeSharp.equals("round")){
                binding.txtRadiusX.setText(getResources().getString(R.string.hole_width));
                binding.lnRound.setVisibility(View.VISIBLE);
                binding.txtCorner.setVisibility(View.VISIBLE);
                binding.sbHoleCorner.setVisibility(View.VISIBLE);
                binding.checkCircle.setChecked(false);
                binding.checkRound.setChecked(true);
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
        // Receives holeSharp after any null has been replaced with "No".
        binding.elvColorLight.setHole(holeSharp, holeX, holeY, holeRadius,holeRadiusY,holeCorner);
        // Same pattern as the hole: null becomes "No" without touching the switch or checkboxes,
        // "No" hides the panel with U checked, and any other value turns the switch on.
        if (infilitySharp==null){
            infilitySharp="No";
        } else if (infilitySharp.equals("No")){
            binding.swInfility.setChecked(false);
            binding.lnControlInfility.setVisibility(View.GONE);
            if (binding.checkInfilityV.isChecked()) {
                binding.checkInfilityV.setChecked(false);
            }
            binding.checkInfilityU.setChecked(true);
        }else{
            binding.swInfility.setChecked(true);
            binding.lnControlInfility.setVisibility(View.VISIBLE);
            // U uses one radius, so the second radius label and slider are hidden. V shows them.
            if (infilitySharp.equals("infilityU")){
                binding.txtInfilityRadiusB.setVisibility(View.GONE);
                binding.sbInfilityRadiusB.setVisibility(View.GONE);
                binding.checkInfilityU.setChecked(true);
                binding.checkInfilityV.setChecked(false);
            }
            else if (infilitySharp.equals("infilityV")){
                binding.checkInfilityU.setChecked(false);
                binding.checkInfilityV.setChecked(true);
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
        binding.elvColorLight.setInfility(infilitySharp,infilityWidth,infilityHeight,infilityRadius,infilityRadiusB);

        binding.sbSize.setProgress( size);
        // Stored speed 5 appears as progress 10 on the slider, while setSpeed receives 5.
        binding.sbSpeed.setProgress( speed * 2);
        binding.sbRadiusTop.setProgress( cornerTop);
        binding.sbRadiusBottom.setProgress( bottom);
        binding.elvColorLight.setSize(size);
        binding.elvColorLight.setSpeed(speed);
        binding.elvColorLight.setCorners(cornerTop, bottom);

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

        updateText.setOnClickListener(new UpdateClickListener(this));
        // All the setProgress, setChecked and visibility calls above run before these methods. Any
        // listeners these methods attach therefore do not react to the initial values being
        // loaded.
        setupHoleControls();
        setupTopControls();
        setupNotchControls();
        setupListeners();
        setupCheckListeners();
        setupSeekBarListeners();
        setupColorButtons();
        bindEffectButtons();
        bindClickListeners();
    }

}
