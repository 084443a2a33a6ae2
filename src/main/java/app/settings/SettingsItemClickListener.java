/*
 * Handles clicks on two SettingFragment rows. Kind 0 opens PolicyToolsActivity with a TITLE and
 * the ViewFinder.userAgreement text as CONTENT. Any other kind opens AboutToolActivity with no
 * extras.
 */
package app.settings;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.clean.setting.AboutToolActivity;
import com.clean.setting.PolicyToolsActivity;

import app.lightning.SettingsStore;
import app.util.ViewFinder;

public final class SettingsItemClickListener implements View.OnClickListener {
    public final SettingFragment fragment;
    public final int kind;


    public SettingsItemClickListener(SettingFragment fragment, int i) {
        this.kind = i;
        this.fragment = fragment;
    }
    @Override
    public final void onClick(View v) {
        switch(kind) {
            case 0:
                Fragment targetAction = this.fragment;
                SettingsStore.checkNotNullParameter(targetAction, "this$0");
                Intent intent = new Intent(targetAction.requireActivity(), PolicyToolsActivity.class);
                // SettingsNavClickListener uses the same TITLE and CONTENT keys for the privacy
                // policy, so both rows open the same activity with different text.
                intent.putExtra("TITLE", "用户协议");
                intent.putExtra("CONTENT", ViewFinder.userAgreement);
                targetAction.requireActivity().startActivity(intent);
                return;
            // Any kind other than 0 lands here. SettingFragment gives the about row kind 1.
            default:
                Fragment owner = this.fragment;
                SettingsStore.checkNotNullParameter(owner, "this$0");
                Intent intent2 = new Intent(owner.requireActivity(), AboutToolActivity.class);
                owner.requireActivity().startActivity(intent2);
                return;
        }
    }
}
