/*
 * Accepts every share and does nothing when asked to perform it, so no result is ever reported.
 */
package app.share.callback2;

import android.content.Context;

import org.velreren.android.corejar.deliver.share.ShareBean;

public class NoOpShare extends HttpResponse2 {
    @Override
    public void doShare(Context context, ShareBean bean) {
    }

    @Override
    public boolean canShare(Context context, ShareBean bean) {
        return true;
    }
}
