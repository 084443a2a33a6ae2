/*
 * Applies a color chosen in the picker to whichever slot the activity's colorMode names. For a
 * slot, it paints that slot's swatch, saves the value in preferences as a "#"-prefixed string and
 * updates the shared colors array. The background slot instead saves the color, switches the
 * background mode to 0 and repaints the background view. Afterwards the edge light preview always
 * gets the whole array, and a broadcast follows when the ChangeWindowManager preference is set.
 */
package app.listeners;

import android.content.Intent;

import com.skydoves.colorpickerview.ColorEnvelope;
import com.skydoves.colorpickerview.listeners.ColorEnvelopeListener;
import prefs.PrefsHelper;
import app.util.IntentFactory;

import com.jalnetor.neon.edgeborderlight.activities.MainJalneTorActivity;

public class ColorPickListener implements ColorEnvelopeListener {
    public final MainJalneTorActivity activity;

    public ColorPickListener(MainJalneTorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onColorSelected(ColorEnvelope envelope, boolean fromUser) {
        // colorMode is compared by calling equals on it, so it must not be null; a value that
        // matches no branch changes nothing here but still refreshes the preview below.
        if (activity.colorMode.equals("color1")) {
            activity.binding.imgColor1.setBackgroundColor(envelope.getColor());
            PrefsHelper.putString(activity, "color1", "#"+envelope.getHexCode());
            activity.colors[0] = envelope.getColor();
            // The first color is written to both index 0 and index 6, which keeps the seven-entry
            // array's ends equal, the same way the default custom theme builds its array.
            activity.colors[6] = envelope.getColor();
        } else if (activity.colorMode.equals("color2")) {
            activity.binding.imgColor2.setBackgroundColor(envelope.getColor());
            PrefsHelper.putString(activity, "color2", "#"+envelope.getHexCode());
            activity.colors[1] = envelope.getColor();
        } else if (activity.colorMode.equals("color3")) {
            activity.binding.imgColor3.setBackgroundColor(envelope.getColor());
            PrefsHelper.putString(activity, "color3", "#"+envelope.getHexCode());
            activity.colors[2] = envelope.getColor();
        } else if (activity.colorMode.equals("color4")) {
            activity.binding.imgColor4.setBackgroundColor(envelope.getColor());
            PrefsHelper.putString(activity, "color5", "#"+envelope.getHexCode());
            activity.colors[3] = envelope.getColor();
        } else if (activity.colorMode.equals("color5")) {
            activity.binding.imgColor5.setBackgroundColor(envelope.getColor());
            PrefsHelper.putString(activity, "color6", "#"+envelope.getHexCode());
            activity.colors[4] = envelope.getColor();
        } else if (activity.colorMode.equals("color6")) {
            activity.binding.imgColor6.setBackgroundColor(envelope.getColor());
            PrefsHelper.putString(activity, "color4", "#"+envelope.getHexCode());
            activity.colors[5] = envelope.getColor();
        } else if (activity.colorMode.equals("colorBG")) {
            PrefsHelper.putString(activity, "backgroundcolor", "#"+envelope.getHexCode());
            // Background mode is reset to 0 both in preferences and in the activity field, so the
            // stored and the on-screen state agree before applyBackground runs.
            PrefsHelper.putInt("background", 0, activity);
            activity.backgroundMode = 0;
            activity.backgroundColor = "#"+envelope.getHexCode();
            activity.binding.imgBackground.applyBackground(activity.backgroundMode, activity.backgroundColor, activity.backgroundLink);
        }
        // The preview always receives the full array, even when only the background changed.
        activity.binding.jalneTorView.setColors(activity.colors);
        if (PrefsHelper.getBoolean("ChangeWindowManager", activity)) {
            Intent intent = IntentFactory.buildIntent("actionChangeWindowManager",
                    "ControlWindow", "Color");
            activity.sendBroadcast(intent);
        }
    }
}
