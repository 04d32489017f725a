/*
 * Adapts IqidFetcher.fetchIqid to a Runnable, capturing the owner and the Context so the fetch can
 * be handed to any thread or executor.
 */
package app.net.request3;

import android.content.Context;

public class LoadTask implements Runnable {

    public final IqidFetcher owner;
    public final Context context;

    public LoadTask(IqidFetcher owner, Context context) {
        this.owner = owner;
        this.context = context;
    }

    @Override
    public void run() {
        owner.fetchIqid(context);
    }
}
