/*
 * Holds one loader per LoaderType and picks which one serves a request. Its constructor registers
 * a Fresco loader built on an OkHttp client from the config; the legacy and Glide loaders stay
 * null unless registered later.
 */
package app.image;

import android.widget.ImageView;

import com.facebook.drawee.view.SimpleDraweeView;

import app.image.fresco.FrescoImageLoader;

public final class LoaderRegistry {

    public AbstractImageLoader legacyLoader;
    public AbstractImageLoader frescoLoader;
    public AbstractImageLoader glideLoader;
    public ImageLoaderConfig config;

    public LoaderRegistry(ImageLoaderConfig config) {
        this.config = config;
        // Fresco's loader, the one this tree has, on this config's client
        FrescoImageLoader fresco = new FrescoImageLoader(OkHttpClientFactory.createClient(config));
        fresco.applyConfig(config);
        registerLoader(AbstractImageLoader.LoaderType.FRESCO_LOADER, fresco);
    }

    /**
     * Registering a type again replaces the earlier loader.
     */
    public void registerLoader(AbstractImageLoader.LoaderType type, AbstractImageLoader loader) {
        switch (type) {
            case LEGACY_LOADER:
                legacyLoader = loader;
                break;
            case FRESCO_LOADER:
                frescoLoader = loader;
                break;
            case GLIDE_LOADER:
                glideLoader = loader;
                break;
        }
    }

    /**
     * Every accepted view type gets the same choice: Fresco when useFresco holds, otherwise the
     * legacy loader, which may be null. A view that is not an ImageView throws
     * IllegalStateException.
     */
    public AbstractImageLoader selectLoader(ImageRequest request) {
        AbstractImageLoader ret = null;
        if (request.view == null) {
            ret = useFresco() ? frescoLoader : legacyLoader;
        } else if (request.view instanceof SimpleDraweeView) {
            ret = useFresco() ? frescoLoader : legacyLoader;
        } else if (request.view instanceof ImageView) {
            ret = useFresco() ? frescoLoader : legacyLoader;
        } else {
            throw new IllegalStateException("unsupported view type=" + request.view.getClass().getName());
        }
        return ret;
    }

    /**
     * True only when the config enables caching and a Fresco loader is registered.
     */
    public final boolean useFresco() {
        return config.enableCache && frescoLoader != null;
    }

}
