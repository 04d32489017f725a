/*
 * Glide data fetcher that reads the picture embedded in an audio file's metadata and hands it to
 * Glide as an in-memory stream. loadData points the MediaMetadataRetriever at the model's path and
 * extracts the picture bytes. It then reports the outcome through exactly one callback, either
 * onDataReady or onLoadFailed. cleanup releases the retriever. The retriever is created once in
 * the constructor and never recreated.
 */
package audiocover;

import android.media.MediaMetadataRetriever;
import android.util.Log;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.data.DataFetcher;

import java.io.ByteArrayInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;

import kotlin.jvm.internal.Intrinsics;

public final class AudioCoverFetcher implements DataFetcher<InputStream> {

    public final AudioCover model;
    public final MediaMetadataRetriever retriever;

    public AudioCoverFetcher(AudioCover model) {
        super();
        Intrinsics.checkNotNullParameter(model, "model");
        this.model = model;
        this.retriever = new MediaMetadataRetriever();
    }

    @Override
    public void cancel() {
    }

    @Override
    public void loadData(Priority priority, DataFetcher.DataCallback<? super InputStream> callback) {
        Intrinsics.checkNotNullParameter(priority, "priority");
        Intrinsics.checkNotNullParameter(callback, "callback");
        try {
            // A null path is reported as a missing file instead of being passed to setDataSource.
            if (this.model.path == null) {
                callback.onLoadFailed(new FileNotFoundException());
                return;
            }

            this.retriever.setDataSource(this.model.path);
            // getEmbeddedPicture returns null when the file carries no picture, and that case is
            // reported as a failure rather than as empty data.
            byte[] embeddedPicture = this.retriever.getEmbeddedPicture();
            if (embeddedPicture != null) {
                ByteArrayInputStream stream = new ByteArrayInputStream(embeddedPicture);
                callback.onDataReady(stream);
            }
            else {
                Exception exception = new Exception("embeddedPicture doesn't exist");
                callback.onLoadFailed(exception);
            }
        }
        catch (Exception e) {
            // Any exception from setDataSource or extraction, such as an invalid or unreadable
            // path, goes to the callback instead of propagating to Glide's caller.
            callback.onLoadFailed(e);
        }
    }

    @Override
    public void cleanup() {
        try {
            Log.d("AudioCoverFetch", "cleanup: ");
            this.retriever.release();
        }
        catch (Throwable th) {
            // sneakyThrow never returns; the throw keyword only lets this line compile as a
            // statement that ends the method.
            throw sneakyThrow(th);
        }
    }

    @Override
    public DataSource getDataSource() {
        // LOCAL tells Glide the bytes were read from the device rather than fetched remotely.
        return DataSource.LOCAL;
    }

    @Override
    public Class<InputStream> getDataClass() {
        return InputStream.class;
    }

    // release() may declare a checked exception; rethrow it unchanged without declaring it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
