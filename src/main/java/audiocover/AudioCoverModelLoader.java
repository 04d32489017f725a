/*
 * Glide model loader that accepts every AudioCover. For each request it pairs an ObjectKey
 * wrapping the model with a new AudioCoverFetcher. Width, height and options are ignored, so the
 * key, which relies on AudioCover's path-based equals and hashCode, varies only with the path.
 */
package audiocover;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.signature.ObjectKey;

import java.io.InputStream;

import kotlin.jvm.internal.Intrinsics;

public final class AudioCoverModelLoader implements ModelLoader<AudioCover, InputStream> {

    @Override
    public ModelLoader.LoadData<InputStream> buildLoadData(AudioCover model, int width, int height, Options options) {
        Intrinsics.checkNotNullParameter(model, "model");
        Intrinsics.checkNotNullParameter(options, "options");
        return new ModelLoader.LoadData<>(new ObjectKey(model), new AudioCoverFetcher(model));
    }

    @Override
    public boolean handles(AudioCover model) {
        Intrinsics.checkNotNullParameter(model, "model");
        return true;
    }
}
