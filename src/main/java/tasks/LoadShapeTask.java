/*
 * Decodes the drawable of a shape name off the main thread, with the same names and drawables
 * the wallpaper's EdgeImageLoader.applyShape uses, and hands it to the listener ("line" and
 * unknown names get no bitmap).
 */
package tasks;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;

import com.xalf.bianjiexiangjie.R;

import shapes.ShapeResultListener;

/**
 * AsyncTask runs doInBackground on a worker thread and onPostExecute on the main thread, so the
 * bitmap decode stays off the UI thread while the listener, which sets the preview, runs on the UI
 * thread.
 */
public class LoadShapeTask extends AsyncTask<Void, Void, Bitmap> {
    /**
     * NAMES and DRAWABLES are parallel arrays of 29 entries each: the name at index i decodes the
     * drawable at the same index, so "moon1" at index 8 gives R.drawable.ic_3. Adding a shape
     * means inserting into both arrays at the same position.
     */
    private static final String[] NAMES = {"heart", "dot", "sun", "moon", "snow", "pine", "flowerart",
            "bird", "moon1", "flowerart1", "flowerart2", "dolphin", "tree", "emoji", "clouds",
            "chrismistree", "skull", "butterfly", "dragon", "hand", "foot", "spaceship", "star",
            "blade", "art1", "art2", "art3", "art4", "skull2"};
    private static final int[] DRAWABLES = {R.drawable.heart_100px, R.drawable.dots, R.drawable.sun_100px,
            R.drawable.moon_100px, R.drawable.snow_100px, R.drawable.pine_100px, R.drawable.ic_7,
            R.drawable.ic_23, R.drawable.ic_3, R.drawable.ic_5, R.drawable.ic_8, R.drawable.ic_4,
            R.drawable.ic_10, R.drawable.ic_1, R.drawable.ic_12, R.drawable.ic_14, R.drawable.ic_24,
            R.drawable.ic_11, R.drawable.ic_9, R.drawable.ic_2, R.drawable.ic_6, R.drawable.ic_15,
            R.drawable.ic_18, R.drawable.ic_22, R.drawable.ic_21, R.drawable.ic_17, R.drawable.ic_20,
            R.drawable.ic_19, R.drawable.ic_16};
    private final Context context;
    private final String shape;
    private final ShapeResultListener listener;

    public LoadShapeTask(Context context, String shape, ShapeResultListener listener) {
        // Keeps the application context, so a pending task holds no reference to an activity that
        // may finish before the decode ends.
        this.context = context.getApplicationContext();
        this.shape = shape;
        this.listener = listener;
    }

    @Override
    protected Bitmap doInBackground(Void... voids) {
        // A linear scan where the first equal name wins; a null shape equals no entry, so it falls
        // through to null, the same as "line" and any unlisted name.
        for (int i = 0; i < NAMES.length; i++) {
            if (NAMES[i].equals(shape)) {
                return BitmapFactory.decodeResource(context.getResources(), DRAWABLES[i]);
            }
        }
        return null;
    }

    @Override
    protected void onPostExecute(Bitmap bitmap) {
        // A null bitmap is passed on unchanged, so the listener gets null for names with no
        // drawable.
        listener.onShapeLoaded(bitmap);
    }
}
