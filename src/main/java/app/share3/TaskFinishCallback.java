package app.share3;

import org.velreren.video.module.icommunication.Callback;

import share.log.ShareLog;

/** Logs how the submission of a share's ad token ended; the share goes on either way. */
public class TaskFinishCallback extends Callback<String> {
    @Override
    public void onSuccess(String result) {
        ShareLog.log("RequestUtils", "baidu token submitted: ", result);
    }

    @Override
    public void onFail(Object error) {
        ShareLog.log("RequestUtils", "baidu token not submitted: ", error);
    }
}
