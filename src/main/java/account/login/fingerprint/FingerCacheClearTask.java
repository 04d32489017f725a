/*
 * Runnable that calls the fingerprint registration helper's start step and then its init step, in
 * that order.
 */
package account.login.fingerprint;

import core.finger.FingerRegisterHelper;

public final class FingerCacheClearTask implements Runnable {
    @Override
    public void run() {

        FingerRegisterHelper.startFingerLogin();
        FingerRegisterHelper.initFingerLogin();
    }
}
