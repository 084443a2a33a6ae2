/*
 * A password field and its show/hide icon: SettingClickListener toggles the field's masking and
 * then has the icon redraw its state.
 */
package textfield;

import android.view.View;
import android.widget.EditText;

public class PasswordToggleDelegate {
    public EditText editText;
    public View endIcon;

    public void refreshEndIcon() {
        if (endIcon != null) {
            endIcon.refreshDrawableState();
        }
    }
}
