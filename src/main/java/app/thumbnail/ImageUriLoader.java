/*
 * Supplies thumbnail streams for media-store image URIs. handles() accepts a media-store URI only
 * when no path segment is "video". buildLoadData then returns load data keyed by the URI, with a
 * fetcher that ThumbFetcher builds over the app's content resolver. When the requested size is
 * not a thumbnail size it returns null and supplies nothing. Factory creates a new loader for each
 * build call.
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

public class ImageUriLoader implements ModelLoader<Uri,InputStream> {
   public final Context appContext;

   public ImageUriLoader(Context context) {
      super();
      // Holds the application context, not the given one, so a passed activity is not retained by
      // the loader.
      this.appContext = context.getApplicationContext();
   }

   @Override
   public LoadData<InputStream> buildLoadData(Uri uri, int width, int height, Options options) {
      return !MediaStoreUtil.isThumbnailSize(width, height)?null:new LoadData<>(new ObjectKey(uri), ThumbFetcher.buildImageFetcher(this.appContext, uri));
   }

   @Override
   public boolean handles(Uri uri) {
      // Exact segment match: a URI with a "video" segment is left to VideoUriLoader, which uses
      // the same test inverted.
      return MediaStoreUtil.isMediaStoreUri(uri) && !uri.getPathSegments().contains("video");
   }

   public static class Factory implements ModelLoaderFactory<Uri,InputStream> {
      public final Context context;

      public Factory(Context context) {
         super();
         this.context = context;
      }

      @Override
      public ModelLoader<Uri, InputStream> build(MultiModelLoaderFactory multiModelLoaderFactory) {
         return new ImageUriLoader(this.context);
      }

      @Override
      public void teardown() {
      }
   }
}
