/*
 * Dialog button handler that only closes the dialog it belongs to; the activity passed in is never
 * kept.
 */
package app.listeners;

import android.content.DialogInterface;

import com.jalnetor.neon.edgeborderlight.activities.MainJalneTorActivity;

public class DismissDialogListener implements DialogInterface.OnClickListener {
    public DismissDialogListener(MainJalneTorActivity activity) {
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
