/*
 * View binding for layout fragment_theme_jalnetor: the theme grid and the on/off switch.
 */
package app.databinding;

import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

public final class FragmentThemeBinding {
    public final LinearLayout rootView;
    public final RecyclerView rclTheme;
    public final ImageView swEnableWallpaper;

    public FragmentThemeBinding(LinearLayout rootView, RecyclerView rclTheme, ImageView swEnableWallpaper) {
        this.rootView = rootView;
        this.rclTheme = rclTheme;
        this.swEnableWallpaper = swEnableWallpaper;
    }
}
