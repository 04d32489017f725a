package app.share3;

import android.content.Context;

import share.toast.ToastHelper;

/** Shows a text toast; ShareUtils posts it to the main thread. */
public class ShowMessageTask implements Runnable {
    public final Context context;
    public final String message;

    public ShowMessageTask(Context context, String message) {
        this.context = context;
        this.message = message;
    }

    @Override
    public void run() {
        ToastHelper.showToast(context, message);
    }
}
