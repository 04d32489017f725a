package app.profile.edit;

import org.json.JSONObject;

import app.login.finger.StringUtils;
import app.passport.bridge.http.request.ResultCallback;
import fingerprint.core.FingerPrintUtils;

/**
 * Receives the avatar upload response. When upload is true, the parsed url is set as the avatar through
 * updateIcon before success is reported; otherwise success is reported at once.
 */
public class AvatarUploadCallback implements ResultCallback<JSONObject> {
    public final AvatarUploader uploader;
    public final boolean upload;

    public AvatarUploadCallback(AvatarUploader uploader, boolean upload) {
        this.uploader = uploader;
        this.upload = upload;
    }

    @Override
    public void onSuccess(JSONObject json) {
        // A null response counts as a failed request, so the handler gets message 2.
        if (json == null) {
            onFailed(null);
            return;
        }
        String picUrl = AvatarUploader.parsePicUrl(json.toString());
        // With no handler set, a successful response is dropped without any message.
        if (this.uploader.handler != null) {
            if (!StringUtils.isEmpty(picUrl)) {
                // message 1 carries the picture url, message 2 reports a failure
                if (this.upload) {
                    FingerPrintUtils.updateIcon(picUrl, new UploadResultCallback(this.uploader, picUrl));
                } else {
                    this.uploader.handler.obtainMessage(1, picUrl).sendToTarget();
                }
            } else {
                this.uploader.handler.sendEmptyMessage(2);
            }
        }
    }

    @Override
    public void onFailed(Object error) {
        this.uploader.handler.sendEmptyMessage(2);
    }
}
