/*
 * The feedback page: a field to write feedback in. Back finishes through SettingClickListener
 * kind 1.
 */
package com.clean.setting;

import android.os.Bundle;
import android.widget.EditText;
import android.widget.LinearLayout;

import app.settings.SettingClickListener;
import base.BaseActivity;

import com.xalf.bianjiexiangjie.R;

public class ClockFeedBackActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = AboutToolActivity.page(this, getString(R.string.text_feedback), new SettingClickListener(this, 1));
        EditText feedback = new EditText(this);
        feedback.setMinLines(5);
        root.addView(feedback);
        setContentView(root);
    }
}
