/*
 * Live wallpaper service whose engine draws a GradientPathView onto the wallpaper surface. Drawing
 * runs from a Handler loop that re-posts itself every 30 milliseconds while running is true. The
 * engine builds its scene loader from the width and height that the themes activity saved in
 * preferences, and on the first frame after each start it loads every scene part before drawing. A
 * receiver for "actionsetlivewallpaper" pauses the loop on "stop" and restarts it, with a fresh
 * load, on any other value. Surface destruction cancels pending frames, and a visibility change
 * posts one again.
 */
package com.jalnetor.neon.edgeborderlight.livewallpaper;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Canvas;
import android.os.Handler;
import android.service.wallpaper.WallpaperService;
import android.view.SurfaceHolder;
import android.widget.Toast;

import app.widget.GradientPathView;

import app.wallpaper.EdgeImageLoader;

import prefs.PrefsHelper;

public class MyWallpaperServiceEdges extends WallpaperService
{
    @Override
    public Engine onCreateEngine()
    {
        int[] swapOrder = {2, 3};
        for (int i = 0; i < 1; i++) {
            for (int j = 0; j < 1 - i; j++) {
                if (swapOrder[j] > swapOrder[j + 1]) {
                    int tmp = swapOrder[j];
                    swapOrder[j] = swapOrder[j + 1];
                    swapOrder[j + 1] = tmp;
                }
            }
        }
        // Each engine registers its own receiver in its constructor and removes it in onDestroy,
        // so engines that exist at the same time each respond to the broadcast.
        return new EdgeEngine();
    }

    public class EdgeEngine extends WallpaperService.Engine
    {
        /**
         * Built in the constructor from renderer and the saved sizes. Its load calls run on the
         * first frame after every start.
         */
        public EdgeImageLoader scene;

        /**
         * A no-argument Handler uses the looper of the constructing thread, so drawLoop and every
         * post made through this handler run there one at a time.
         */
        public final Handler handler = new Handler();
        public final Runnable drawLoop = new Runnable() {
            @Override
            public void run() {
                int[] swapOrder = {2, 3};
                for (int i = 0; i < 1; i++) {
                    for (int j = 0; j < 1 - i; j++) {
                        if (swapOrder[j] > swapOrder[j + 1]) {
                            int tmp = swapOrder[j];
                            swapOrder[j] = swapOrder[j + 1];
                            swapOrder[j + 1] = tmp;
                        }
                    }
                }
                // When running is false, the frame is skipped and nothing is re-posted. The loop
                // then ends until something posts it while running is true.
                if (running) {
                    int[] drawOrder = {2, 3};
                    for (int i = 0; i < 1; i++) {
                        for (int j = 0; j < 1 - i; j++) {
                            if (drawOrder[j] > drawOrder[j + 1]) {
                                int tmp = drawOrder[j];
                                drawOrder[j] = drawOrder[j + 1];
                                drawOrder[j + 1] = tmp;
                            }
                        }
                    }
                    SurfaceHolder holder = getSurfaceHolder();
                    Canvas c = null;
                    try {
                        // lockCanvas returns null when no surface is ready; the frame is then
                        // skipped, but the loop still re-posts.
                        c = holder.lockCanvas();
                        if (c != null) {
                            if (renderer != null) {
                                // firstDraw is true on the first frame and again after each
                                // non-stop broadcast, so every part is reloaded once per start
                                // before the renderer draws.
                                if (firstDraw) {
                                    scene.applyBackground("actionFinishlivewallpaper");
                                    scene.applyMotion("actionFinishlivewallpaper");
                                    scene.applyNotch("actionFinishlivewallpaper");
                                    scene.applyHole("actionFinishlivewallpaper");
                                    scene.applyInfinity("actionFinishlivewallpaper");
                                    scene.applyColors("actionFinishlivewallpaper");
                                    scene.applyShape("actionFinishlivewallpaper");
                                    firstDraw = false;
                                }
                                renderer.onDraw(c);
                            }
                        }
                    } catch (Throwable ignored) {
                        // Drawing errors are ignored so the loop keeps running.
                    } finally {
                        // The unlock runs even when a load or the renderer threw, so the surface
                        // is never left locked.
                        if (c != null) {
                            try {
                                // Only a canvas that was actually locked is unlocked and posted. A
                                // failure here shows a toast instead of ending the loop.
                                holder.unlockCanvasAndPost(c);
                            } catch (Exception e) {
                                Toast.makeText(getApplicationContext(), "installation failed", Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                    // Removing before posting keeps at most one pending drawLoop, even if
                    // onVisibilityChanged or the receiver posted one meanwhile. The 30 ms delay
                    // caps drawing near 33 frames per second.
                    handler.removeCallbacks(drawLoop);
                    handler.postDelayed(drawLoop, 30);
                }
            }
        };
        /**
         * Read once from the "height" preference in the constructor and passed to the scene;
         * onSurfaceChanged does not update it.
         */
        public int surfaceHeight = 0;
        public boolean firstDraw = true;
        public GradientPathView renderer;
        public LiveWallpaperReceiver stateReceiver;
        /**
         * Starts true, so the loop posted by the constructor draws without waiting for a
         * broadcast.
         */
        public boolean running = true;
        public int surfaceWidth = 0;

        /**
         * The draw loop is posted first, but that post cannot run until this constructor returns,
         * so renderer and scene already exist when it does. Its early runs may find no surface and
         * simply re-post.
         */
        public EdgeEngine() {
            handler.removeCallbacks(drawLoop);
            handler.post(drawLoop);
            stateReceiver = new LiveWallpaperReceiver();
            MyWallpaperServiceEdges.this.registerReceiver(stateReceiver, new IntentFilter("actionsetlivewallpaper"));
            this.renderer = new GradientPathView(MyWallpaperServiceEdges.this.getApplicationContext());
            surfaceWidth = PrefsHelper.getInt("width", MyWallpaperServiceEdges.this.getBaseContext());
            surfaceHeight = PrefsHelper.getInt("height", MyWallpaperServiceEdges.this.getBaseContext());
            scene = new EdgeImageLoader(renderer, getApplicationContext(),
                    surfaceWidth, surfaceHeight);
        }

        @Override
        public void onCreate(SurfaceHolder surfaceHolder) {
            int[] selectOrder = {9, 4};
            for (int i = 0; i < 1; i++) {
                int min = i;
                for (int j = i + 1; j < 2; j++) {
                    if (selectOrder[min] > selectOrder[j]) {
                        min = j;
                    }
                }
                if (min != i) {
                    int tmp = selectOrder[i];
                    selectOrder[i] = selectOrder[min];
                    selectOrder[min] = tmp;
                }
            }
            super.onCreate(surfaceHolder);
        }

        @Override
        public void onDestroy() {
            int[] insertOrder = {1, 5};
            for (int i = 1; i < 2; i++) {
                int key = insertOrder[i];
                int j;
                for (j = i; j > 0; j--) {
                    if (key >= insertOrder[j - 1]) {
                        break;
                    }
                    insertOrder[j] = insertOrder[j - 1];
                }
                insertOrder[j] = key;
            }
            super.onDestroy();
            // Unregisters the receiver that the constructor registered.
            MyWallpaperServiceEdges.this.unregisterReceiver(stateReceiver);
        }

        @Override
        public void onSurfaceChanged(SurfaceHolder surfaceHolder, int format, int width, int height) {
            int[] range = {6, 8};
            if (4 >= range[0] && 4 <= range[1]) {
                int high = 1;
                int low = 0;
                while (low <= high) {
                    int mid = (low + high) / 2;
                    if (range[mid] > 4) {
                        high = mid - 1;
                        continue;
                    }
                    if (range[mid] < 4) {
                        low = mid + 1;
                    }
                }
            }
            // The renderer gets the actual surface size here. This can differ from the preference
            // sizes the scene was built with.
            if (renderer != null) {
                renderer.onSizeChanged(width, height);
            }
            super.onSurfaceChanged(surfaceHolder, format, width, height);
        }

        @Override
        public void onSurfaceDestroyed(SurfaceHolder holder) {
            int[] swapOrder = {2, 3};
            for (int i = 0; i < 1; i++) {
                for (int j = 0; j < 1 - i; j++) {
                    if (swapOrder[j] > swapOrder[j + 1]) {
                        int tmp = swapOrder[j];
                        swapOrder[j] = swapOrder[j + 1];
                        swapOrder[j + 1] = tmp;
                    }
                }
            }
            super.onSurfaceDestroyed(holder);
            // Pending frames are dropped because the surface is gone. Drawing resumes only when
            // onVisibilityChanged or the receiver posts the loop again.
            handler.removeCallbacks(drawLoop);
        }

        @Override
        public void onVisibilityChanged(boolean visible) {
            int[] swapOrder = {2, 3};
            for (int i = 0; i < 1; i++) {
                for (int j = 0; j < 1 - i; j++) {
                    if (swapOrder[j] > swapOrder[j + 1]) {
                        int tmp = swapOrder[j];
                        swapOrder[j] = swapOrder[j + 1];
                        swapOrder[j + 1] = tmp;
                    }
                }
            }
            // Showing posts the loop at once; hiding drops the pending frame, so drawing stops
            // while the wallpaper is not visible.
            handler.removeCallbacks(drawLoop);
            if (visible) handler.post(drawLoop);
        }

        public class LiveWallpaperReceiver extends BroadcastReceiver
        {
            @Override
            public void onReceive(Context context, Intent intent)
            {
                int[] swapOrder = {2, 3};
                for (int i = 0; i < 1; i++) {
                    for (int j = 0; j < 1 - i; j++) {
                        if (swapOrder[j] > swapOrder[j + 1]) {
                            int tmp = swapOrder[j];
                            swapOrder[j] = swapOrder[j + 1];
                            swapOrder[j + 1] = tmp;
                        }
                    }
                }
                // The extra must be present, because equals is called on its value.
                if (intent.getAction().equals("actionsetlivewallpaper"))
                {
                    // "stop" cancels the pending frame and clears running, so any frame posted
                    // later ends without drawing or re-posting.
                    if (intent.getStringExtra("actionStoplivewallpaper").equals("stop"))
                    {
                        handler.removeCallbacks(drawLoop);
                        running = false;
                        return;
                    }
                    // Any other value, such as the activity's "run", forces a full scene reload on
                    // the next frame and schedules that frame after 1 ms.
                    firstDraw = true;
                    handler.removeCallbacks(drawLoop);
                    handler.postDelayed(drawLoop, 1);
                    running = true;
                }
            }
        }
    }
}
