/*
 * A Chip that keeps the two listeners SwitchCheckListener relays a checked change to:
 * internalCheckedListener, told first with the chip, and checkedChangeListener, told with the
 * button that changed.
 */
package app.checkable;

import android.content.Context;
import android.widget.CompoundButton;

import com.google.android.material.chip.Chip;

public class CheckableChip extends Chip {
    public CheckableListener<Chip> internalCheckedListener;
    public CompoundButton.OnCheckedChangeListener checkedChangeListener;

    public CheckableChip(Context context) {
        super(context);
    }
}
