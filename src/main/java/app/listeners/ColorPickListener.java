/*
 * Applies a color chosen in the picker to whichever slot the activity's colorMode names. For a
 * slot, it paints that slot's swatch, saves the value in preferences as a "#"-prefixed string and
 * updates the shared colors array. The background slot instead saves the color, switches the
 * background mode to 0 and repaints the background view. Afterwards the edge light preview always
 * gets the whole array, and a broadcast follows when the ChangeWindowManager preference is set.
 */
package app.listeners;

import android.content.Intent;

import app.picker.PickedColor;
import app.picker.listeners.ColorSelectedListener;
import app.prefs.PrefsHelper;
import app.util.IntentFactory;

import com.jalnetor.neon.edgeborderlight.activities.MainJalneTorActivity;

public class ColorPickListener implements ColorSelectedListener {
    public final MainJalneTorActivity activity;

    public ColorPickListener(MainJalneTorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onColorSelected(PickedColor envelope, boolean fromUser) {
        // colorMode is compared by calling equals on it, so it must not be null; a value that
        // matches no branch changes nothing here but still refreshes the preview below.
        if (activity.colorMode.equals("color1")) {
            activity.binding.color1View.setBackgroundColor(envelope.color);
            PrefsHelper.putString(activity, "color1", "#"+envelope.hexCode);
            activity.colors[0] = envelope.color;
            // The first color is written to both index 0 and index 6, which keeps the seven-entry
            // array's ends equal, the same way the default custom theme builds its array.
            activity.colors[6] = envelope.color;
        } else if (activity.colorMode.equals("color2")) {
            activity.binding.color2View.setBackgroundColor(envelope.color);
            PrefsHelper.putString(activity, "color2", "#"+envelope.hexCode);
            activity.colors[1] = envelope.color;
        } else if (activity.colorMode.equals("color3")) {
            activity.binding.color3View.setBackgroundColor(envelope.color);
            PrefsHelper.putString(activity, "color3", "#"+envelope.hexCode);
            activity.colors[2] = envelope.color;
        } else if (activity.colorMode.equals("color4")) {
            activity.binding.color4View.setBackgroundColor(envelope.color);
            PrefsHelper.putString(activity, "color5", "#"+envelope.hexCode);
            activity.colors[3] = envelope.color;
        } else if (activity.colorMode.equals("color5")) {
            activity.binding.color5View.setBackgroundColor(envelope.color);
            PrefsHelper.putString(activity, "color6", "#"+envelope.hexCode);
            activity.colors[4] = envelope.color;
        } else if (activity.colorMode.equals("color6")) {
            activity.binding.color6View.setBackgroundColor(envelope.color);
            PrefsHelper.putString(activity, "color4", "#"+envelope.hexCode);
            activity.colors[5] = envelope.color;
        } else if (activity.colorMode.equals("colorBG")) {
            PrefsHelper.putString(activity, "backgroundcolor", "#"+envelope.hexCode);
            // Background mode is reset to 0 both in preferences and in the activity field, so the
            // stored and the on-screen state agree before applyBackground runs.
            PrefsHelper.putInt("background", 0, activity);
            activity.backgroundMode = 0;
            activity.backgroundColor = "#"+envelope.hexCode;
            activity.binding.backgroundView.applyBackground(activity.backgroundMode, activity.backgroundColor, activity.backgroundLink);
        }
        // The preview always receives the full array, even when only the background changed.
        activity.binding.jalneTorView.setColors(activity.colors);
        if (PrefsHelper.getBoolean("ChangeWindowManager", activity)) {
            Intent intent = IntentFactory.create("actionChangeWindowManager",
                    "ControlWindow", "Color");
            activity.sendBroadcast(intent);
        }
    }
}
