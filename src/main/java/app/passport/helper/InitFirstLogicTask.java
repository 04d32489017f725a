package app.passport.helper;

/**
 * Repeated runs are harmless; only the first call gets past the isFirstInit check.
 */
public final class InitFirstLogicTask implements Runnable {
    public void run() {
        AuthChecker.initPassportFirstLogic();
    }
}
