/*
 * Scales cornerRadius by interpolation into a radius, passes that radius and a sweep of 180 minus
 * cornerAngle degrees to reset, then passes lineTo the point at angle cornerAngle on that radius.
 */
package shape;

import app.lightning.SettingsStore;
import com.google.android.material.shape.ShapePath;

public class ArcShape extends SettingsStore {

    public ArcShape() {
        super(6);
    }

    @Override
    public void render(ShapePath shapePath, float cornerAngle, float interpolation, float cornerRadius) {
        float radius = cornerRadius * interpolation;
        float sweep = 180.0f - cornerAngle;

        shapePath.reset(0.0f, radius, 180.0f, sweep);
        // With cornerAngle 30, cornerRadius 10 and interpolation 0.5 the radius is 5, the sweep is
        // 150 and lineTo receives about (2.5, 4.33).
        double lineEndX = Math.sin(Math.toRadians(cornerAngle)) * cornerRadius * interpolation;
        double lineEndY = Math.sin(Math.toRadians(90.0f - cornerAngle)) * cornerRadius * interpolation;
        shapePath.lineTo((float) lineEndX, (float) lineEndY);
    }
}
