/*
 * Runnable that runs the finger-login enable check, then the device checks and install-time
 * bookkeeping.
 */
package passport.finger;

/**
 * Description: 指纹登录初始化
 */
public final class FingerInitTask implements Runnable {
    @Override
    public void run() {
        FingerLoginHelper.startFingerLogin();
        FingerLoginHelper.initFingerLogin();
    }
}
