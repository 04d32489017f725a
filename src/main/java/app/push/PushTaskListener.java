/*
 * An empty PushCallback; a non-null instance lets negotiation start channels.
 */
package app.push;

import push.callback.PushCallback;

public final class PushTaskListener implements PushCallback {
    public PushTaskListener() {
    }
}
