package share.config;

import android.content.Context;

import image.callback.ShareImageCallback;

public interface ShareStartCallback {

    /**
     * Single-method callback. Implementations receive the image callback together with the success
     * flag.
     */
    void start(Context context, String s, boolean success, ShareImageCallback callback);

}
