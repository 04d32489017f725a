package share.api;

import android.content.Context;

import org.velreren.android.corejar.deliver.share.ShareBean;

/**
 * What the share panel reports to: a tap on a channel of the panel, with the bean being shared.
 */
public interface ShareTarget {
    void onShareItemClick(Context context, ShareBean shareBean, String channel);
}
