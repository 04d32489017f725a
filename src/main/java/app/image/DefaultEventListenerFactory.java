package app.image;

import app.net.metrics.TimingListener;

import okhttp3.Call;
import app.net.EventListener;

/**
 * Creates a new {@link TimingListener} for every call.
 */
public class DefaultEventListenerFactory implements EventListener.Factory {
    @Override
    public EventListener create(Call call) {
        // Each call gets a fresh listener, so timings of concurrent calls stay apart.
        return new TimingListener();
    }

}
