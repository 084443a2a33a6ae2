/*
 * View binding for layout fragment_setting_tool.
 */
package databinding;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * Holds one final reference per view of the settings screen, with rootView as the outermost
 * LinearLayout of the layout.
 */
public final class FragmentSettingToolBinding {
    public final LinearLayout rootView;
    public final TextView aboutTv;
    public final ImageView backIv;
    public final LinearLayout feedBack;
    public final ConstraintLayout includeTitle;
    public final TextView provcyTv;
    public final Switch settSwitch;
    public final TextView titleTv;
    public final TextView userTv;

    /**
     * Only stores its arguments, with no lookup and no null check, so every view passed in should
     * come from the same inflated layout.
     */
    public FragmentSettingToolBinding(LinearLayout rootView, TextView aboutTv, ImageView backIv, LinearLayout feedBack,
                                      ConstraintLayout includeTitle, TextView provcyTv, Switch settSwitch,
                                      TextView titleTv, TextView userTv) {
        this.rootView = rootView;
        this.aboutTv = aboutTv;
        this.backIv = backIv;
        this.feedBack = feedBack;
        this.includeTitle = includeTitle;
        this.provcyTv = provcyTv;
        this.settSwitch = settSwitch;
        this.titleTv = titleTv;
        this.userTv = userTv;
    }
}
