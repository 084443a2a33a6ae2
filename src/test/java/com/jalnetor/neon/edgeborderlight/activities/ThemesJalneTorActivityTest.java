/*
 * Robolectric tests of the launcher screen, ThemesJalneTorActivity, and its theme fragment: the
 * seeded list, tapping a theme to start the edge overlay service, stopping it from the enable
 * switch, opening the editor in create and update mode, and the chooser between live wallpaper and
 * overlay. Setup launches the activity, waits for the list to fill and lays the RecyclerView out
 * so that its rows are bound and can be clicked. Results are read from PrefsHelper values, shadow
 * intent queues, and the fragment's dialogs and switch drawable.
 */
package com.jalnetor.neon.edgeborderlight.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.WallpaperManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.jalnetor.neon.edgeborderlight.windowmanager.MyWallpaperWindowEdgeService;
import com.xalf.bianjiexiangjie.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSettings;

import app.model.ThemeData;
import app.overlay.ChooseTypeDialog;
import prefs.PrefsHelper;

@RunWith(RobolectricTestRunner.class)
public class ThemesJalneTorActivityTest {
    private ThemesJalneTorActivity activity;
    private RecyclerView list;

    @Before
    public void launch() throws InterruptedException {
        ThemesJalneTorActivity.active = true;
        activity = Robolectric.buildActivity(ThemesJalneTorActivity.class).setup().get();
        list = activity.findViewById(R.id.rclTheme);
        // The themes load on an AsyncTask 300 ms after the fragment starts.
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
        // Up to 200 rounds of a 20 ms sleep, so the background load can finish, and a looper idle,
        // so its result reaches the adapter; the loop stops as soon as the adapter has items.
        for (int i = 0; i < 200 && list.getAdapter().getItemCount() == 0; i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        // Without an exact measure and layout pass the RecyclerView binds no rows and
        // findViewHolderForAdapterPosition gives null; the tests need rows 0 and 2 to be bound
        // within 1080×2000.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 2000);
    }

    @Test
    public void launcherShowsTenSeededThemesAndTabs() {
        assertTrue(list.isShown());
        // The seeded database holds 10 themes, and the first theme has #11EB37 at colour index 5.
        assertEquals(10, list.getAdapter().getItemCount());
        assertEquals(Color.parseColor("#11EB37"), ((ThemeData) activity.themeFragment.themes.get(0)).getColors()[5]);
        assertTrue(activity.binding.txtTheme.isShown());
        assertTrue(activity.binding.txtSetting.isShown());
    }

    @Test
    public void tappingThemeStoresItAndStartsOverlayThenSwitchStopsIt() throws InterruptedException {
        // The shadow grants the draw-over-apps permission, so the tap takes the path that needs
        // it.
        ShadowSettings.setCanDrawOverlays(true);
        Application app = RuntimeEnvironment.getApplication();
        // Tapping row 2 must store that theme's id and shape in prefs and start
        // MyWallpaperWindowEdgeService.
        list.findViewHolderForAdapterPosition(2).itemView.performClick();
        ShadowLooper.idleMainLooper();
        ThemeData theme = (ThemeData) activity.themeFragment.themes.get(2);
        assertEquals(theme.getId(), PrefsHelper.getInt("id_theme", app));
        assertEquals(theme.getShape(), PrefsHelper.getString("shape", app));
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(MyWallpaperWindowEdgeService.class.getName(), started.getComponent().getClassName());

        // Lists the service as running in the ActivityManager shadow, so the switch click sees it
        // as on and takes the stop path.
        ActivityManager.RunningServiceInfo running = new ActivityManager.RunningServiceInfo();
        running.service = new ComponentName(app, MyWallpaperWindowEdgeService.class);
        ActivityManager manager = (ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE);
        shadowOf(manager).setServices(Collections.singletonList(running));
        List<Boolean> onMainThread = new ArrayList<>();
        // Records, for each row-change notification, whether it ran on the main thread; the later
        // check needs at least one notification, and every one must have run on the main thread.
        list.getAdapter().registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onItemRangeChanged(int positionStart, int itemCount, Object payload) {
                onMainThread.add(Looper.myLooper() == Looper.getMainLooper());
            }
        });
        activity.themeFragment.binding.swEnableWallpaper.performClick();
        Intent stopped = null;
        // Waits up to 200 × 10 ms for a stop intent and for the reset dialog to close.
        // getNextStoppedService pops its queue, so the intent is taken only once.
        for (int i = 0; i < 200 && (stopped == null || activity.themeFragment.resetDialog.isShowing()); i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
            if (stopped == null) stopped = shadowOf(app).getNextStoppedService();
        }
        assertEquals(MyWallpaperWindowEdgeService.class.getName(), stopped.getComponent().getClassName());
        assertTrue(!onMainThread.isEmpty() && !onMainThread.contains(false));
        // Different Drawable instances can share a constant state, so comparing constant states
        // checks that the switch shows the switch_off image.
        assertEquals(activity.getDrawable(R.drawable.switch_off).getConstantState(),
                activity.themeFragment.binding.swEnableWallpaper.getDrawable().getConstantState());
    }

    @Test
    public void createOpensEditorAndEditEntryOpensItInUpdateMode() {
        // The create row must start the editor with "create"; the edit icon on row 0 must start it
        // with "update" and that theme serialised under "bundle".
        activity.binding.lnSetting.performClick();
        Intent create = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainJalneTorActivity.class.getName(), create.getComponent().getClassName());
        assertEquals("create", create.getStringExtra("active"));

        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.imgEditTheme).performClick();
        Intent update = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("update", update.getStringExtra("active"));
        ThemeData theme = (ThemeData) update.getBundleExtra("bundle").getSerializable("theme");
        assertEquals(((ThemeData) activity.themeFragment.themes.get(0)).getId(), theme.getId());
    }

    @Test
    public void switchChooserAppliesOverlayOrOpensWallpaperChooser() {
        ShadowSettings.setCanDrawOverlays(true);
        Application app = RuntimeEnvironment.getApplication();
        // With the permission granted, the switch opens ChooseTypeDialog, and its wallpaper row
        // must fire ACTION_CHANGE_LIVE_WALLPAPER. A second press reopens the chooser, and its
        // overlay row must apply the first theme and start the overlay service.
        activity.themeFragment.binding.swEnableWallpaper.performClick();
        ChooseTypeDialog chooser = activity.themeFragment.chooseTypeDialog;
        assertTrue(chooser.isShowing());
        chooser.findViewById(R.id.rl_wall_paper).performClick();
        assertEquals(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER,
                shadowOf(app).getNextStartedActivity().getAction());

        activity.themeFragment.binding.swEnableWallpaper.performClick();
        chooser.findViewById(R.id.rl_overlay_app).performClick();
        ThemeData first = (ThemeData) activity.themeFragment.themes.get(0);
        assertEquals(first.getId(), PrefsHelper.getInt("id_theme", app));
        assertEquals(MyWallpaperWindowEdgeService.class.getName(),
                shadowOf(app).getNextStartedService().getComponent().getClassName());
    }
}
