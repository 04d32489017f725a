package app.webcontainer.timing;

import android.net.Uri;

/**
 * Thread named by the caller that carries the URL and timing captured when the sample passed.
 */
public class PingbackThread extends Thread{
    public final TimingCollector mOwner;
    public final String mUrl, mTiming;
    public PingbackThread(TimingCollector owner, String name, String url, String timing) {
        super(name);
        mOwner = owner;
        mUrl = url;
        mTiming = timing;
    }

    public void run() {
        Uri uri = Uri.parse(mUrl);
    }
}
