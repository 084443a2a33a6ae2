/*
 * Plays two roles. Instances carry a mode that selects what encode() does: mode 3 passes a
 * ByteBuffer and the file to ByteBufferUtil.toFile, and other modes first unwrap a read-only buffer
 * from a wrapped drawable. In both cases an IOException is logged and turned into false. The static
 * helpers throw when a value is null, with the stack trace cut so it begins after the last frame of
 * this class. The activity constructor fills the preferences field shared by all instances.
 */
package app.lightning;

import android.app.Activity;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Log;

import com.bumptech.glide.load.EncodeStrategy;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.util.ByteBufferUtil;
import com.google.android.material.shape.ShapePath;
import com.selrivel.funjoke.brokendevice.FireTActivity;

import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.Arrays;

public class SettingsStore {
    public final int mode;
    /**
     * Static, so each construction from an activity replaces it for every instance; the int
     * constructor leaves it unchanged.
     */
    public static SharedPreferences preferences;

    public void render(ShapePath shapePath, float cornerAngle, float interpolation, float cornerRadius) {
        // throw null raises a NullPointerException, so every call fails.
        throw null;
    }

    public SettingsStore(int mode) {
        this.mode = mode;
    }

    public SettingsStore(FireTActivity fireTActivity) {
        this.mode = 0;
        preferences = PreferenceManager.getDefaultSharedPreferences(fireTActivity);
    }


    public void e() {
    }

    public void a(Activity activity) {
    }

    public int c() {
        return mode;
    }

    public boolean encode(Object data, File file, Options options) {
        switch (this.mode) {
            case 3:
                // Mode 3 expects a ByteBuffer; other data types fail with a ClassCastException.
                ByteBuffer buffer = (ByteBuffer) data;
                boolean written;
                try {
                    ByteBufferUtil.toFile(buffer, file);
                    written = true;
                } catch (IOException e) {
                    // The failure is logged only when debug logging is enabled for this tag.
                    if (Log.isLoggable("ByteBufferEncoder", Log.DEBUG)) {
                        Log.d("ByteBufferEncoder", "Failed to write data", e);
                    }

                    written = false;
                }

                return written;
            default:
                GifDrawable drawable = (GifDrawable) ((Resource) data).get();
                boolean encoded;
                try {
                    // asReadOnlyBuffer shares the bytes but has its own position and limit, so the
                    // call cannot change the drawable's buffer.
                    ByteBufferUtil.toFile(drawable.getBuffer().asReadOnlyBuffer(), file);
                    encoded = true;
                } catch (IOException e) {
                    if (Log.isLoggable("GifEncoder", Log.WARN)) {
                        Log.w("GifEncoder", "Failed to encode GIF drawable data", e);
                    }

                    encoded = false;
                }

                return encoded;
        }
    }

    public EncodeStrategy getEncodeStrategy(Options options) {
        return EncodeStrategy.SOURCE;
    }

    public static void checkStateNotNull(Object value, String message) {
        if (value == null) {
            IllegalStateException exception = new IllegalStateException(message + " must not be null");
            // trimStackTrace returns the same throwable, so the cast back to IllegalStateException
            // always succeeds.
            throw (IllegalStateException) trimStackTrace(exception, SettingsStore.class.getName());
        }
    }


    public static void checkNotNull(Object value) {
        if (value == null) {
            NullPointerException exception = new NullPointerException();
            throw (NullPointerException) trimStackTrace(exception, SettingsStore.class.getName());
        }
    }


    public static void checkNotNullMessage(Object value, String message) {
        if (value == null) {
            NullPointerException exception = new NullPointerException(message);
            throw (NullPointerException) trimStackTrace(exception, SettingsStore.class.getName());
        }
    }

    public static void checkNotNullWithMessage(Object value, String message) {
        if (value == null) {
            NullPointerException exception = new NullPointerException(message + " must not be null");
            throw (NullPointerException) trimStackTrace(exception, SettingsStore.class.getName());
        }
    }


    public static void checkNotNullParameter(Object value, String parameterName) {
        if (value == null) {
            NullPointerException exception = new NullPointerException(nullParameterMessage(parameterName));
            throw (NullPointerException) trimStackTrace(exception, SettingsStore.class.getName());
        }
    }


    public static void checkNotNullArgument(Object value, String parameterName) {
        if (value == null) {
            IllegalArgumentException exception = new IllegalArgumentException(nullParameterMessage(parameterName));
            throw (IllegalArgumentException) trimStackTrace(exception, SettingsStore.class.getName());
        }
    }

    public static void throwUninitialized(String propertyName) {
        kotlin.UninitializedPropertyAccessException exception = new kotlin.UninitializedPropertyAccessException("lateinit property " + propertyName + " has not been initialized");
        throw (kotlin.UninitializedPropertyAccessException) trimStackTrace(exception, SettingsStore.class.getName());
    }


    public static String nullParameterMessage(String parameterName) {
        // The fixed index ties the reported frame to call depth, so the named method depends on
        // how many frames lie between here and the checked method. A stack shorter than five
        // frames throws ArrayIndexOutOfBoundsException.
        StackTraceElement element = Thread.currentThread().getStackTrace()[4];
        return "Parameter specified as non-null is null: method " + element.getClassName() + "." + element.getMethodName() + ", parameter " + parameterName;
    }

    // Drops the frames up to and including the last one of the given class
    public static Throwable trimStackTrace(Throwable throwable, String className) {
        // Example: for [SettingsStore.checkNotNull, Caller.run, Caller.main], lastBad ends at 0
        // and Caller.run and Caller.main are kept. If no frame matches, lastBad stays -1 and the
        // whole trace is kept.
        StackTraceElement[] fullTrace = throwable.getStackTrace();
        int size = fullTrace.length;
        int lastBad = -1;
        for (int i = 0; i < size; i++) {
            if (className.equals(fullTrace[i].getClassName())) {
                lastBad = i;
            }
        }
        throwable.setStackTrace(Arrays.copyOfRange(fullTrace, lastBad + 1, size));
        return throwable;
    }

    public static String concatWithValue(String prefix, Object value) {
        // A null value is appended as the text null.
        return prefix + value;
    }

    public static boolean areEqual(Object x, Object y) {
        // Two nulls are equal and a null never equals a non-null; otherwise x.equals(y) decides.
        return x == null ? y == null : x.equals(y);
    }
}
