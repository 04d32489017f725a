package app.share3;

import org.velreren.video.module.icommunication.Callback;

import app.jobs.Job;

/**
 * Stand-in for the submission of the ad token ("baidu_token") that a page's share carries to the
 * ad network's conversion service, which is not rebuilt here (README): the job runs in the
 * "baidu_action" queue and tells the callback that no conversion service is there.
 */
public class ShareTokenTask extends Job<Object, String> {
    public final String token;
    public final Callback<String> callback;

    public ShareTokenTask(String token, Callback<String> callback) {
        super(String.class);
        this.token = token;
        this.callback = callback;
    }

    @Override
    public String onRun(Object... params) {
        return null;
    }

    @Override
    public void onPostExecutor(String result) {
        if (callback != null) {
            callback.onFail("no conversion service for the token");
        }
    }
}
