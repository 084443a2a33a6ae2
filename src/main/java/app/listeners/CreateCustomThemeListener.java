/*
 * Starts the main editor in create mode with a starting theme. It builds a ThemeData from fixed
 * values, seven color resources and positions derived from the screen width. It puts that theme
 * into a bundle as a serializable under "theme", adds the bundle under "bundle", and marks the
 * intent with "active" set to "create".
 */
package app.listeners;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.core.content.ContextCompat;
import app.model.ThemeData;

import com.jalnetor.neon.edgeborderlight.activities.MainJalneTorActivity;
import com.jalnetor.neon.edgeborderlight.activities.ThemesJalneTorActivity;
import com.xalf.bianjiexiangjie.R;

public class CreateCustomThemeListener implements View.OnClickListener {
    public final ThemesJalneTorActivity activity;

    public CreateCustomThemeListener(ThemesJalneTorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Two values are screenWidth / 2 - 200 and one is screenWidth / 2, using integer division;
        // a width of 1080 gives 340 and 540, and an odd width of 1081 gives the same. The seventh
        // color repeats the first, just as ColorPickListener keeps indexes 0 and 6 equal.
        ThemeData defaultTheme = new ThemeData(
                0,
                activity.getResources().getString(R.string.Custem_color),
                5, 20, 0, 0,
                new int[]{
                        ContextCompat.getColor(activity, R.color.color_EB1111),
                        ContextCompat.getColor(activity, R.color.color_1A11EB),
                        ContextCompat.getColor(activity, R.color.color_EB11DA),
                        ContextCompat.getColor(activity, R.color.color_11D6EB),
                        ContextCompat.getColor(activity, R.color.color_EBDA11),
                        ContextCompat.getColor(activity, R.color.color_11EB37),
                        ContextCompat.getColor(activity, R.color.color_EB1111),
                },
                "line",
                0,
                "#000000",
                "",
                activity.screenWidth / 2 - 200,
                activity.screenWidth / 2 - 200,
                150, 50, 50, false,
                activity.screenWidth / 2,
                100, 60, 60, 50, "No", 100, 50, 30, 30, "No"
        );

        Intent i = new Intent(activity, MainJalneTorActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("theme", defaultTheme);
        i.putExtra("bundle", bundle);
        i.putExtra("active", "create");
        activity.startActivity(i);
    }
}
