package app.passport.helper;

import android.app.Activity;
import android.view.View;

import account.common.ToastUtils2;

/**
 * Holds an activity, a view and a state so that ToastUtils2.show can run later, e.g. when posted
 * to a Handler.
 */
public final class DelayedViewUpdate implements Runnable {

    public final View view;
    public final Activity activity;
    public final int viewState;

    public DelayedViewUpdate(final Activity activity, final View view, final int viewState) {
        this.activity = activity;
        this.view = view;
        this.viewState = viewState;
    }

    @Override
    public void run() {
        ToastUtils2.show(activity, view, viewState);
    }
}
