/*
 * View binding for layout activity_show_themes_jalnetor.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

public final class ThemesBinding {
    public final RelativeLayout rootView;
    public final LinearLayout btnlay;
    public final FrameLayout frameTheme;
    public final ImageView imgTheme;
    public final LinearLayout lnSetting;
    public final LinearLayout lnTheme;
    public final TextView txtSetting;
    public final TextView txtTheme;
    public final View viewStatusbar;

    public ThemesBinding(RelativeLayout rootView, LinearLayout btnlay, FrameLayout frameTheme, ImageView imgTheme,
                         LinearLayout lnSetting, LinearLayout lnTheme, TextView txtSetting, TextView txtTheme,
                         View viewStatusbar) {
        this.rootView = rootView;
        this.btnlay = btnlay;
        this.frameTheme = frameTheme;
        this.imgTheme = imgTheme;
        this.lnSetting = lnSetting;
        this.lnTheme = lnTheme;
        this.txtSetting = txtSetting;
        this.txtTheme = txtTheme;
        this.viewStatusbar = viewStatusbar;
    }
}
