package com.jalnetor.neon.edgeborderlight.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import java.util.concurrent.TimeUnit;

import androidx.recyclerview.widget.RecyclerView;

import com.xalf.bianjiexiangjie.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class ThemesJalneTorActivityTest {
    @Test
    public void launcherShowsThemeListAndTabs() throws InterruptedException {
        ThemesJalneTorActivity activity = Robolectric.buildActivity(ThemesJalneTorActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.rclTheme);
        // The themes load on an AsyncTask 300 ms after the fragment starts.
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
        for (int i = 0; i < 200 && list.getAdapter().getItemCount() == 0; i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        assertTrue(list.isShown());
        assertEquals(10, list.getAdapter().getItemCount());
        assertTrue(activity.binding.txtTheme.isShown());
        assertTrue(activity.binding.txtSetting.isShown());
        assertEquals(View.VISIBLE, activity.binding.frameTheme.getVisibility());
    }
}
