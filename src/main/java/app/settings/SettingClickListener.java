/*
 * Handles clicks for several screens and picks its action from kind: kinds 0, 1 and 2 finish an
 * AboutToolActivity, ClockFeedBackActivity or PolicyToolsActivity, and kind 4 forwards the click
 * to an IconClickHandler. Every other kind toggles password masking on a PasswordToggleDelegate's
 * edit text. The target is stored untyped and cast only when a click arrives, so it must match the
 * kind.
 */
package app.settings;

import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;

import com.clean.setting.AboutToolActivity;
import com.clean.setting.ClockFeedBackActivity;
import com.clean.setting.PolicyToolsActivity;

import app.lightning.SettingsStore;
import textfield.IconClickHandler;
import textfield.PasswordToggleDelegate;

public final class SettingClickListener implements View.OnClickListener {
    /**
     * Cast to the type that kind selects. A mismatched pair throws ClassCastException at click
     * time, not at construction.
     */
    public final Object target;
    public final int kind;

    public SettingClickListener(Object target, int i) {
        this.kind = i;
        this.target = target;
    }

    @Override
    public final void onClick(View v) {
        switch (kind) {
            case 0:
                AboutToolActivity aboutToolActivity = (AboutToolActivity) target;
                SettingsStore.checkNotNullParameter(aboutToolActivity, "this$0");
                aboutToolActivity.finish();
                return;
            case 1:
                ClockFeedBackActivity clockFeedBackActivity = (ClockFeedBackActivity) target;
                SettingsStore.checkNotNullParameter(clockFeedBackActivity, "this$0");
                clockFeedBackActivity.finish();
                return;
            case 2:
                PolicyToolsActivity policyToolsActivity = (PolicyToolsActivity) target;
                SettingsStore.checkNotNullParameter(policyToolsActivity, "this$0");
                policyToolsActivity.finish();
                return;
            case 4:
                IconClickHandler targetAction = (IconClickHandler) target;
                targetAction.onIconClicked();
                return;
            // Reached for kind 3 and for any unlisted value. If the delegate has no edit text, the
            // click does nothing.
            default:
                PasswordToggleDelegate passwordLayout = (PasswordToggleDelegate) target;
                EditText editText = passwordLayout.editText;
                if (editText != null) {
                    // Read before the transformation changes so the cursor can be put back at the
                    // same offset afterwards. A negative result (no selection) skips the restore
                    // below.
                    int selectionEnd = editText.getSelectionEnd();
                    // toggle between hidden and visible password text
                    if (passwordLayout.editText == null || !(passwordLayout
                            .editText.getTransformationMethod() instanceof PasswordTransformationMethod)) {
                        // Text with no transformation, or with a different one, gets masked. Only
                        // an existing PasswordTransformationMethod is cleared to null, which shows
                        // the text.
                        passwordLayout.editText.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    } else {
                        passwordLayout.editText.setTransformationMethod(null);
                    }
                    if (selectionEnd >= 0) {
                        passwordLayout.editText.setSelection(selectionEnd);
                    }
                    passwordLayout.refreshEndIcon();
                    return;
                }
        }
    }
}
