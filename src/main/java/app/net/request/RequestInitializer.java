/*
 * Configures and starts the shared HttpManager singleton. Callers set retries, cacheEnabled and
 * cache before init; init copies them into the Config2, passes it to the manager and then drops
 * it, so later init calls do nothing.
 */
package app.net.request;

import android.content.Context;

import app.net2.HttpManager;
import multilink.request.Initializer;
import net.fendalix.DnsListener;
import net.fendalix.NetEventListener;

public class RequestInitializer implements Initializer {

    public DnsListener policy;
    public Config2 config;
    public HttpManager queue;
    public int retries = 0;
    public boolean cacheEnabled = false;
    public NetEventListener cache = null;

    public RequestInitializer(Config2 config) {
        this.config = config;
        this.queue = HttpManager.InstanceHolder.INSTANCE;
    }

    @Override
    public void init(Context context) {
        if (config != null) {
            Config2 config2 = this.config;
            if (config2 != null) {
                // A non-null cache triggers only the registration of a BuilderListener that points
                // back to this initializer; the cache object itself is not passed on.
                if (cache != null) {
                    config2.listenerMarker = new BuilderListener(this);
                }
                // Zero or negative retries keep the config's own maxRetries, while cacheEnabled is
                // always copied into retryOnFailure.
                if (retries > 0) {
                    config.maxRetries = retries;
                }
                config.retryOnFailure = cacheEnabled;
            }
            queue.init(context, this.config);
            // Clearing config makes init take effect once.
            config = null;
        }
    }

    public static class Config2 extends HttpManager.Config {
    }
}
