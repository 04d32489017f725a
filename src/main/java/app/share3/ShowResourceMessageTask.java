package app.share3;

import android.content.Context;

import share.toast.ToastHelper;

/** Shows the toast of a string resource; ShareUtils posts it to the main thread. */
public class ShowResourceMessageTask implements Runnable {
    public final Context context;
    public final int resId;

    public ShowResourceMessageTask(Context context, int resId) {
        this.context = context;
        this.resId = resId;
    }

    @Override
    public void run() {
        ToastHelper.showToastById(context, resId);
    }
}
