/*
 * A colour swatch that is always as tall as it is wide.
 */
package com.jalnetor.neon.edgeborderlight.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class SquareEdgeImageView extends ImageView {
    public SquareEdgeImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, widthMeasureSpec);
    }
}
