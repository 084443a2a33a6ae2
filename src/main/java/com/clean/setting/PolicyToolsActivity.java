/*
 * Shows one text of this app, the user agreement or the privacy policy, under the title handed in
 * as TITLE and CONTENT. Back finishes through SettingClickListener kind 2.
 */
package com.clean.setting;

import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import app.settings.SettingClickListener;
import base.BaseActivity;

public class PolicyToolsActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = AboutToolActivity.page(this, getIntent().getStringExtra("TITLE"), new SettingClickListener(this, 2));
        TextView content = new TextView(this);
        content.setPadding(32, 16, 32, 16);
        content.setText(getIntent().getStringExtra("CONTENT"));
        ScrollView scroll = new ScrollView(this);
        scroll.addView(content);
        root.addView(scroll);
        setContentView(root);
    }
}
