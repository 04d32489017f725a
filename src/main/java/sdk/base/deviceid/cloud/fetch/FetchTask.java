package sdk.base.deviceid.cloud.fetch;

import android.content.Context;

/** Runs one cloud id fetch off the main thread. */
public class FetchTask implements Runnable {
    public final CloudIdFetcher fetcher;
    public final Context context;

    public FetchTask(CloudIdFetcher fetcher, Context context) {
        this.fetcher = fetcher;
        this.context = context;
    }

    @Override
    public void run() {
        fetcher.fetch(context);
    }
}
