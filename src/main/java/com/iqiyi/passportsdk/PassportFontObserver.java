package com.iqiyi.passportsdk;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;

import app.passport.helper.AuthChecker;
import passport.runtime.PassportUtils;
import passport.statistics.LoginStatistics;

/**
 * Turns per-activity start and stop callbacks into one ON_START when the first activity starts and
 * one ON_STOP when the last one stops. It only reacts once lifecycleCallbacks has been registered
 * with the Application.
 */
public class PassportFontObserver implements LifecycleOwner {
    public final LifecycleRegistry lifecycleRegistry = new LifecycleRegistry(this);
    public final Application.ActivityLifecycleCallbacks lifecycleCallbacks = new Application.ActivityLifecycleCallbacks() {
        public int startCount = 0;
        public boolean started = false;

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        }

        @Override
        public void onActivityStarted(Activity activity) {
            // If more stops than starts were seen, the count is clamped back to zero so this start
            // still counts as the first.
            if (startCount < 0) {
                startCount = 0;
            }
            startCount++;
            if (startCount >= 1) {
                // started keeps ON_START from being sent again while several activities are
                // started.
                if (!started) {
                    lifecycleRegistry.a(Lifecycle.Event.ON_START);
                    started = true;
                }
            }
        }

        @Override
        public void onActivityResumed(Activity activity) {
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivityStopped(Activity activity) {
            startCount--;
            // While switching activities the new one starts before the old one stops, so the count
            // goes 1, 2, 1 and no ON_STOP is sent.
            if (startCount <= 0) {
                if (started) {
                    lifecycleRegistry.a(Lifecycle.Event.ON_STOP);
                    started = false;
                }
            }
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
        }
    };

    @Override
    public Lifecycle getLifecycle() {
        return lifecycleRegistry;
    }

    public static abstract class AbstractAppLifecycleObserver implements LifecycleObserver {
        @Override
        public void onStateChanged(LifecycleOwner source, Lifecycle.Event state) {
            if (state == Lifecycle.Event.ON_START) {
                LoginStatistics.logMessage("AuthChecker-->", "onBackToFont");
                if (!AuthChecker.isFirstInitEndState()) {
                    LoginStatistics.logMessage("AuthChecker-->", "isFirstInitEnd not end ,so return");
                    return;
                }
                long timeLast = PassportUtils.getLongValue("PSDK_LAST_CHECK_AUTHCOOKIE_TIME", 0L, "com.iqiyi.passportsdk.SharedPreferences");
                long timeNow = System.currentTimeMillis();
                // The preference is in minutes: 5 gives 5 * 60 * 1000 = 300000 ms. With the
                // default 0, any positive elapsed time passes. A missing last-check time reads as
                // 0, so the first foregrounding always checks.
                long durationTime = PassportUtils.getIntValue("PSDK_IOS_SWITCH_DURATION", 0, "default_sharePreference") * 60 * 1000L;
                if ((timeNow - timeLast) > durationTime) {
                    // The timestamp is saved before the requests, so a failed request still delays
                    // the next check by the full interval.
                    PassportUtils.putLongValue("PSDK_LAST_CHECK_AUTHCOOKIE_TIME", timeNow, "com.iqiyi.passportsdk.SharedPreferences");
                    AuthChecker.refreshSelfInfo(false);
                    AuthChecker.requestMobileLoginKey();
                    return;
                }
                LoginStatistics.logMessage("AuthChecker-->", "onBackToFont within 5 minute");
            } else if (state == Lifecycle.Event.ON_STOP) {
                LoginStatistics.logMessage("AuthChecker-->", "onFontToBack");
            }
        }
    }
}
