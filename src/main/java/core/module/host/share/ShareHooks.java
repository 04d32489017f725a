package core.module.host.share;

import share.listener.ShareCallback;

/** The host app's listener for share results, set by the app. */
public final class ShareHooks {
    public static volatile ShareCallback shareCallback;

    private ShareHooks() {
    }
}
