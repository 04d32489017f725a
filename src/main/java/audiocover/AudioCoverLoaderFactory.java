/*
 * Factory Glide calls to obtain the loader for AudioCover models. build returns a new stateless
 * AudioCoverModelLoader without using the multi-model factory, and teardown has nothing to
 * release.
 */
package audiocover;

import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;

import java.io.InputStream;

import kotlin.jvm.internal.Intrinsics;

public final class AudioCoverLoaderFactory implements ModelLoaderFactory<AudioCover, InputStream> {

    @Override
    public ModelLoader<AudioCover, InputStream> build(MultiModelLoaderFactory multiFactory) {
        Intrinsics.checkNotNullParameter(multiFactory, "multiFactory");
        return new AudioCoverModelLoader();
    }

    @Override
    public void teardown() {
    }
}
