/*
 * Supplies thumbnail streams for media-store image URIs. handles() accepts a media-store URI only
 * when no path segment is "video". buildLoadData then returns load data keyed by the URI, with a
 * fetcher built by ThumbFetcherFactory over the app's content resolver. When the requested size is
 * not a thumbnail size it returns null and supplies nothing. Factory creates a new loader for each
 * build call.
 */
package app.thumbnail;

import android.content.Context;
import android.net.Uri;

import load.Options;

import fetcher.ThumbFetcherFactory;

import model.ModelLoader;
import model.ModelLoaderFactory;
import model.MultiModelLoaderFactory;

import util.DeviceUtils;

import key.UriObjectKey;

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
      return !DeviceUtils.isThumbnailSize(width, height)?null:new LoadData<>(new UriObjectKey(uri), ThumbFetcherFactory.build(this.appContext, uri, new ThumbFetcherFactory.ContentResolverWrapper(this.appContext.getContentResolver())));
   }

   @Override
   public boolean handles(Uri uri) {
      // Exact segment match: a URI with a "video" segment is left to VideoUriLoader, which uses
      // the same test inverted.
      return DeviceUtils.isMediaStoreUri(uri) && !uri.getPathSegments().contains("video");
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
   }
}
