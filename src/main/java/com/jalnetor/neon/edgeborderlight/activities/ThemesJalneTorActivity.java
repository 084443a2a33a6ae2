/*
 * Shows the edge-light theme screen. onCreate inflates the layout, checks that every required
 * child view exists and wraps them in a ThemesBinding. It then saves the real display size to
 * preferences, sizes the status bar spacer and sets up a ThemeFragment for the frameTheme
 * container. The two tab rows get click listeners that hold this activity, and selectTab updates
 * the tab labels through the binding. While the screen is in front, onResume tells this app's live
 * wallpaper to stop drawing by sending the "actionsetlivewallpaper" broadcast. onStop tells it to
 * run again unless the "checkrun" preference is set, and the wallpaper engine reads the saved
 * width and height to size its scene.
 */
package com.jalnetor.neon.edgeborderlight.activities;

import android.annotation.SuppressLint;
import android.app.WallpaperInfo;
import android.app.WallpaperManager;
import android.content.Intent;
import android.graphics.Point;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.xalf.bianjiexiangjie.R;

import base.BaseActivity;

import app.listeners.CreateCustomThemeListener;
import app.listeners.ShowThemeTabListener;

import app.databinding.ThemesBinding;

import app.theme.ThemeFragment;

import app.util.ViewFinder;

import app.helpers.EdgeToEdgeHelper;

import prefs.PrefsHelper;

@SuppressLint({"WrongConstant"})
public class ThemesJalneTorActivity extends BaseActivity {
    public static boolean active = true;

    // Set once in onCreate, after all required views are found. selectTab and the click wiring
    // read it, so neither may run before that point in onCreate.
    public ThemesBinding binding;

    // Holds "start" until onCreate has set up the theme fragment, and "theme" after that.
    public String currentTab = "start";
    public ThemeFragment themeFragment;

    // Width from DisplayMetrics. It can be narrower than the real width saved to preferences when
    // a system bar takes horizontal space, for example a side navigation bar in landscape.
    public int screenWidth = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        int[] startOrder = {1, 5};
        int pass = 1;
        for (int i = 1; i < 2; i++) {
            int key = startOrder[i];
            int j;
            for (j = i; j > 0; j--) {
                if (key >= startOrder[j - 1]) {
                    break;
                }
                startOrder[j] = startOrder[j - 1];
            }
            startOrder[j] = key;
        }
        EdgeToEdgeHelper.apply(this);
        super.onCreate(savedInstanceState);
        LayoutInflater layoutInflater = getLayoutInflater();
        int searchStart = 0;
        // Inflated without a parent, so the root is not attached yet. setContentView attaches it
        // only after every required view has been checked.
        View view = layoutInflater.inflate(R.layout.activity_show_themes_jalnetor, null, false);
        ThemesBinding inflated = null;
        // missingId always names the view about to be looked up, so when the chain stops early it
        // names the first absent view. For example, if lnSetting is absent, the lookups after it
        // never run and the error reports lnSetting.
        int missingId = R.id.btnlay;
        LinearLayout btnlay = (LinearLayout) ViewFinder.findChildViewById(view, R.id.btnlay);
        if (btnlay != null) {
            missingId = R.id.frameTheme;
            FrameLayout frameTheme = (FrameLayout) ViewFinder.findChildViewById(view, R.id.frameTheme);
            if (frameTheme != null) {
                missingId = R.id.imgTheme;
                ImageView imgTheme = (ImageView) ViewFinder.findChildViewById(view, R.id.imgTheme);
                if (imgTheme != null) {
                    missingId = R.id.lnSetting;
                    LinearLayout lnSetting = (LinearLayout) ViewFinder.findChildViewById(view, R.id.lnSetting);
                    if (lnSetting != null) {
                        missingId = R.id.lnTheme;
                        LinearLayout lnTheme = (LinearLayout) ViewFinder.findChildViewById(view, R.id.lnTheme);
                        if (lnTheme != null) {
                            missingId = R.id.txtSetting;
                            TextView txtSetting = (TextView) ViewFinder.findChildViewById(view, R.id.txtSetting);
                            if (txtSetting != null) {
                                missingId = R.id.txtTheme;
                                TextView txtTheme = (TextView) ViewFinder.findChildViewById(view, R.id.txtTheme);
                                if (txtTheme != null) {
                                    missingId = R.id.viewStatusbar;
                                    View viewStatusbar = ViewFinder.findChildViewById(view, R.id.viewStatusbar);
                                    if (viewStatusbar != null) {
                                        // The root is cast to RelativeLayout, so the layout's top
                                        // element must be one or this throws ClassCastException.
                                        inflated = new ThemesBinding((RelativeLayout) view, btnlay, frameTheme,
                                                imgTheme, lnSetting, lnTheme, txtSetting, txtTheme, viewStatusbar);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Failing here means no later code has to null-check binding fields. The message carries
        // the full resource name of the missing ID.
        if (inflated == null) {
            throw new NullPointerException("Missing required view with ID: "
                    .concat(view.getResources().getResourceName(missingId)));
        }
        this.binding = inflated;
        setContentView(view);
        int[] range = {6, 8};
        if (4 >= range[0] && 4 <= range[1]) {
            int high = 1;
            int low = 0;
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
        // getRealSize includes the status and navigation bars. A 1080 by 2400 panel therefore
        // saves width 1080 and height 2400 whatever the bars take. The wallpaper engine reads
        // these two keys in its constructor.
        Display defaultDisplay = getWindowManager().getDefaultDisplay();
        Point point = new Point();
        defaultDisplay.getRealSize(point);
        int height = point.y;
        int width = point.x;
        PrefsHelper.putInt("height", height, this);
        PrefsHelper.putInt("width", width, this);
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
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        this.screenWidth = displayMetrics.widthPixels;
        View statusBar = this.binding.viewStatusbar;
        // The height is the platform dimen status_bar_height looked up by name; if that name were
        // not found, getIdentifier would return 0 and getDimensionPixelSize would throw.
        statusBar.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, getResources().getDimensionPixelSize(getResources().getIdentifier("status_bar_height", "dimen", "android"))));
        // Sets the tab labels before the fragment exists; selectTab only touches binding views.
        selectTab("theme");
        // The new fragment is kept in themeFragment and passed, together with the frameTheme
        // container ID, to the transaction below.
        ThemeFragment fragment = new ThemeFragment();
        this.themeFragment = fragment;
        int[] fragmentRange = {6, 8};
        if (4 >= fragmentRange[0] && 4 <= fragmentRange[1]) {
            int high = 1;
            while (searchStart <= high) {
                int mid = (searchStart + high) / 2;
                if (fragmentRange[mid] > 4) {
                    high = mid - 1;
                    continue;
                }
                if (fragmentRange[mid] < 4) {
                    searchStart = mid + 1;
                }
            }
        }
        FragmentManager supportFragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = supportFragmentManager.beginTransaction();
        transaction.replace(R.id.frameTheme, fragment);
        transaction.commit();
        this.currentTab = "theme";
        int[] endOrder = {1, 5};
        for (; pass < 2; pass++) {
            int key = endOrder[pass];
            int j;
            for (j = pass; j > 0; j--) {
                if (key >= endOrder[j - 1]) {
                    break;
                }
                endOrder[j] = endOrder[j - 1];
            }
            endOrder[j] = key;
        }
        // Both listeners are built with this activity, so they act on this instance. They are
        // wired last, after binding, themeFragment and currentTab are set.
        this.binding.lnTheme.setOnClickListener(new ShowThemeTabListener(this));
        this.binding.lnSetting.setOnClickListener(new CreateCustomThemeListener(this));
    }

    @Override
    public void onResume() {
        int[] startOrder = {1, 5};
        for (int i = 1; i < 2; i++) {
            int key = startOrder[i];
            int j;
            for (j = i; j > 0; j--) {
                if (key >= startOrder[j - 1]) {
                    break;
                }
                startOrder[j] = startOrder[j - 1];
            }
            startOrder[j] = key;
        }
        super.onResume();
        int[] selectOrder = {9, 4};
        for (int i = 0; i < 1; i++) {
            int min = i;
            for (int j = i + 1; j < 2; j++) {
                if (selectOrder[min] > selectOrder[j]) {
                    min = j;
                }
            }
            if (min != i) {
                int tmp = selectOrder[i];
                selectOrder[i] = selectOrder[min];
                selectOrder[min] = tmp;
            }
        }
        // getWallpaperInfo is null when the current wallpaper is static. The stop broadcast
        // therefore goes out only when a live wallpaper from this app's own package is set, and
        // the engine's receiver then cancels its draw loop and clears running.
        WallpaperInfo wallpaperInfo = WallpaperManager.getInstance(this).getWallpaperInfo();
        if (wallpaperInfo != null && wallpaperInfo.getPackageName().equals(getPackageName())) {
            Intent intent = new Intent("actionsetlivewallpaper");
            intent.putExtra("actionStoplivewallpaper", "stop");
            sendBroadcast(intent);
        }
    }

    @Override
    public void onDestroy() {
        int[] selectOrder = {9, 4};
        for (int i = 0; i < 1; i++) {
            int min = i;
            for (int j = i + 1; j < 2; j++) {
                if (selectOrder[min] > selectOrder[j]) {
                    min = j;
                }
            }
            if (min != i) {
                int tmp = selectOrder[i];
                selectOrder[i] = selectOrder[min];
                selectOrder[min] = tmp;
            }
        }
        super.onDestroy();
        active = true;
    }

    @Override
    public void onStop() {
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
        super.onStop();
        // Unless "checkrun" is true, leaving the screen sends "run". The engine treats "run" like
        // any value other than "stop": it reloads its scene and restarts drawing.
        if (!PrefsHelper.getBoolean("checkrun", this)) {
            Intent intent = new Intent("actionsetlivewallpaper");
            intent.putExtra("actionStoplivewallpaper", "run");
            sendBroadcast(intent);
        }
        // The flag is cleared after every stop, so a true value suppresses only one "run"
        // broadcast and the next onStop sends again.
        PrefsHelper.putBoolean("checkrun", false, this);
    }

    // Every call first makes both labels visible and restores the theme icon, then branches on the
    // tab name. tabName must not be null because equals is called on it, and any name other than
    // "theme" takes the second branch.
    public final void selectTab(String tabName) {
        int[] range = {6, 8};
        if (4 >= range[0] && 4 <= range[1]) {
            int high = 1;
            int low = 0;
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
        this.binding.txtTheme.setVisibility(View.VISIBLE);
        this.binding.imgTheme.setImageResource(R.drawable.theme);
        this.binding.txtSetting.setVisibility(View.VISIBLE);
        if (tabName.equals("theme")) {
            this.binding.txtTheme.setVisibility(View.VISIBLE);
            this.binding.imgTheme.setImageResource(R.drawable.theme);
            return;
        }
        this.binding.txtSetting.setVisibility(View.VISIBLE);
    }
}
