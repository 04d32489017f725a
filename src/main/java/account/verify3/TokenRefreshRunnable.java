/*
 * Delayed task that applies the presenter's check result when shouldShowResult allows;
 * TokenSuccessCallback posts it three seconds after a token arrives.
 */
package account.verify3;

public class TokenRefreshRunnable implements Runnable {
    public final PhoneSafetyInspectionFragment presenter;

    public TokenRefreshRunnable(PhoneSafetyInspectionFragment phoneInspectActFragment) {
        presenter = phoneInspectActFragment;
    }

    @Override public void run() {
        if (presenter.shouldShowResult()) {
            presenter.applyCheckResult();
        }
    }
}
