/*
 * Turns a GifDecoder source into a pooled bitmap resource: handles accepts every source, and
 * decode wraps the bitmap from the decoder's getNextFrame() call with the pool, ignoring the requested size
 * and options.
 */
package frame;

import com.bumptech.glide.load.resource.bitmap.BitmapResource;

import com.bumptech.glide.load.engine.Resource;

import com.bumptech.glide.gifdecoder.GifDecoder;

import com.bumptech.glide.load.Options;

import com.bumptech.glide.load.ResourceDecoder;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;

public final class FrameResourceDecoder implements ResourceDecoder {
    public final BitmapPool bitmapPool;

    public FrameResourceDecoder(BitmapPool bitmapPool) {
        this.bitmapPool = bitmapPool;
    }

    @Override
    public boolean handles(Object source, Options options) {
        return true;
    }

    @Override
    public Resource decode(Object source, int width, int height, Options options) {
        return BitmapResource.obtain(((GifDecoder) source).getNextFrame(), bitmapPool);
    }
}
