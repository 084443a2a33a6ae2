/*
 * Closes the options dialog and switches the screen to the color panel. It checks colorSwitch,
 * slides the color and panel layouts over 500 ms, and fades the background layout out, making it
 * invisible once the fade ends.
 */
package app.listeners;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.jalnetor.neon.edgeborderlight.activities.MainJalneTorActivity;

public class SwitchPanelListener implements View.OnClickListener {
    public final MainJalneTorActivity activity;

    public SwitchPanelListener(MainJalneTorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.pickerDialog.dismiss();
        int colorHeight = activity.binding.topLayout.getHeight();
        int panelHeight = activity.binding.bottomLayout.getHeight();
        int llbgHeight = activity.binding.centerLayout.getHeight();
        activity.binding.previewSwitch.setChecked(true);
        // Heights are read before anything moves. With a background layout of 800 and a color
        // layout of 300, the color layout slides from 0 to 100, and a panel 200 high slides to
        // -200.
        activity.animateTranslationY(activity.binding.topLayout, 0, (float) llbgHeight / 2 - colorHeight, 500);
        activity.animateTranslationY(activity.binding.bottomLayout, 0, (float) -llbgHeight / 2 + panelHeight, 500);
        activity.binding.centerLayout.animate().alpha(0.0f).setDuration(500).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                activity.binding.centerLayout.setVisibility(View.INVISIBLE);
            }
        });
    }
}
