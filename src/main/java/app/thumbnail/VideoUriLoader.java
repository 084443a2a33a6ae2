/*
 * Supplies thumbnail streams for media-store video URIs, the ones whose path has a "video"
 * segment. buildLoadData returns load data only when two conditions hold. The requested size must
 * be a thumbnail size, and the TARGET_FRAME option must be exactly -1. The fetcher then reads
 * through the video content-resolver wrapper. Every other request gets null. Factory creates a new
 * loader per build call.
 */
package app.thumbnail;

import android.content.Context;
import android.net.Uri;

import com.bumptech.glide.load.Options;

import com.bumptech.glide.load.data.mediastore.ThumbFetcher;

import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;

import com.bumptech.glide.load.data.mediastore.MediaStoreUtil;

import com.bumptech.glide.signature.ObjectKey;

import java.io.InputStream;

import com.bumptech.glide.load.resource.bitmap.VideoDecoder;

public class VideoUriLoader implements ModelLoader<Uri,InputStream> {
   public final Context appContext;

   public VideoUriLoader(Context context) {
      super();
      this.appContext = context.getApplicationContext();
   }

   @Override
   public LoadData<InputStream> buildLoadData(Uri uri, int width, int height, Options options) {
      if(MediaStoreUtil.isThumbnailSize(width, height)) {
         // A missing option yields null here, so defaultFrame stays false and the method returns
         // null.
         Long targetFrame = options.get(VideoDecoder.TARGET_FRAME);
         boolean defaultFrame;
         // For example, TARGET_FRAME = 1000 makes defaultFrame false and falls through to null.
         // Only -1 reaches the fetcher.
         if(targetFrame != null && targetFrame.longValue() == -1L) {
            defaultFrame = true;
         } else {
            defaultFrame = false;
         }

         if(defaultFrame) {
            return new LoadData<>(new ObjectKey(uri), ThumbFetcher.buildVideoFetcher(this.appContext, uri));
         }
      }

      return null;
   }

   @Override
   public boolean handles(Uri uri) {
      // This is the complement of ImageUriLoader.handles, so each media-store URI goes to exactly
      // one of the two loaders.
      return MediaStoreUtil.isMediaStoreUri(uri) && uri.getPathSegments().contains("video");
   }

   public static class Factory implements ModelLoaderFactory<Uri,InputStream> {
      public final Context context;

      public Factory(Context context) {
         super();
         this.context = context;
      }

      @Override
      public ModelLoader<Uri, InputStream> build(MultiModelLoaderFactory multiModelLoaderFactory) {
         return new VideoUriLoader(this.context);
      }

      @Override
      public void teardown() {
      }
   }
}
