/*
 * Hands the bitmap that LoadShapeTask decoded to the preview under its shape name.
 */
package shapes;

import android.graphics.Bitmap;

import com.jalnetor.neon.edgeborderlight.views.EdgeBorderLightView;

public class ShapeResultListener {
    public final EdgeBorderLightView view;
    public final String shape;

    public ShapeResultListener(EdgeBorderLightView view, String shape) {
        this.view = view;
        this.shape = shape;
    }

    public void onShapeLoaded(Bitmap bitmap) {
        view.setShape(shape, bitmap);
    }
}
