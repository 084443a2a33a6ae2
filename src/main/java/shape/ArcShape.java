/*
 * Scales positionPercent by carouselMode into a radius, passes that radius and a sweep of 180
 * minus shadowMul degrees to reset, then passes lineTo the point at angle shadowMul on that radius.
 */
package shape;

import app.lightning.SettingsStore;
import com.google.android.material.shape.ShapePath;

public class ArcShape extends SettingsStore {

    public ArcShape() {
        super(6);
    }

    @Override
    public void render(ShapePath shapePath, float shadowMul, float carouselMode, float positionPercent) {
        float radius = positionPercent * carouselMode;
        float sweep = 180.0f - shadowMul;

        shapePath.reset(0.0f, radius, 180.0f, sweep);
        // With shadowMul 30, positionPercent 0.5 and carouselMode 10 the radius is 5, the sweep is
        // 150 and lineTo receives about (2.5, 4.33).
        double op = Math.sin(Math.toRadians(shadowMul)) * positionPercent * carouselMode;
        double sinValue = Math.sin(Math.toRadians(90.0f - shadowMul)) * positionPercent * carouselMode;
        shapePath.lineTo((float) op, (float) sinValue);
    }
}
