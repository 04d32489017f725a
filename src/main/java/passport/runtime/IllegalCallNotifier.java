/*
 * Shows a toast, through the app context, saying the login API was called outside the main
 * process.
 */
package passport.runtime;

import account.common.ToastUtils2;

/**
 * 非法调用提示
 */
public final class IllegalCallNotifier implements Runnable {
    @Override
    public void run() {
        ToastUtils2.show(PassportApi.getAppContext(), "非主进程中非法调用登录API");
    }
}
