/*
 * Reacts to a checked-state change in one of two ways, chosen by kind. Kind 0 saves the new state
 * for SettingFragment and shows a toast. Any other kind relays the change from a Chip to the
 * listeners stored on it.
 */
package app.settings;

import android.content.SharedPreferences;
import android.widget.CompoundButton;
import android.widget.Toast;

import com.google.android.material.chip.Chip;

import app.checkable.CheckableChip;
import app.checkable.CheckableListener;
import app.lightning.SettingsStore;

public final class SwitchCheckListener implements CompoundButton.OnCheckedChangeListener {
    public final Object target;
    public final int kind;

    public SwitchCheckListener(Object target, int i) {
        this.kind = i;
        this.target = target;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        switch (kind) {
            case 0:
                SettingFragment fragment = (SettingFragment) this.target;
                SettingsStore.checkNotNullParameter(fragment, "this$0");
                // Each step of the preferences, edit and putBoolean chain is null-checked, so
                // saving is skipped while preferences is unset. commit writes synchronously.
                // SettingFragment.onViewCreated reads the isSetting key back.
                SharedPreferences sharedPreferences = fragment.preferences;
                if (sharedPreferences != null) {
                    SharedPreferences.Editor edit = sharedPreferences.edit();
                    if (edit != null) {
                        SharedPreferences.Editor putBoolean = edit.putBoolean("isSetting", isChecked);
                        if (putBoolean != null) {
                            putBoolean.commit();
                        }
                    }
                }
                // Shown on every change, whether or not a value was saved.
                Toast.makeText(fragment.getContext(), "修改成功", Toast.LENGTH_SHORT).show();
                return;
            default:
                CheckableChip chip = (CheckableChip) this.target;
                // The CheckableListener in internalCheckedListener runs first and receives the chip. The
                // listener in checkedChangeListener then receives the original buttonView. Each is
                // skipped when null.
                CheckableListener<Chip> checkedListener = chip.internalCheckedListener;
                if (checkedListener != null) {
                    checkedListener.onCheckedChanged(chip, isChecked);
                }

                CompoundButton.OnCheckedChangeListener listener = chip.checkedChangeListener;
                if (listener != null) {
                    listener.onCheckedChanged(buttonView, isChecked);
                }
        }
    }
}
