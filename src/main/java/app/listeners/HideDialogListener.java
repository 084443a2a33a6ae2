/*
 * View click handler that dismisses the activity's firstDialog and does nothing else, so no theme
 * is saved and themeName is left as it was.
 */
package app.listeners;

import android.view.View;

import com.jalnetor.neon.edgeborderlight.activities.MainJalneTorActivity;

public class HideDialogListener implements View.OnClickListener {
    public final MainJalneTorActivity activity;

    public HideDialogListener(MainJalneTorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.firstDialog.dismiss();
    }
}
