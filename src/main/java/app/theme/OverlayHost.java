/*
 * The ChooseTypeDialog listener that ThemeFragment hands the dialog: the overlay choice reaches the
 * fragment through it to apply the chosen theme.
 */
package app.theme;

import app.overlay.ChooseTypeDialog;

public class OverlayHost implements ChooseTypeDialog.Callback {
    /**
     * The host itself; PermissionClickListener reaches the fragment as owner.fragment.
     */
    public final OverlayHost owner = this;
    public final ThemeFragment fragment;

    public OverlayHost(ThemeFragment fragment) {
        this.fragment = fragment;
    }
}
