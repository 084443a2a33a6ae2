/*
 * Robolectric tests covering the edge-light drawing in each place it appears: an overlay window
 * service, a live wallpaper engine, a preview view and the preferences screen. Each test writes
 * settings through PrefsHelper and drives the component with Robolectric controllers or direct
 * calls. Most then render into an ARGB_8888 bitmap and check pixel alpha, expecting an opaque
 * strip along the edge and a transparent centre. Native graphics mode makes Canvas calls produce
 * real pixels, so these alpha checks have something to read.
 */
package com.jalnetor.neon.edgeborderlight.windowmanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.preference.Preference;
import android.view.SurfaceHolder;

import com.jalnetor.neon.edgeborderlight.livewallpaper.MyPreferencesEdgesActivity;
import com.jalnetor.neon.edgeborderlight.livewallpaper.MyWallpaperServiceEdges;
import com.jalnetor.neon.edgeborderlight.views.EdgeBorderLightView;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import prefs.PrefsHelper;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EdgeLightTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Writes a shared baseline: first colour red, size 40, speed 5 and the line shape.
     * PrefsHelper.putString takes the context first and putInt takes it last, so keep that order
     * when adding keys.
     */
    private static void fill(android.content.Context context) {
        PrefsHelper.putString(context, "color1", "#FF0000");
        PrefsHelper.putInt("size", 40, context);
        PrefsHelper.putInt("speed", 5, context);
        PrefsHelper.putString(context, "shape", "line");
    }

    @Test
    public void overlayServiceAddsWindowAndReloadsOnBroadcast() {
        fill(app);
        PrefsHelper.putInt("background", 0, app);
        PrefsHelper.putString(app, "backgroundcolor", "#000000");
        // The test action and the 1080x2340 extras are passed in the start intent.
        Intent start = new Intent(app, MyWallpaperWindowEdgeService.class).setAction("test.action.start")
                .putExtra("width", 1080).putExtra("height", 2340);
        ServiceController<MyWallpaperWindowEdgeService> controller =
                Robolectric.buildService(MyWallpaperWindowEdgeService.class, start).create().startCommand(0, 1);
        MyWallpaperWindowEdgeService service = controller.get();
        // Running queued main-looper work lets the window be added and laid out before the view's
        // size and attachment are checked.
        ShadowLooper.idleMainLooper();
        assertTrue(service.overlayView.isAttachedToWindow());
        assertTrue(service.overlayView.getWidth() > 0);
        // The stored "#FF0000" should come out as Color.RED in the renderer's first gradient slot.
        assertEquals(Color.RED, service.renderer.gradientColors[0]);
        int width = service.overlayView.getWidth(), height = service.overlayView.getHeight();
        Bitmap drawn = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        service.overlayView.draw(new Canvas(drawn));
        // With size 40, the centre pixel must stay transparent while x = 15, inside the 40-pixel
        // edge strip, must be drawn.
        assertEquals(0, Color.alpha(drawn.getPixel(width / 2, height / 2)));
        assertNotEquals(0, Color.alpha(drawn.getPixel(15, height / 2)));

        PrefsHelper.putString(app, "color1", "#0000FF");
        // The broadcast's ControlWindow extra is "Color". After the looper runs the receiver, the
        // renderer should hold the newly stored blue.
        app.sendBroadcast(new Intent("actionChangeWindowManager").putExtra("ControlWindow", "Color"));
        ShadowLooper.idleMainLooper();
        assertEquals(Color.BLUE, service.renderer.gradientColors[0]);

        controller.destroy();
        // Destroying the service is expected to clear the overlayView field.
        assertFalse(service.overlayView != null);
    }

    @Test
    public void wallpaperEngineDrawsTheEdgeOnACanvas() {
        MyWallpaperServiceEdges service = Robolectric.buildService(MyWallpaperServiceEdges.class).create().get();
        MyWallpaperServiceEdges.EdgeEngine engine = (MyWallpaperServiceEdges.EdgeEngine) service.onCreateEngine();
        PrefsHelper.putString(app, "finish_color1", "#00FF00");
        PrefsHelper.putInt("finish_size", 20, app);
        // The renderer is given its 200x400 size before the scene reads the finish_ preferences.
        // The draw then has bounds for the 20-pixel border.
        engine.renderer.onSizeChanged(200, 400);
        engine.scene.applyMotion("actionFinishlivewallpaper");
        engine.scene.applyColors("actionFinishlivewallpaper");
        Bitmap bitmap = Bitmap.createBitmap(200, 400, Bitmap.Config.ARGB_8888);
        engine.renderer.onDraw(new Canvas(bitmap));
        // x = 10 lies inside the 20-pixel border, so it must be opaque, while x = 100 is the
        // centre column and must stay clear.
        assertNotEquals(0, Color.alpha(bitmap.getPixel(10, 200)));
        assertEquals(0, Color.alpha(bitmap.getPixel(100, 200)));
    }

    @Test
    public void wallpaperFrameUnlocksTheCanvasWhenDrawingThrows() {
        MyWallpaperServiceEdges service = Robolectric.buildService(MyWallpaperServiceEdges.class).create().get();
        Canvas canvas = new Canvas(Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888));
        List<Object> posted = new ArrayList<>();
        // This SurfaceHolder proxy hands back the test canvas from lockCanvas and records every
        // canvas passed to unlockCanvasAndPost. Every other method returns null.
        SurfaceHolder holder = (SurfaceHolder) Proxy.newProxyInstance(SurfaceHolder.class.getClassLoader(),
                new Class<?>[]{SurfaceHolder.class}, (proxy, method, args) -> {
                    if (method.getName().equals("lockCanvas")) return canvas;
                    if (method.getName().equals("unlockCanvasAndPost")) posted.add(args[0]);
                    return null;
                });
        // Overriding getSurfaceHolder makes the engine draw through the proxy instead of a real
        // surface.
        MyWallpaperServiceEdges.EdgeEngine engine = service.new EdgeEngine() {
            @Override
            public SurfaceHolder getSurfaceHolder() {
                return holder;
            }
        };
        // With no scene, drawing fails. The assertion still requires the locked canvas to be
        // posted exactly once.
        engine.scene = null;
        engine.drawLoop.run();
        assertEquals(Collections.singletonList(canvas), posted);
    }

    @Test
    public void previewTakesTheGivenColours() {
        EdgeBorderLightView view = new EdgeBorderLightView(app, null);
        // Seven colours, with red both first and last.
        int[] colors = {Color.RED, Color.GREEN, Color.BLUE, Color.CYAN, Color.MAGENTA, Color.YELLOW, Color.RED};
        view.setColors(colors);
        view.setBorderSize(30);
        view.layout(0, 0, 300, 600);
        Bitmap bitmap = Bitmap.createBitmap(300, 600, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        // Colours are expected to be kept in the given order, so slot 1 is green.
        assertEquals(Color.GREEN, view.renderer.gradientColors[1]);
        // x = 15 falls inside the 30-pixel border.
        assertNotEquals(0, Color.alpha(bitmap.getPixel(15, 300)));

        // Passing nine colours checks that gradient stops are recomputed for a new length. Each
        // stop must be strictly greater than the one before and at most 1.
        view.setColors(new int[]{Color.RED, Color.GREEN, Color.BLUE, Color.CYAN, Color.MAGENTA,
                Color.YELLOW, Color.WHITE, Color.BLACK, Color.RED});
        float[] stops = view.renderer.gradientPositions;
        for (int i = 1; i < stops.length; i++) assertTrue(stops[i - 1] < stops[i] && stops[i] <= 1f);
    }

    @Test
    public void preferencesRefuseNonNumbers() {
        MyPreferencesEdgesActivity activity = Robolectric.buildActivity(MyPreferencesEdgesActivity.class).setup().get();
        Preference circles = activity.getPreferenceScreen().findPreference("numberOfCircles");
        assertNotNull(circles);
        // A non-numeric value must be refused with an "Invalid Input" toast, while "12" must be
        // accepted.
        assertFalse(circles.getOnPreferenceChangeListener().onPreferenceChange(circles, "abc"));
        assertEquals("Invalid Input", ShadowToast.getTextOfLatestToast());
        assertTrue(circles.getOnPreferenceChangeListener().onPreferenceChange(circles, "12"));
    }
}
