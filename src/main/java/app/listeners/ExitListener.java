/*
 * Dialog button handler that confirms leaving the main editor.
 */
package app.listeners;

import android.content.DialogInterface;

import com.jalnetor.neon.edgeborderlight.activities.MainJalneTorActivity;

public class ExitListener implements DialogInterface.OnClickListener {
    public final MainJalneTorActivity activity;

    public ExitListener(MainJalneTorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Confirm the exit, then go back
        activity.exitConfirmed = true;
        activity.hasChanges = false;
        dialog.dismiss();
        // Both flags are set before onBackPressed runs, so the activity's back handling sees the
        // exit as confirmed and finds no pending changes.
        activity.onBackPressed();
    }
}
