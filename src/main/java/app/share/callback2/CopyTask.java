package app.share.callback2;

import android.content.Context;

import org.velreren.android.corejar.deliver.share.ShareBean;

/**
 * Runs the clipboard copy of bean.shareUrl. LinkShare posts it to ShareExecutor.handler when it is called
 * off the main thread.
 */
public class CopyTask implements Runnable {
    public final LinkShare handler;
    public final Context context;
    public final ShareBean bean;

    public CopyTask(LinkShare handler, Context context, ShareBean bean) {
        this.handler = handler;
        this.context = context;
        this.bean = bean;
    }

    @Override
    public void run() {
        handler.copyToClipboard(context, bean, bean.shareUrl);
    }
}
