/*
 * Switches the themes screen to its theme tab. Unless that tab is already current, it marks the
 * tab selected and puts the activity's themeFragment into frameTheme through a transaction with
 * slide animations. It then records the new tab and posts ThemeUpdateEvent(true) so subscribers
 * can refresh.
 */
package app.listeners;

import android.view.View;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import org.greenrobot.eventbus.EventBus;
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

            FragmentManager fragmentManager = activity.getSupportFragmentManager();
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            int enterAnim;
            int exitAnim;
            if (!activity.currentTab.equals("theme")) {
                enterAnim = R.anim.enter_from_left;
                exitAnim = R.anim.exit_to_right;
            } else {
                enterAnim = R.anim.enter_from_right;
                exitAnim = R.anim.exit_to_left;
            }
            // The chosen animation ids are the enter and exit animations; the pop animations are 0.
            transaction.setCustomAnimations(enterAnim, exitAnim, 0, 0);
            transaction.replace(R.id.frameTheme, newTab);
            transaction.commit();
            activity.currentTab = "theme";
            EventBus.getDefault().post(new ThemeUpdateEvent(true));
        }
    }
}
