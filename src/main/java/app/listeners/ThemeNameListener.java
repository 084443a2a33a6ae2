/*
 * Confirms the name typed into firstDialog and saves the theme under that name.
 */
package app.listeners;

import android.view.View;
import android.widget.Toast;

import com.jalnetor.neon.edgeborderlight.activities.MainJalneTorActivity;
import com.xalf.bianjiexiangjie.R;

public class ThemeNameListener implements View.OnClickListener {
    public final MainJalneTorActivity activity;

    public ThemeNameListener(MainJalneTorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.themeName = activity.inputField.getText().toString();
        // Only an exactly empty string is refused, with a toast and the dialog left open; a name
        // made of spaces passes, and themeName is overwritten in either case.
        if (activity.themeName.equals("")) {
            Toast.makeText(activity, activity.getResources().getString(R.string.Enter_theme_name), Toast.LENGTH_SHORT).show();
        } else {
            activity.firstDialog.dismiss();
            activity.saveSettings();
        }
    }
}
