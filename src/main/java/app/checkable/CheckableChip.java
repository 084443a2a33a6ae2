/*
 * A Chip that keeps the two listeners SwitchCheckListener relays a checked change to: l, told
 * first with the chip, and k, told with the button that changed.
 */
package app.checkable;

import android.content.Context;
import android.widget.CompoundButton;

import com.google.android.material.chip.Chip;

public class CheckableChip extends Chip {
    public CheckableListener<Chip> l;
    public CompoundButton.OnCheckedChangeListener k;

    public CheckableChip(Context context) {
        super(context);
    }
}
