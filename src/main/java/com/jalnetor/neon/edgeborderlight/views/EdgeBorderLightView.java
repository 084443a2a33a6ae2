/*
 * The editor's live preview: a View that feeds a GradientPathView the same way the wallpaper
 * engine does and redraws it every 30 ms while attached to a window.
 */
package com.jalnetor.neon.edgeborderlight.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;

import app.widget.GradientPathView;

public class EdgeBorderLightView extends View {
    public final GradientPathView renderer;
    private final Runnable frame = new Runnable() {
        @Override
        public void run() {
            invalidate();
            postDelayed(this, 30);
        }
    };

    public EdgeBorderLightView(Context context, AttributeSet attrs) {
        super(context, attrs);
        renderer = new GradientPathView(context);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        renderer.onSizeChanged(w, h);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (getWidth() > 0 && getHeight() > 0) {
            renderer.onDraw(canvas);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        post(frame);
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(frame);
        super.onDetachedFromWindow();
    }

    // The editor's seven colours, the first repeated at the end as the wallpaper's list is.
    public void setColors(int[] colors) {
        renderer.setGradientColors(colors);
        invalidate();
    }

    public void setShape(String shape, Bitmap bitmap) {
        renderer.setDot(shape, bitmap);
        invalidate();
    }

    public void setNotchShape(boolean enabled, int top, int bottom, int height, int radiusTop, int radiusBottom) {
        renderer.setSymmetric(enabled, top, bottom, height, radiusTop, radiusBottom);
        invalidate();
    }

    public void updateHole(String shape, int x, int y, int radius, int radiusY, int corner) {
        renderer.setShape(shape, x, y, radius, radiusY, corner);
        invalidate();
    }

    public void setInfility(String shape, int width, int height, int radius, int radiusB) {
        renderer.setLoop(shape, width, height, radius, radiusB);
        invalidate();
    }

    public void setBorderSize(int size) {
        renderer.setStrokeWidth(size);
        invalidate();
    }

    public void setSpeed(int speed) {
        renderer.speed = speed;
    }

    public void setCornerRadius(int top, int bottom) {
        renderer.setInset(top, bottom);
        invalidate();
    }
}
