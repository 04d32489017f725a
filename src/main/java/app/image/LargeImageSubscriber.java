/*
 * Receives the outcome of an image pipeline data source and passes it to one callback: a
 * BitmapCallback gets a mutable RGB_565 copy of a static bitmap, and a FileCallback gets the
 * encoded file found in the pipeline's main or small disk cache. The url and context fields must
 * be set before results arrive, because the cache key is rebuilt from them. After a result or a
 * failure the callback field is cleared, and once a result has been handled the data source and
 * image reference are closed.
 */
package app.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;

import com.facebook.binaryresource.FileBinaryResource;
import com.facebook.cache.common.CacheKey;
import com.facebook.cache.disk.DiskStorageCache;
import com.facebook.cache.disk.FileCache;
import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.BaseDataSubscriber;
import com.facebook.datasource.DataSource;
import com.facebook.imagepipeline.cache.DefaultCacheKeyFactory;
import com.facebook.imagepipeline.core.ImagePipelineFactory;
import com.facebook.imagepipeline.image.CloseableImage;
import com.facebook.imagepipeline.image.CloseableStaticBitmap;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;

import java.io.File;

public class LargeImageSubscriber extends BaseDataSubscriber<CloseableReference<CloseableImage>> {
    /**
     * Its runtime type picks the branch taken on a result; a plain Callback2 that is neither
     * subtype is only ever told about failures.
     */
    public Callback2 callback;
    public String url;
    public Context context;

    public interface Callback2 {
        void onFailure();
    }

    public interface BitmapCallback extends Callback2 {
        void onBitmapReady(Bitmap bitmap);
    }

    public interface FileCallback extends Callback2 {
        void onFileReady(File file);
    }

    @Override 
    public void onFailureImpl(DataSource<CloseableReference<CloseableImage>> dataSource) {
        if (callback != null) {
            callback.onFailure();
            callback = null;
        }
    }

    @Override 
    public void onNewResultImpl(DataSource<CloseableReference<CloseableImage>> dataSource) {
        CloseableReference<CloseableImage> ref;
        CloseableImage result;
        FileCache cache;
        if ((ref = dataSource.getResult()) == null) {
            return;
        }
        try {
            if (callback != null) {
                if (callback instanceof BitmapCallback) {
                    // The copy is taken because ref is closed in the finally block below, which
                    // can release the underlying bitmap; images that are not static bitmaps, such
                    // as animated ones, produce no callback at all.
                    if ((result = ref.get()) instanceof CloseableStaticBitmap) {
                        ((BitmapCallback) callback).onBitmapReady(((CloseableStaticBitmap) result).getUnderlyingBitmap().copy(Bitmap.Config.RGB_565, true));
                    }
                } else if (callback instanceof FileCallback) {
                    DefaultCacheKeyFactory imagePipeline = DefaultCacheKeyFactory.getInstance();
                    // A null or empty url gives a null request, which is still handed to the key
                    // factory.
                    Uri imageUri = url == null || url.length() == 0 ? null : Uri.parse(url);
                    ImageRequest imageRequest = imageUri == null ? null : ImageRequestBuilder.newBuilderWithSource(imageUri).build();
                    // The key comes from the request's source URI, so url must name the same
                    // source that was fetched for the cached file to be found.
                    CacheKey cacheKey = imagePipeline.getEncodedCacheKey(imageRequest, context);
                    cache = ImagePipelineFactory.getInstance().getMainFileCache();
                    File cachedFile = null;

                    // The main disk cache is checked first, and the small image cache only when
                    // the main one has no entry. The casts expect DiskStorageCache caches and
                    // FileBinaryResource resources; a failed cast ends in the catch below.
                    boolean existsMain = ((DiskStorageCache) cache).hasKey(cacheKey);

                    if (existsMain) {
                        DiskStorageCache mainCache = (DiskStorageCache) ImagePipelineFactory.getInstance().getMainFileCache();
                        FileBinaryResource resource = (FileBinaryResource) mainCache.getResource(cacheKey);
                        if (resource != null) {
                            cachedFile = resource.getFile();
                        }
                    } else {
                        boolean existsSmall = ((DiskStorageCache) ImagePipelineFactory.getInstance().getSmallImageFileCache()).hasKey(cacheKey);

                        if (existsSmall) {
                            DiskStorageCache smallCache = (DiskStorageCache) ImagePipelineFactory.getInstance().getSmallImageFileCache();
                            FileBinaryResource resource = (FileBinaryResource) smallCache.getResource(cacheKey);
                            if (resource != null) {
                                cachedFile = resource.getFile();
                            }
                        }
                    }

                    if (cachedFile != null) {
                        ((FileCallback) callback).onFileReady(cachedFile);
                    } else {
                        // Reached when the key is in neither cache, or is listed but its resource
                        // comes back null.
                        callback.onFailure();
                    }
                }
            }
        } catch (Exception e) {
            // Exceptions are logged and reported to the callback as a failure.
            ImageLog.error("LargeImageDownloadUtil", "Get bitmap failed. {}", e);
            if (callback != null) {
                callback.onFailure();
            }
        } finally {
            dataSource.close();
            CloseableReference.closeSafely(ref);
            // Clearing the callback means any later result or failure from the same source is not
            // reported to it.
            callback = null;
        }
    }
}
