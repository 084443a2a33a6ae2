/*
 * Turns a GifDecoder source into a pooled bitmap resource: handles accepts every source, and
 * decode wraps the bitmap from the decoder's c() call with the pool, ignoring the requested size
 * and options.
 */
package frame;

import bitmap.BitmapResource;

import engine.Resource;

import gifdecoder.GifDecoder;

import load.Options;

import load.ResourceDecoder;

import pool.BitmapPool;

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
        return BitmapResource.obtain(((GifDecoder) source).c(), bitmapPool);
    }
}
