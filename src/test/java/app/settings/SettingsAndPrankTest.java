/*
 * Robolectric tests of the settings screen and three prank features: the settings rows, the
 * privacy page and the stored switch; a fire effect that a touch adds and a timeout removes; a
 * shake check that starts BrokenScreenService; and the lightning view stopping its sound on a
 * cancelled touch. Each test drives a real activity, service or view and reads the outcome from
 * shadows: started intents, toasts, the main looper and a custom SoundPool shadow. The only state
 * the tests share is that shadow's static field.
 */
package app.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.media.SoundPool;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import com.clean.setting.PolicyToolsActivity;
import com.selrivel.funjoke.brokendevice.BrokenScreenService;
import com.selrivel.funjoke.brokendevice.FireTActivity;
import com.selrivel.funjoke.brokendevice.SensorService;
import com.xalf.bianjiexiangjie.R;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSoundPool;
import org.robolectric.shadows.ShadowToast;

import app.lightning.LightningView;
import app.util.ViewFinder;

@RunWith(RobolectricTestRunner.class)
public class SettingsAndPrankTest {
    /**
     * The Robolectric application of the running test, whose preferences and intent queues the
     * assertions read.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void settingsRowsOpenPolicyAndSwitchIsStored() {
        SettingsActivity activity = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        // isShown needs the view and every ancestor to be visible, so these check that the rows
        // are on screen, not merely in the layout.
        assertTrue(activity.findViewById(R.id.userTv).isShown());
        assertTrue(activity.findViewById(R.id.aboutTv).isShown());
        assertTrue(activity.findViewById(R.id.feed_back).isShown());

        activity.findViewById(R.id.provcyTv).performClick();
        // The click is expected to start a new activity; getNextStartedActivity pops the queued
        // intent, and the policy page is built from that same intent so that its TITLE extra
        // reaches it.
        Intent policy = shadowOf(activity).getNextStartedActivity();
        assertEquals(PolicyToolsActivity.class.getName(), policy.getComponent().getClassName());
        PolicyToolsActivity page = Robolectric.buildActivity(PolicyToolsActivity.class, policy).setup().get();
        // Text is gathered from the whole decor tree, so the check holds whichever view shows the
        // policy text or the title.
        assertTrue(texts(page.getWindow().getDecorView()).contains(ViewFinder.privacyPolicy));
        assertTrue(texts(page.getWindow().getDecorView()).contains(policy.getStringExtra("TITLE")));

        ((Switch) activity.findViewById(R.id.sett_switch)).setChecked(true);
        // Checking the switch is expected to write "isSetting" to the "myPreferences" file at once
        // and to show a toast; with false as the default, a missing write fails the assertion.
        assertTrue(app.getSharedPreferences("myPreferences", Context.MODE_PRIVATE).getBoolean("isSetting", false));
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());

        activity.findViewById(R.id.backIv).performClick();
        // isFinishing becomes true once finish() is called, so closing the screen is checked
        // without destroying the activity.
        assertTrue(activity.isFinishing());
    }

    /**
     * Depth-first dump of the tree: each TextView, subclasses included, adds its text and a
     * newline, and each ViewGroup recurses into its children in index order. Other leaves add
     * nothing.
     */
    private static String texts(View view) {
        StringBuilder all = new StringBuilder();
        if (view instanceof TextView) all.append(((TextView) view).getText()).append('\n');
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                all.append(texts(((android.view.ViewGroup) view).getChildAt(i)));
            }
        }
        return all.toString();
    }

    @Test
    public void touchSpawnsFireThatGoesAfterTimeout() {
        // Both values are committed before the activity is built, so it reads them when it starts;
        // commit writes synchronously.
        PreferenceManager.getDefaultSharedPreferences(app).edit()
                .putInt("KeyTimeout", 0).putBoolean("KeySound", false).commit();
        FireTActivity activity = Robolectric.buildActivity(FireTActivity.class).setup().get();
        RelativeLayout layout = activity.findViewById(R.id.layoutFire);
        // One ACTION_DOWN at (200, 300) must add exactly one fire view to the layout.
        layout.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 200, 300, 0));
        assertEquals(1, layout.getChildCount());
        // Runs every main-looper callback due within the next 3000 ms; the fire view must be gone
        // by then.
        ShadowLooper.idleMainLooper(3000, TimeUnit.MILLISECONDS);
        assertEquals(0, layout.getChildCount());
    }

    @Test
    public void shakeStartsBrokenScreenButRestDoesNot() {
        // Adds a shadow accelerometer to the SensorManager so that the service finds a sensor when
        // it starts.
        Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        shadowOf((SensorManager) app.getSystemService(Context.SENSOR_SERVICE)).addSensor(accelerometer);
        SensorService service = Robolectric.buildService(SensorService.class).create().startCommand(0, 1).get();
        // Pure gravity of about 9.8 on z and then on y models a phone at rest in two orientations,
        // and neither reading may start a service. The third reading (15, 12, 9.8) has a magnitude
        // of sqrt(225 + 144 + 96.04), about 21.6, and must start BrokenScreenService.
        service.onSensorChanged(SensorEventBuilder.newBuilder().setSensor(accelerometer)
                .setValues(new float[]{0f, 0f, 9.8f}).build());
        service.onSensorChanged(SensorEventBuilder.newBuilder().setSensor(accelerometer)
                .setValues(new float[]{0f, 9.81f, 0f}).build());
        // buildService records no start of its own, so the queue holds only a service that
        // SensorService itself started.
        assertNull(shadowOf(app).getNextStartedService());
        service.onSensorChanged(SensorEventBuilder.newBuilder().setSensor(accelerometer)
                .setValues(new float[]{15f, 12f, 9.8f}).build());
        assertEquals(BrokenScreenService.class.getName(),
                shadowOf(app).getNextStartedService().getComponent().getClassName());
    }

    /** Records the stream that SoundPool.stop was given. */
    @Implements(SoundPool.class)
    public static class StopRecordingSoundPool extends ShadowSoundPool {
        /**
         * Static so that the value reaches the test from the shadow instance Robolectric creates;
         * -1 means stop was never called. The value is not reset between tests.
         */
        static int stopped = -1;

        @Implementation
        protected void stop(int streamID) {
            stopped = streamID;
        }
    }

    @Test
    @Config(shadows = StopRecordingSoundPool.class)
    public void cancelledTouchStopsLightningSound() {
        LightningView view = new LightningView(app);
        view.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 200, 300, 0));
        view.onTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_CANCEL, 200, 300, 0));
        // The ACTION_CANCEL must stop the same stream ID that the ACTION_DOWN stored in
        // soundStreamID; stop is only recorded, so only the IDs are compared.
        assertEquals(view.soundStreamID, StopRecordingSoundPool.stopped);
    }
}
