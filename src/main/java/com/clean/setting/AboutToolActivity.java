/*
 * Shows the app's name and version. Back finishes through SettingClickListener kind 0. page()
 * builds the plain screen the three settings pages share: a back row and a title.
 */
package com.clean.setting;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.settings.SettingClickListener;
import base.BaseActivity;

import com.xalf.bianjiexiangjie.R;

public class AboutToolActivity extends BaseActivity {

    public static LinearLayout page(Activity activity, String title, View.OnClickListener back) {
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        TextView backView = new TextView(activity);
        backView.setPadding(32, 32, 32, 16);
        backView.setText(R.string.text_back);
        backView.setOnClickListener(back);
        root.addView(backView);
        TextView titleView = new TextView(activity);
        titleView.setPadding(32, 16, 32, 16);
        titleView.setTextSize(20);
        titleView.setText(title);
        root.addView(titleView);
        return root;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = page(this, getString(R.string.app_name), new SettingClickListener(this, 0));
        TextView version = new TextView(this);
        version.setPadding(32, 16, 32, 16);
        try {
            version.setText(getPackageManager().getPackageInfo(getPackageName(), 0).versionName);
        } catch (PackageManager.NameNotFoundException e) {
            version.setText("");
        }
        root.addView(version);
        setContentView(root);
    }
}
