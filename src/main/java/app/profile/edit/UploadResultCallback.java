/*
 * Reports the result of setting the avatar url: success posts message 1 carrying the url to the
 * uploader's handler, and failure posts message 2 carrying the error object.
 */
package app.profile.edit;

import android.os.Message;

import app.passport.bridge.http.request.ResultCallback;

public class UploadResultCallback implements ResultCallback<Void> {
    public final String iconUrl;
    public final AvatarUploader uploader;

    public UploadResultCallback(AvatarUploader uploader, String iconUrl) {
        this.uploader = uploader;
        this.iconUrl = iconUrl;
    }

    @Override
    public void onSuccess(Void v) {
        this.uploader.handler.obtainMessage(1, this.iconUrl).sendToTarget();
    }

    @Override
    public void onFailed(Object result) {
        // Unlike the failure path in AvatarUploadCallback, this one attaches the error object to
        // the message.
        Message msg = Message.obtain();
        msg.what = 2;
        msg.obj = result;
        this.uploader.handler.sendMessage(msg);
    }
}
