/*
 * Dialog button handler that just dismisses its dialog; the activity argument is accepted but
 * never stored or used.
 */
package app.listeners;

import android.content.DialogInterface;

import com.jalnetor.neon.edgeborderlight.activities.MainJalneTorActivity;

public class CloseDialogListener implements DialogInterface.OnClickListener {
    public CloseDialogListener(MainJalneTorActivity activity) {
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
