/*
 * Stand-in for the Android Image Cropper library's CropImageView, which no registry serves. It
 * has only the members this app calls: it shows a bitmap, outlines the largest centred frame of
 * the chosen aspect ratio, and getCroppedImage returns the pixels inside that frame.
 */
package com.theartofdev.edmodo.cropper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.ImageView;

public class CropImageView extends ImageView {
    private Bitmap source;
    private int aspectX = 1;
    private int aspectY = 1;
    private boolean fixedAspectRatio;
    private boolean showCropOverlay = true;
    private final Paint overlayPaint = new Paint();

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.FIT_CENTER);
        overlayPaint.setStyle(Paint.Style.STROKE);
        overlayPaint.setStrokeWidth(4f);
        overlayPaint.setColor(Color.WHITE);
    }

    @Override
    public void setImageBitmap(Bitmap bitmap) {
        source = bitmap;
        super.setImageBitmap(bitmap);
    }

    public void setAspectRatio(int aspectRatioX, int aspectRatioY) {
        if (aspectRatioX > 0 && aspectRatioY > 0) {
            aspectX = aspectRatioX;
            aspectY = aspectRatioY;
        }
    }

    public void setFixedAspectRatio(boolean fixed) {
        fixedAspectRatio = fixed;
        invalidate();
    }

    public void setShowCropOverlay(boolean show) {
        showCropOverlay = show;
        invalidate();
    }

    // Frame {left, top, width, height} in bitmap pixels: the whole bitmap unless the ratio is fixed.
    private int[] frame(int width, int height) {
        if (!fixedAspectRatio) return new int[]{0, 0, width, height};
        int w = width;
        int h = (int) ((long) width * aspectY / aspectX);
        if (h > height) {
            h = height;
            w = (int) ((long) height * aspectX / aspectY);
        }
        return new int[]{(width - w) / 2, (height - h) / 2, w, h};
    }

    public Bitmap getCroppedImage() {
        if (source == null) return null;
        int[] f = frame(source.getWidth(), source.getHeight());
        if (f[2] <= 0 || f[3] <= 0) return null;
        return Bitmap.createBitmap(source, f[0], f[1], f[2], f[3]);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!showCropOverlay || getWidth() == 0 || getHeight() == 0) return;
        int[] f = frame(getWidth(), getHeight());
        canvas.drawRect(f[0], f[1], f[0] + f[2], f[1] + f[3], overlayPaint);
    }
}
