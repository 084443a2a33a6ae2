/*
 * Handles three SettingFragment actions by kind: 0 calls finish() on the fragment's activity, and 1 opens
 * PolicyToolsActivity with the ViewFinder.privacyPolicy text. Any other kind starts
 * ClockFeedBackActivity. That path requires the fragment to have a host and starts the activity
 * from the fragment's Context.
 */
package app.settings;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.clean.setting.ClockFeedBackActivity;
import com.clean.setting.PolicyToolsActivity;

import app.lightning.SettingsStore;
import androidx.core.content.ContextCompat;
import app.util.ViewFinder;

public final class SettingsNavClickListener implements View.OnClickListener {
    public final SettingFragment fragment;
    public final int kind;


    public SettingsNavClickListener(SettingFragment fragment, int i) {
        this.kind = i;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        switch(kind) {
            case 0:
                Fragment backOwner = this.fragment;
                SettingsStore.checkNotNullParameter(backOwner, "this$0");
                backOwner.requireActivity().finish();
                return;
            case 1:
                Fragment policyOwner = this.fragment;
                SettingsStore.checkNotNullParameter(policyOwner, "this$0");
                Intent intent = new Intent(policyOwner.requireActivity(), PolicyToolsActivity.class);
                intent.putExtra("TITLE", "隐私政策");
                intent.putExtra("CONTENT", ViewFinder.privacyPolicy);
                policyOwner.requireActivity().startActivity(intent);
                return;
            // Used for kind 2, the feedback row, and for any other unlisted kind.
            default:
                Fragment feedbackOwner = this.fragment;
                SettingsStore.checkNotNullParameter(feedbackOwner, "this$0");
                Intent intent2 = new Intent(feedbackOwner.getContext(), ClockFeedBackActivity.class);
                // The intent already exists at this point, but nothing is started when the fragment
                // has no host. The exception names the fragment instead of failing later.
                if (feedbackOwner.getHost() == null) {
                    throw new IllegalStateException("Fragment " + feedbackOwner + " not attached to Activity");
                }
                Context context = feedbackOwner.requireContext();
                // Passes null as the options bundle.
                ContextCompat.startActivity(context, intent2, null);
                return;
        }
    }
}
