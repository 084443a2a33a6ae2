/*
 * Reads stored edge-lighting settings through PrefsHelper and pushes them into one
 * GradientPathView. Hole, loop, motion, gradient colors, dot shape, background and notch each have
 * their own apply method. Every apply method takes an action string and picks one of two key sets:
 * the plain keys when the action is exactly "actionDemolivewallpaper", and the same names prefixed
 * with "finish_" for any other action. The width and height given at construction size the
 * background bitmaps. The apply methods do not call one another, and applyBackground is the only
 * one that can deliver its result later, from a Glide callback.
 */
package app.wallpaper;

import android.app.WallpaperManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.xalf.bianjiexiangjie.R;

import java.io.File;

import app.widget.GradientPathView;
import prefs.PrefsHelper;

public class EdgeImageLoader {
    /**
     * Receives every value this loader reads; all apply methods write into it and none read back
     * from it.
     */
    public GradientPathView callback;
    public Context context;
    /**
     * Target size in pixels for background bitmaps; width and height are used only by
     * applyBackground.
     */
    public int width;
    public int height;
    /**
     * Only stores the references; no preference is read until an apply method is called.
     */
    public EdgeImageLoader(GradientPathView callback, Context context, int width, int height){
        this.callback = callback;
        this.context = context;
        this.width = width;
        this.height = height;
    }

    public void applyHole(String action){
        // The same selection opens every apply method: only the exact string
        // "actionDemolivewallpaper" selects the plain keys, and any other value, including a
        // different case, selects the "finish_" keys. A null action throws NullPointerException
        // here.
        boolean workingKeys = action.equals("actionDemolivewallpaper");
        String holesharp = workingKeys ? PrefsHelper.getString("holesharp",context) : PrefsHelper.getString("finish_holesharp",context);
        // Only the shape string gets a default ("No"); the integers go to the view exactly as
        // getInt returns them.
        if(holesharp == null){
            holesharp = "No";
        }
        int holex = workingKeys ? PrefsHelper.getInt("holex",context) : PrefsHelper.getInt("finish_holex",context);
        int holey = workingKeys ? PrefsHelper.getInt("holey",context) : PrefsHelper.getInt("finish_holey",context);
        int holeradius = workingKeys ? PrefsHelper.getInt("holeradius",context) : PrefsHelper.getInt("finish_holeradius",context);
        int holeradiusy = workingKeys ? PrefsHelper.getInt("holeradiusy",context) : PrefsHelper.getInt("finish_holeradiusy",context);
        int holecorner = workingKeys ? PrefsHelper.getInt("holecorner",context) : PrefsHelper.getInt("finish_holecorner",context);
        // Argument order is shape, x, y, radius, radiusy, corner, matching the read order above.
        callback.setShape(holesharp, holex, holey, holeradius, holeradiusy, holecorner);
    }

    public void applyInfinity(String action){
        boolean workingKeys = action.equals("actionDemolivewallpaper");
        String infilitysharp = workingKeys ? PrefsHelper.getString("infilitysharp",context) : PrefsHelper.getString("finish_infilitysharp",context);
        // A missing loop shape becomes "No", as in applyHole; the four sizes are passed on without
        // checks.
        if(infilitysharp == null){
            infilitysharp = "No";
        }
        int infilitywidth = workingKeys ? PrefsHelper.getInt("infilitywidth",context) : PrefsHelper.getInt("finish_infilitywidth",context);
        int infilityheight = workingKeys ? PrefsHelper.getInt("infilityheight",context) : PrefsHelper.getInt("finish_infilityheight",context);
        int infilityradius = workingKeys ? PrefsHelper.getInt("infilityradius",context) : PrefsHelper.getInt("finish_infilityradius",context);
        int infilityradiusb = workingKeys ? PrefsHelper.getInt("infilityradiusb",context) : PrefsHelper.getInt("finish_infilityradiusb",context);
        // setLoop receives width, height, radius and radiusb in the order they were read.
        callback.setLoop(infilitysharp, infilitywidth, infilityheight, infilityradius, infilityradiusb);
    }

    public void applyMotion(String action){
        boolean workingKeys = action.equals("actionDemolivewallpaper");
        // speed feeds setRotation, size feeds setStrokeWidth, and top with bottom feed setInset as
        // a pair.
        int speed = workingKeys ? PrefsHelper.getInt("speed",context) : PrefsHelper.getInt("finish_speed",context);
        int size = workingKeys ? PrefsHelper.getInt("size",context) : PrefsHelper.getInt("finish_size",context);
        int top = workingKeys ? PrefsHelper.getInt("top",context) : PrefsHelper.getInt("finish_top",context);
        int bottom = workingKeys ? PrefsHelper.getInt("bottom",context) : PrefsHelper.getInt("finish_bottom",context);

        callback.setRotation(speed);
        callback.setStrokeWidth(size);
        callback.setInset(top, bottom);
    }

    /**
     * Builds a seven-entry color list from six stored strings in the order 1, 2, 3, 5, 6, 4, 1, so
     * color4 comes after color6 and the list starts and ends on color1.
     */
    public void applyColors(String action){
        boolean workingKeys = action.equals("actionDemolivewallpaper");
        String color1 = workingKeys ? PrefsHelper.getString("color1",context) : PrefsHelper.getString("finish_color1",context);
        String color2 = workingKeys ? PrefsHelper.getString("color2",context) : PrefsHelper.getString("finish_color2",context);
        String color3 = workingKeys ? PrefsHelper.getString("color3",context) : PrefsHelper.getString("finish_color3",context);
        String color4 = workingKeys ? PrefsHelper.getString("color4",context) : PrefsHelper.getString("finish_color4",context);
        String color5 = workingKeys ? PrefsHelper.getString("color5",context) : PrefsHelper.getString("finish_color5",context);
        String color6 = workingKeys ? PrefsHelper.getString("color6",context) : PrefsHelper.getString("finish_color6",context);
        // Each slot falls back on its own, so one missing key does not reset the others. A stored
        // string that Color.parseColor cannot read throws IllegalArgumentException and no colors
        // are set.
        if (color1 == null) color1 = "#EB1111";
        if (color2 == null) color2 = "#1A11EB";
        if (color3 == null) color3 = "#EB11DA";
        if (color4 == null) color4 = "#11EB37";
        if (color5 == null) color5 = "#11D6EB";
        if (color6 == null) color6 = "#EBDA11";
        // Tạo gradient với 7 màu
        callback.setGradientColors(new int[]{
                Color.parseColor(color1), Color.parseColor(color2), Color.parseColor(color3),
                Color.parseColor(color5), Color.parseColor(color6),
                Color.parseColor(color4), Color.parseColor(color1)});
    }

    /**
     * Maps a stored shape name to a bundled drawable and hands both to setDot; a fresh bitmap is
     * decoded on every call, even when the shape has not changed.
     */
    public void applyShape(String action){
        boolean workingKeys = action.equals("actionDemolivewallpaper");
        Bitmap shapeBitmap = null;
        // When the key is absent the outer null check skips every branch, so setDot is not called
        // and the view keeps whatever dot it had before.
        String shapestring = workingKeys ? PrefsHelper.getString("shape",context) : PrefsHelper.getString("finish_shape",context);
        if(shapestring !=null){
            // "line" is the one named shape sent with a null bitmap on purpose.
            if(shapestring.equals("line")){
                callback.setDot("line", null);
            }else if(shapestring.equals("heart")){
                // From here on every known name decodes its resource with
                // BitmapFactory.decodeResource and passes the name itself with the bitmap;
                // decodeResource returns null if the image cannot be decoded, and that null is
                // passed on too.
                shapeBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.heart_100px);
                callback.setDot(shapestring, shapeBitmap);
            }else if(shapestring.equals("dot")){
                shapeBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.dots);
                callback.setDot(shapestring, shapeBitmap);
            }else if(shapestring.equals("sun")){
                shapeBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.sun_100px);
                callback.setDot(shapestring, shapeBitmap);
            }else if(shapestring.equals("moon")){
                shapeBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.moon_100px);
                callback.setDot(shapestring, shapeBitmap);
            }else if(shapestring.equals("snow")){
                shapeBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.snow_100px);
                callback.setDot(shapestring, shapeBitmap);
            }else if(shapestring.equals("pine")){
                shapeBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.pine_100px);
                callback.setDot(shapestring, shapeBitmap);
            }else if(shapestring.equals("flowerart")){
                shapeBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_7);
                callback.setDot(shapestring, shapeBitmap);
            }else if(shapestring.equals("bird")){
                shapeBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_23);
                callback.setDot(shapestring, shapeBitmap);
            }else if(shapestring.equals("moon1")){
                shapeBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_3);
                callback.setDot(shapestring, shapeBitmap);
            }else if(shapestring.equals("flowerart1")){
                shapeBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_5);
                callback.setDot(shapestring, shapeBitmap);
            }else if(shapestring.equals("flowerart2")){
                shapeBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_8);
                callback.setDot(shapestring, shapeBitmap);
            }else if(shapestring.equals("dolphin")){
                shapeBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_4);
                callback.setDot(shapestring, shapeBitmap);
            }else if(shapestring.equals("tree")){
                shapeBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_10);
                callback.setDot(shapestring, shapeBitmap);
            }else if(shapestring.equals("emoji")){
                shapeBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_1);
                callback.setDot(shapestring, shapeBitmap);
            }else if(shapestring.equals("clouds")){
                shapeBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_12);
                callback.setDot(shapestring, shapeBitmap);
            }else if(shapestring.equals("chrismistree")){
                shapeBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_14);
                callback.setDot(shapestring, shapeBitmap);
            }else if(shapestring.equals("skull")){
                shapeBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_24);
                callback.setDot(shapestring, shapeBitmap);
            }else if(shapestring.equals("butterfly")){
                shapeBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_11);
                callback.setDot(shapestring, shapeBitmap);
            }else if(shapestring.equals("dragon")){
                shapeBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_9);
                callback.setDot(shapestring, shapeBitmap);
            }else if(shapestring.equals("hand")){
                shapeBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_2);
                callback.setDot(shapestring, shapeBitmap);
            }else if(shapestring.equals("foot")){
                shapeBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_6);
                callback.setDot(shapestring, shapeBitmap);
            }else if(shapestring.equals("spaceship")){
                shapeBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_15);
                callback.setDot(shapestring, shapeBitmap);
            }else if(shapestring.equals("star")){
                shapeBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_18);
                callback.setDot(shapestring, shapeBitmap);
            }else if(shapestring.equals("blade")){
                shapeBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_22);
                callback.setDot(shapestring, shapeBitmap);
            }else if(shapestring.equals("art1")){
                shapeBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_21);
                callback.setDot(shapestring, shapeBitmap);
            }else if(shapestring.equals("art2")){
                shapeBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_17);
                callback.setDot(shapestring, shapeBitmap);
            }else if(shapestring.equals("art3")){
                shapeBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_20);
                callback.setDot(shapestring, shapeBitmap);
            }else if(shapestring.equals("art4")){
                shapeBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_19);
                callback.setDot(shapestring, shapeBitmap);
            }else if(shapestring.equals("skull2")){
                shapeBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_16);
                callback.setDot(shapestring, shapeBitmap);
            }else{
                // Unknown shape names are passed on without a bitmap
                callback.setDot(shapestring, null);
            }
        }
    }

    /**
     * Builds the view's background from one of three sources chosen by the stored mode: 1 takes
     * the current system wallpaper, 2 loads an image file through Glide, and any other value
     * paints a solid color. Mode 2 falls back to the solid color when the file is missing.
     */
    public void applyBackground(String action){
        boolean workingKeys = action.equals("actionDemolivewallpaper");
        // The mode, color and file path are all read before branching, even though each branch
        // uses only some of them.
        int background = workingKeys ? PrefsHelper.getInt("background",context) : PrefsHelper.getInt("finish_background",context);
        String backgroundcolor = workingKeys ? PrefsHelper.getString("backgroundcolor",context) : PrefsHelper.getString("finish_backgroundcolor",context);
        String backgroundlink = workingKeys ? PrefsHelper.getString("backgroundlink",context) : PrefsHelper.getString("finish_backgroundlink",context);

        // Mode 1 completes synchronously: the system wallpaper drawable is converted to a bitmap
        // and stretched to exactly width by height.
        if (background == 1) {
            WallpaperManager wallpaperManager = WallpaperManager.getInstance(context);
            Drawable wallpaperDrawable = wallpaperManager.getDrawable();
            Bitmap wallpaperBitmap = toBitmap(wallpaperDrawable);
            // Passing false turns off filtering, so the stretch samples pixels without smoothing;
            // aspect ratio is not kept.
            Bitmap scaledBitmap = Bitmap.createScaledBitmap(wallpaperBitmap, width, height, false);
            callback.setBackground(scaledBitmap);
            return;
        }
        if (background == 2) {
            // With no stored path, mode 2 returns without setting any background and does not use
            // the color fallback.
            if (backgroundlink == null) return;
            // The existence check runs on the calling thread; only an existing file is handed to
            // Glide.
            if (new File(backgroundlink).exists()) {
                // Glide loads and resizes to width by height off the caller's path, so this method
                // returns before the background is set; setBackground is called later from
                // onResourceReady.
                Glide.with(context).asBitmap()
                        .load(backgroundlink)
                        .override(width, height)
                        .into(new CustomTarget<Bitmap>() {
                            @Override
                            public void onResourceReady(@NonNull Bitmap loadedBitmap, @Nullable Transition<? super Bitmap> transition) {
                                // The bitmap Glide delivers is handed straight to the view.
                                callback.setBackground(loadedBitmap);
                            }
                            @Override
                            public void onLoadCleared(@Nullable Drawable placeholder) {
                            }
                        });
                // Without this return the solid-color code below would also run and could
                // overwrite the Glide image once it arrives.
                return;
            }
            // Missing image file: fall back to a plain color background
        } else if (width <= 0 || height <= 0) {
            // For any mode other than 1 or 2, a zero or negative size skips the background, since
            // createBitmap rejects such sizes.
            return;
        }
        // A full-screen ARGB_8888 bitmap costs 4 bytes per pixel: at 1080 by 2340 that is
        // 2,527,200 pixels, or 10,108,800 bytes, allocated on every call.
        Bitmap backgroundBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas backgroundCanvas = new Canvas(backgroundBitmap);
        int bgColor;
        // A stored color string is parsed with Color.parseColor, which throws
        // IllegalArgumentException on a malformed value; with no stored string the color comes
        // from the other branch.
        if (backgroundcolor != null) {
            bgColor = Color.parseColor(backgroundcolor);
        } else {
            bgColor = ContextCompat.getColor(context, R.color.color_000000);
        }
        // drawColor fills the whole bitmap, so every pixel of the background is the single chosen
        // color.
        backgroundCanvas.drawColor(bgColor);
        callback.setBackground(backgroundBitmap);
    }

    /**
     * Turns any Drawable into a Bitmap, reusing an existing one when possible. A null drawable
     * fails the instanceof test and then throws NullPointerException at getIntrinsicWidth.
     */
    public static Bitmap toBitmap(Drawable drawable) {
        // A BitmapDrawable's own bitmap is returned as is, not copied.
        if (drawable instanceof BitmapDrawable && ((BitmapDrawable) drawable).getBitmap() != null) {
            return ((BitmapDrawable) drawable).getBitmap();
        }
        // Drawables without an intrinsic size report zero or negative values, so either dimension
        // below one gives a 1 by 1 bitmap; for example, intrinsic -1 by -1 yields a single pixel
        // that the caller may then stretch.
        Bitmap bitmap = (drawable.getIntrinsicWidth() <= 0 || drawable.getIntrinsicHeight() <= 0)
                ? Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888)
                : Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // The bounds must be set to the bitmap's size before draw, or the drawable would render at
        // whatever bounds it already had and might not fill the bitmap.
        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        drawable.draw(canvas);
        return bitmap;
    }


    /**
     * Reads the notch settings, with the same key choice as the other apply methods, and hands
     * them to setSymmetric in one call.
     */
    public void applyNotch(String action){
        boolean workingKeys = action.equals("actionDemolivewallpaper");
        // checknotch is passed through as read; the sizes below are passed whether it is true or
        // false.
        boolean checknotch = workingKeys ? PrefsHelper.getBoolean("checknotch",context) : PrefsHelper.getBoolean("finish_checknotch",context);
        int notchtop = workingKeys ? PrefsHelper.getInt("notchtop",context) : PrefsHelper.getInt("finish_notchtop",context);
        int notchradiustop = workingKeys ? PrefsHelper.getInt("notchradiustop",context) : PrefsHelper.getInt("finish_notchradiustop",context);
        int notchradiusbottom = workingKeys ? PrefsHelper.getInt("notchradiusbottom",context) : PrefsHelper.getInt("finish_notchradiusbottom",context);
        int notchbottom = workingKeys ? PrefsHelper.getInt("notchbottom",context) : PrefsHelper.getInt("finish_notchbottom",context);
        int notchheight = workingKeys ? PrefsHelper.getInt("notchheight",context) : PrefsHelper.getInt("finish_notchheight",context);
        // The call order differs from the read order: top, bottom and height come first, then
        // radiustop and radiusbottom, so a new parameter must be placed carefully.
        callback.setSymmetric(checknotch, notchtop, notchbottom, notchheight, notchradiustop, notchradiusbottom);
    }
}
