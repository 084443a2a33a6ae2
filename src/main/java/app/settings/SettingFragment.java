/*
 * Builds the settings screen. onCreateView inflates the layout, checks that all eight required
 * child views exist and wraps them in a FragmentSettingToolBinding. onViewCreated then opens the
 * private myPreferences store, wires each row to a listener and restores the switch from the saved
 * isSetting flag. SwitchCheckListener later writes that flag through the preferences field.
 * onViewCreated depends on binding having been set by onCreateView.
 */
package app.settings;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.lightning.SettingsStore;
import databinding.FragmentSettingToolBinding;
import app.util.ViewFinder;

public final class SettingFragment extends BaseFragment {
    /**
     * Set in onCreateView only after every lookup succeeds. Each use in onViewCreated passes it
     * through SettingsStore.checkNotNull.
     */
    public FragmentSettingToolBinding binding;
    /**
     * Null until onViewCreated runs.
     */
    public SharedPreferences preferences;
    public static final int DEFAULT_ID = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        SettingsStore.checkNotNullParameter(inflater, "inflater");
        View inflate = inflater.inflate(com.xalf.bianjiexiangjie.R.layout.fragment_setting_tool, container, false);
        // i always holds the ID of the view being looked up, so a null lookup leaves it naming the
        // missing view. For example, a missing feed_back leaves i at R.id.feed_back.
        int i = com.xalf.bianjiexiangjie.R.id.aboutTv;
        TextView textView = ( TextView) ViewFinder.findChildViewById(inflate,  com.xalf.bianjiexiangjie.R.id.aboutTv);
        if (textView != null) {
            i =  com.xalf.bianjiexiangjie.R.id.backIv;
            ImageView imageView = ( ImageView) ViewFinder.findChildViewById(inflate,  com.xalf.bianjiexiangjie.R.id.backIv);
            if (imageView != null) {
                i =  com.xalf.bianjiexiangjie.R.id.feed_back;
                LinearLayout linearLayout = ( LinearLayout) ViewFinder.findChildViewById(inflate,  com.xalf.bianjiexiangjie.R.id.feed_back);
                if (linearLayout != null) {
                    i =  com.xalf.bianjiexiangjie.R.id.include_title;
                    ConstraintLayout constraintLayout = ( ConstraintLayout) ViewFinder.findChildViewById(inflate,  com.xalf.bianjiexiangjie.R.id.include_title);
                    if (constraintLayout != null) {
                        i =  com.xalf.bianjiexiangjie.R.id.provcyTv;
                        TextView textView2 = ( TextView) ViewFinder.findChildViewById(inflate,  com.xalf.bianjiexiangjie.R.id.provcyTv);
                        if (textView2 != null) {
                            i =  com.xalf.bianjiexiangjie.R.id.sett_switch;
                            Switch aSwitch = ( Switch) ViewFinder.findChildViewById(inflate,  com.xalf.bianjiexiangjie.R.id.sett_switch);
                            if (aSwitch != null) {
                                i =  com.xalf.bianjiexiangjie.R.id.title_tv;
                                TextView textView3 = ( TextView) ViewFinder.findChildViewById(inflate,  com.xalf.bianjiexiangjie.R.id.title_tv);
                                if (textView3 != null) {
                                    i =  com.xalf.bianjiexiangjie.R.id.userTv;
                                    TextView textView4 = ( TextView) ViewFinder.findChildViewById(inflate,  com.xalf.bianjiexiangjie.R.id.userTv);
                                    if (textView4 != null) {
                                        // The inflated root is cast to LinearLayout, so the
                                        // layout's root must be one. The nesting means the binding
                                        // is built only when all eight lookups succeed.
                                        this.binding = new FragmentSettingToolBinding((LinearLayout) inflate, textView, imageView, linearLayout, constraintLayout, textView2, aSwitch, textView3, textView4);
                                        return inflate;
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached from any failed lookup. getResourceName turns the remembered ID into the full
        // resource name used in the message.
        String resourceName = inflate.getResources().getResourceName(i);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }


    @Override
    public void onViewCreated( View view, Bundle savedInstanceState) {
        SettingsStore.checkNotNullParameter(view, "view");
        preferences = view.getContext().getSharedPreferences("myPreferences", Context.MODE_PRIVATE);
        FragmentSettingToolBinding binding = this.binding;
        SettingsStore.checkNotNull(binding);
        binding.titleTv.setText("设置");
        FragmentSettingToolBinding binding2 = this.binding;
        SettingsStore.checkNotNull(binding2);
        // backIv, provcyTv and feedBack use SettingsNavClickListener kinds 0, 1 and 2 (finish,
        // privacy policy, feedback). userTv and aboutTv use SettingsItemClickListener kinds 0 and
        // 1 (user agreement, about).
        binding2.backIv.setOnClickListener(new SettingsNavClickListener(this, 0));
        FragmentSettingToolBinding binding3 = this.binding;
        SettingsStore.checkNotNull(binding3);
        binding3.userTv.setOnClickListener(new SettingsItemClickListener(this, 0));
        FragmentSettingToolBinding binding4 = this.binding;
        SettingsStore.checkNotNull(binding4);
        binding4.provcyTv.setOnClickListener(new SettingsNavClickListener(this, 1));
        FragmentSettingToolBinding binding5 = this.binding;
        SettingsStore.checkNotNull(binding5);
        binding5.aboutTv.setOnClickListener(new SettingsItemClickListener(this, 1));
        FragmentSettingToolBinding binding6 = this.binding;
        SettingsStore.checkNotNull(binding6);
        binding6.feedBack.setOnClickListener(new SettingsNavClickListener(this, 2));
        SharedPreferences sharedPreferences = preferences;
        // Defaults to false when the key was never saved. isSetting is null only when preferences
        // is null, and then the switch keeps its layout state.
        Boolean isSetting = sharedPreferences == null ? null : sharedPreferences.getBoolean("isSetting", false);
        if (isSetting != null) {
            FragmentSettingToolBinding binding7 = this.binding;
            SettingsStore.checkNotNull(binding7);
            binding7.settSwitch.setChecked(isSetting);
        }
        FragmentSettingToolBinding binding7 = this.binding;
        SettingsStore.checkNotNull(binding7);
        // Attached after the restore, so setChecked above does not fire SwitchCheckListener, which
        // would save the same value and show the toast every time the screen opens.
        binding7.settSwitch.setOnCheckedChangeListener(new SwitchCheckListener(this, 0));
    }
}
