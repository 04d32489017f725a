/*
 * Countdown of the given milliseconds with a one-second interval. Its ticks do nothing, and when
 * it ends it calls SplashADFragment.onCountdownFinished on the fragment that owns it.
 */
package app.launcher;

import android.os.CountDownTimer;

public final class SplashCountDownTimer extends CountDownTimer {

    public final SplashADFragment owner;

    public SplashCountDownTimer(SplashADFragment owner, long millisInFuture) {
        super(millisInFuture, 1000);
        this.owner = owner;
    }

    @Override
    public void onFinish() {
        SplashADFragment.onCountdownFinished(owner);
    }

    @Override
    public void onTick(long millisUntilFinished) { }
}
