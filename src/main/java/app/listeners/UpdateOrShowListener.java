/*
 * Closes the options dialog, then saves the theme at once when activeAction is "update"; otherwise
 * it opens firstDialog so a name can be entered first.
 */
package app.listeners;

import android.view.View;

import com.jalnetor.neon.edgeborderlight.activities.MainJalneTorActivity;

public class UpdateOrShowListener implements View.OnClickListener {
    public final MainJalneTorActivity activity;

    public UpdateOrShowListener(MainJalneTorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.pickerDialog.dismiss();
        if (activity.activeAction.equals("update")) {
            activity.saveSettings();
        } else {
            activity.firstDialog.show();
        }
    }
}
