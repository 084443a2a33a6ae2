/*
 * View click handler that closes the activity's options dialog; pickerDialog must already exist
 * when the click arrives.
 */
package app.listeners;

import android.view.View;

import com.jalnetor.neon.edgeborderlight.activities.MainJalneTorActivity;

public class ClosePopupListener implements View.OnClickListener {
    public final MainJalneTorActivity activity;

    public ClosePopupListener(MainJalneTorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.pickerDialog.dismiss();
    }
}
