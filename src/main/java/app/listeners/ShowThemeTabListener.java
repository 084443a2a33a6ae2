/*
 * Switches the themes screen to its theme tab. Unless that tab is already current, it marks the
 * tab selected and puts the activity's themeFragment into frameTheme through a transaction with
 * slide animations. It then records the new tab and posts ThemeUpdateEvent(true) so subscribers
 * can refresh.
 */
package app.listeners;

import android.view.View;

import androidx.fragment.app.b0_2;

import app.bus.EventDispatcher;
import app.events.ThemeUpdateEvent;
import app.theme.ThemeFragment;

import com.jalnetor.neon.edgeborderlight.activities.ThemesJalneTorActivity;
import com.xalf.bianjiexiangjie.R;

public class ShowThemeTabListener implements View.OnClickListener {
    public final ThemesJalneTorActivity activity;
    public ShowThemeTabListener(ThemesJalneTorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Clicking while already on the theme tab does nothing, so no duplicate transaction or
        // event is produced.
        if (!activity.currentTab.equals("theme")) {
            activity.selectTab("theme");

            ThemeFragment newTab = activity.themeFragment;

            b0_2 fragmentManager = activity.p();
            androidx.fragment.app.a_2 transaction = new androidx.fragment.app.a_2(fragmentManager);
            int enterAnim;
            int exitAnim;
            if (!activity.currentTab.equals("theme")) {
                enterAnim = R.anim.enter_from_left;
                exitAnim = R.anim.exit_to_right;
            } else {
                enterAnim = R.anim.enter_from_right;
                exitAnim = R.anim.exit_to_left;
            }
            // The chosen animation ids go into b and c, while d and e are set to 0.
            transaction.b = enterAnim;
            transaction.c = exitAnim;
            transaction.d = 0;
            transaction.e = 0;
            transaction.d(R.id.frameTheme, newTab);
            transaction.f();
            activity.currentTab = "theme";
            EventDispatcher.getDefault().post(new ThemeUpdateEvent(true));
        }
    }
}
