/*
 * The editor's background image: the system wallpaper (mode 1), a cropped photo file (mode 2)
 * or a plain colour, the same choice the wallpaper engine makes from the "background" preference.
 */
package com.jalnetor.neon.edgeborderlight.views;

import android.app.WallpaperManager;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.ImageView;

import java.io.File;

public class CustomEdgeImage extends ImageView {
    public CustomEdgeImage(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void applyBackground(int mode, String color, String link) {
        if (mode == 1) {
            setImageDrawable(WallpaperManager.getInstance(getContext()).getDrawable());
            return;
        }
        if (mode == 2 && link != null && new File(link).exists()) {
            setImageBitmap(BitmapFactory.decodeFile(link));
            return;
        }
        setImageDrawable(null);
        setBackgroundColor(color != null ? Color.parseColor(color) : Color.BLACK);
    }
}
