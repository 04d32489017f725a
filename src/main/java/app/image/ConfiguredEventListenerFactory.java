package app.image;

import okhttp3.Call;
import app.net.EventListener;

/**
 * Hands every call the {@link EventListener} held by the {@link ImageLoaderConfig}.
 */
public class ConfiguredEventListenerFactory implements EventListener.Factory {
    public final ImageLoaderConfig config;

    /**
     * Constructs a new instance of this factory for the given configuration.
     */
    public ConfiguredEventListenerFactory(ImageLoaderConfig config) {
        this.config = config;
    }

    @Override
    public EventListener create(Call call) {
        // Every call shares the same diskStore listener, so it receives events from concurrent
        // calls together.
        return config.diskStore;
    }
}
