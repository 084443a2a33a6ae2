/*
 * Plays an animation by loading one decoded frame at a time through a Glide request and handing
 * each to listeners at a scheduled time. loadNextFrame takes a delay from the decoder and builds a
 * FrameTarget due at uptime plus that delay. It then starts a request whose result is posted to a
 * main-thread handler at that time. onFrameReady swaps in the new target, notifies listeners,
 * queues the old target for clearing and calls loadNextFrame again, so each delivered frame starts
 * the next. isRunning, isLoadPending, isCleared and the parked pendingTarget gate this loop.
 */
package frame;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;

import com.bumptech.glide.load.engine.DiskCacheStrategy;

import com.bumptech.glide.gifdecoder.GifDecoder;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import com.bumptech.glide.load.Transformation;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;

import com.bumptech.glide.request.RequestOptions;

import com.bumptech.glide.signature.ObjectKey;

import com.bumptech.glide.request.target.CustomTarget;

import com.bumptech.glide.request.transition.Transition;

import com.bumptech.glide.util.Util;

public class FrameLoader {
    public final List<FrameListener> listeners = new ArrayList<>();
    public final RequestManager requestManager;

    public final BitmapPool bitmapPool;
    public final Handler handler;
    public final GifDecoder frameReader;
    /**
     * Nothing is requested while this is false, and a frame that arrives meanwhile is parked in
     * pendingTarget instead of being shown.
     */
    public boolean isRunning;
    /**
     * Set when a request starts and reset in onFrameReady, so loadNextFrame starts no second
     * request while one is in flight.
     */
    public boolean isLoadPending;

    public RequestBuilder<Bitmap> requestBuilder;
    /**
     * A frame that became ready while stopped; the next loadNextFrame delivers it instead of
     * requesting a new one.
     */
    public FrameTarget pendingTarget;

    public Bitmap firstFrame;
    public Transformation<Bitmap> transformation;

    public FrameTarget current;
    public boolean isCleared;

    public FrameTarget nextTarget;

    public int bitmapSize;

    public int width;
    public int height;

    public interface FrameListener { void onFrameUpdate(); }

    public FrameLoader(
            Glide glide,
            GifDecoder frameReader,
            int width,
            int height,
            Transformation<Bitmap> transformation,
            Bitmap firstFrame) {

        BitmapPool bitmapPool = glide.getBitmapPool();
        RequestManager requestManager =
                Glide.with(glide.getContext());
        // The width and height passed in only set the request override; the width and height
        // fields are taken from firstFrame in setTransformation.
        RequestBuilder<Bitmap> requestBuilder =
                Glide.with(glide.getContext())
                        .asBitmap()
                        .apply(new RequestOptions()
                                .diskCacheStrategy(DiskCacheStrategy.NONE)
                                .useAnimationPool(true)
                                .skipMemoryCache(true)
                                .override(width, height));

        this.requestManager = requestManager;
        // Frame delivery and target clearing both run on the main thread through this handler.
        this.handler = new Handler(Looper.getMainLooper(), new FrameHandlerCallback());
        this.bitmapPool = bitmapPool;
        this.requestBuilder = requestBuilder;
        this.frameReader = frameReader;

        setTransformation(transformation, firstFrame);
    }

    /**
     * A null transformation throws before anything is stored, but a null firstFrame throws after
     * transformation has already been replaced; a 100x50 first frame sets width 100 and height 50.
     */
    public void setTransformation(Transformation<Bitmap> transformation, Bitmap firstFrame) {
        this.transformation = Objects.requireNonNull(transformation, "Argument must not be null");
        this.firstFrame = Objects.requireNonNull(firstFrame, "Argument must not be null");
        this.requestBuilder = this.requestBuilder.apply(new RequestOptions().transform(transformation));
        this.bitmapSize = Util.getBitmapByteSize(firstFrame);
        this.width = firstFrame.getWidth();
        this.height = firstFrame.getHeight();
    }

    public static class FrameTarget extends CustomTarget {
        public final Handler handler;
        public final int index;
        /**
         * Uptime in milliseconds, the same clock Handler.sendMessageAtTime uses, so the message
         * fires when the frame is due.
         */
        public final long targetTime;

        public Bitmap resource;

        public FrameTarget(Handler handler, int index, long targetTime) {
            this.handler = handler;
            this.index = index;
            this.targetTime = targetTime;
        }

        @Override
        public void onLoadCleared(Drawable errorDrawable) {
            resource = null;
        }

        /**
         * The frame is posted for targetTime rather than now, so one that decodes early still
         * appears only when due; a time already past is delivered as soon as the handler is free.
         */
        @Override
        public void onResourceReady(Object resource, Transition transition) {
            this.resource = (Bitmap) resource;
            Message msg = handler.obtainMessage(1, this);
            handler.sendMessageAtTime(msg, this.targetTime);
        }
    }

    public class FrameHandlerCallback implements Handler.Callback {
        // Message 1 delivers a ready frame, message 2 clears a finished target.
        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what == 1) {
                FrameTarget target = (FrameTarget) msg.obj;
                onFrameReady(target);
                return true;
            } else if (msg.what == 2) {
                FrameTarget target = (FrameTarget) msg.obj;
                requestManager.clear(target);
            }
            return false;
        }
    }

    public final void loadNextFrame() {
        if (!isRunning || isLoadPending) {
            return;
        }

        // A frame parked while stopped is shown first, and onFrameReady then calls back here to
        // request the next one.
        if (this.pendingTarget != null) {
            FrameTarget delayTarget = this.pendingTarget;
            this.pendingTarget = null;
            onFrameReady(delayTarget);
            return;
        }
        isLoadPending = true;

        // The decoder's next delay is added to uptime as milliseconds, e.g. uptime 10000 and a delay of
        // 100 give a targetTime of 10100.
        int delay = frameReader.getNextDelay();
        long targetTime = SystemClock.uptimeMillis() + delay;
        frameReader.advance();
        int target = frameReader.getCurrentFrameIndex();
        this.nextTarget = new FrameTarget(handler, target, targetTime);

        // A random signature gives every request its own cache key, so Glide does not return a
        // bitmap cached for an earlier frame of the same decoder.
        requestBuilder
                .apply(new RequestOptions().signature(new ObjectKey(Math.random())))
                .load(frameReader)
                .into(this.nextTarget);
    }

    public void onFrameReady(FrameTarget target) {
        isLoadPending = false;
        // Once cleared, a late frame is released through message 2 and no further frame is
        // requested.
        if (isCleared) {
            handler.obtainMessage(2, target).sendToTarget();
            return;
        }

        // While stopped the frame is kept for loadNextFrame rather than shown, and the loop pauses
        // here.
        if (!isRunning) {
            this.pendingTarget = target;
            return;
        }

        if (target.resource != null) {
            // The first real frame replaces the initial bitmap, which goes back to the pool once
            // and is then dropped.
            if (firstFrame != null) {
                bitmapPool.put(firstFrame);
                firstFrame = null;
            }

            FrameTarget previous = this.current;
            current = target;
            // Listeners run from last to first, so one that removes itself during its callback
            // does not make the loop skip another.
            for (int i = listeners.size() - 1; i >= 0; i--) {
                listeners.get(i).onFrameUpdate();
            }

            // The old target is cleared only after listeners have switched to the new one, and
            // through the handler, so its bitmap outlives this update.
            if (previous != null) {
                handler.obtainMessage(2, previous).sendToTarget();
            }
        }
        // Runs even when the resource is null, so a frame without a bitmap does not stop playback.
        loadNextFrame();
    }
}
