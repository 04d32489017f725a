/*
 * Tracks whether the first account check after startup has finished, and drives that check and
 * later refreshes. startPassportFirstLogic clears the firstInitEnded flag. Eight seconds later it
 * checks the login and the device type, refreshes user info with the stored auth cookie, and on
 * success renews and revokes with that cookie. Each branch that ends this chain, and each of its
 * request callbacks, sets the flag back to true. registerAppLifecycleObserver hooks returns to the
 * foreground; these refresh again only once the flag is true and the configured interval has
 * passed.
 */
package com.iqiyi.passportsdk.utils;

import android.app.Application;

import com.iqiyi.passportsdk.PassportFontObserver;

import lib.core.base.callback.RequestCallback;
import lib.core.base.module.info.InfoPreloader;
import lib.core.account.passport.PassportAuth;
import lib.core.account.passport.PassportState;
import lib.core.account.passport.cache.LocalCacheCleaner;
import lib.core.account.passport.manager.PassportManager;
import lib.core.account.passport.utils.ApiErrorRecorder;
import lib.core.account.passport.utils.PassportHelper;
import lib.core.account.passport.utils.PassportLog;
import lib.core.account.passport.utils.PassportPingback;
import lib.core.account.passport.utils.PassportPrefs;
import lib.core.account.passport.thread.pool.PassportThreadPool;

public class AuthChecker {

    /**
     * Set to false when the first check starts and to true when it ends; volatile so a write made
     * on one thread, such as in the delayed task or a callback, is seen by readers on other
     * threads.
     */
    public static volatile boolean firstInitEnded = false;
    /**
     * Lets only the first call of initPassportFirstLogic run the refresh; any later call just
     * marks the first init as ended.
     */
    public static volatile boolean isFirstLogic = true;

    public static boolean isFirstInitEnd() {
        PassportLog.d("AuthChecker-->", "isFirstInitEnd : " + firstInitEnded);
        return firstInitEnded;
    }

    /**
     * 这个方法不准确，只是告诉你第一次初始化完成过没有，但不能代表当前是否初始化完
     * 如果要看当前是否初始化完成，只能锁了
     */
    public static boolean isFirstInitDone() {
        return isFirstInitEnd();
    }

    public static void setFirstInitEnd(boolean firstInitEnded) {
        PassportLog.d("AuthChecker-->", "setFirstInitEnd : " + firstInitEnded);
        AuthChecker.firstInitEnded = firstInitEnded;
    }

    public static void startFirstLogic() {
        initPassportFirstLogic();
    }

    /**
     * An empty stored device type, such as before one was ever saved, counts as unchanged;
     * otherwise the stored and current types must be equal.
     */
    public static boolean isDeviceTypeUnchanged() {
        String lastDeviceType = PassportPrefs.getLastDeviceType();
        String nowDeviceType = PassportHelper.getDeviceType();
        if (PassportHelper.isEmpty(lastDeviceType)) {
            PassportLog.d("AuthChecker-->", "last deviceType is null");
            return true;
        }
        PassportLog.d("AuthChecker-->", "last deviceType is: " + lastDeviceType + " and now is: " + nowDeviceType);
        return lastDeviceType.equals(nowDeviceType);
    }


    public static void refreshAuthState() {
        refreshAuthStateAndClear();
    }


    /**
     * Runs refreshUserInfoForFirstEnter directly on the calling thread.
     */
    public static void refreshUserInfoForFirstEnterAsync() {
        refreshUserInfoForFirstEnter();
    }


    public static void clearLocalData() {
        clearLocalCache();
    }


    public static void releaseSessionQuietly() {
        releaseSession();
    }

    /**
     * synchronized with isFirstLogic so that only one caller ever reaches refreshSelfInfo(true);
     * every later caller sets firstInitEnded to true and returns.
     */
    public static synchronized void initPassportFirstLogic() {
        if (!isFirstLogic) {
            isFirstLogic = false;
            PassportLog.d("AuthChecker-->", "initPassportFirstLogic is not first ,so return");
            AuthChecker.setFirstInitEnd(true);
            return;
        }
        isFirstLogic = false;
        refreshSelfInfo(true);
    }

    public static void releaseSession() {
        PassportManager.getInstance().release();
    }

    /**
     * Clears firstInitEnded before scheduling, so foreground refreshes and refreshSelfInfo(false)
     * are skipped during the 8000 ms delay and until the check finishes.
     */
    public static void startPassportFirstLogic() {
        PassportLog.d("AuthChecker-->", "initPassportFirstLogic start");
        AuthChecker.setFirstInitEnd(false);
        PassportThreadPool.executeDelayed(new Runnable() {
            @Override
            public void run() {
                AuthChecker.refreshUserInfoForFirstEnterAsync();
                // These run as soon as refreshUserInfoForFirstEnter returns; that method does not
                // wait for any refresh callback.
                AuthChecker.clearLocalData();
                AuthChecker.releaseSessionQuietly();
            }
        }, 8000);
    }


    public static void clearLocalCache() {
        LocalCacheCleaner.clear();
    }

    /**
     * refreshSelfInfo(false) does nothing while the first check is unfinished or when there is no
     * cookie, but the local cache is cleared either way.
     */
    public static void refreshAuthStateAndClear() {
        AuthChecker.refreshSelfInfo(false);
        AuthChecker.clearLocalCache();
    }

    public static void refreshUserInfoForFirstEnter() {
        PassportLog.d("AuthChecker-->", "refreshUserInfoAsyncForFirstEnter enter");
        if (PassportState.isLoggedIn()) {
            if (isDeviceTypeUnchanged()) {
                PassportThreadPool.execute(new Runnable() {
                    @Override
                    public void run() {
                        InfoPreloader.preload();
                        AuthChecker.startFirstLogic();
                    }
                });
            } else {
                // The device type differs from the stored one, so auth is marked expired, user
                // info is cleared and reported under BBB001 with no request, and the first init
                // ends here because no callback will end it.
                PassportState.setAuthExpired(true);
                PassportState.MutualInvoker.clearUserInfo("","BBB001");
                ApiErrorRecorder.getInstance().record("deviceTypeChange", "deviceTypeChange", "");
                PassportPingback.sendEvent("AuthCheckerRfInfo");
                AuthChecker.setFirstInitEnd(true);
                reportAuthFailure("BBB001");
            }
        } else {
            AuthChecker.setFirstInitEnd(true);
            PassportLog.d("AuthChecker-->", "current user is logout, so not update info");
        }
    }

    public static void renewAuth(String authCookie) {
        renewAuthCookie(authCookie);
    }

    public static void revokeSession(String authCookie) {
        revokeSessionIfActive(authCookie);
    }

    /**
     * Only A00001 and A00005 count; null or any other code gives false, because equals is called
     * on the literal.
     */
    public static boolean isAuthErrorCode(String code) {
        return "A00001".equals(code) || "A00005".equals(code);
    }

    public static void revokeSessionIfActive(String authCookie) {
        // Revokes unless the session state is 1; the null callback means the result is not
        // observed.
        if (PassportManager.getInstance().getSessionState()!= 1) {
            PassportManager.getInstance().revokeSession(authCookie, null);
        }
    }

    /**
     * All three callbacks set firstInitEnded to true, so on the success path of
     * refreshSelfInfo(true) the first init ends only when this renew request answers; auth error
     * codes also clear user info first.
     */
    public static void renewAuthCookie(final String authCookie) {
        PassportManager.getInstance().renewAuthCookie(authCookie, new RequestCallback() {
            @Override
            public void onNetworkError() {
                AuthChecker.markFirstInitEnd(true);
            }

            @Override
            public void onFailed(String failureCode, String failureMsg) {
                if (AuthChecker.isAuthErrorCode(failureCode)) {
                    PassportState.MutualInvoker.clearUserInfo(failureMsg,failureCode);
                }
                PassportLog.d("AuthChecker-->", "renewAuthCookie failed: " + failureCode);
                AuthChecker.markFirstInitEnd(true);
            }

            @Override
            public void onSuccess() {
                PassportLog.d("AuthChecker-->", "renewAuthCookie success");
                AuthChecker.markFirstInitEnd(true);
            }
        }, true);
    }

    public static void reportAuthFailure(String failureCode) {
        PassportPingback.sendLogoutReason("", failureCode);
    }

    public static void markFirstInitEnd(boolean firstInitEnd) {
        AuthChecker.setFirstInitEnd(firstInitEnd);
    }

    /**
     * first is true only from initPassportFirstLogic. Only then do the callbacks send pingbacks
     * and end the first init; with first false, an auth error still expires and clears the user.
     */
    public static void refreshSelfInfo(final boolean first) {
        final String authCookie = PassportAuth.getAuthCookie();
        // With no cookie there is nothing to refresh; only a first call must end the init here,
        // otherwise the flag would stay false.
        if (PassportHelper.isEmpty(authCookie)) {
            PassportLog.d("AuthChecker-->", "authcookie is null , so return");
            if (first) {
                AuthChecker.setFirstInitEnd(true);
            }
            return;
        }
        // A non-first refresh is skipped while the first check is unfinished, so foreground
        // refreshes never run alongside it; a first refresh always goes ahead.
        if (!first && !isFirstInitEnd()) {
            PassportLog.d("AuthChecker-->", "is not first time or renew is not end, so return " +
                    " : isFirst : " + first + " isFirstInitEnd : " + isFirstInitEnd());
            return;
        }
        PassportManager.getInstance().refreshUserInfo(false, authCookie, false, "", false, true, new RequestCallback() {
            @Override
            public void onNetworkError() {
                PassportLog.d("AuthChecker-->", "refresh selfInfo error, onNetworkError");
                if (first) {
                    ApiErrorRecorder.getInstance().record("onNetworkError", "onNetworkError", "info.action");
                    PassportPingback.sendNetworkError("AcOnNetworkError");
                    AuthChecker.markFirstInitEnd(true);
                }
            }

            @Override
            public void onFailed(final String failureCode, final String failureMsg) {
                PassportLog.d("AuthChecker-->", "refresh selfInfo error, code :" + failureCode + "msg: " + failureMsg);
                // The expired flag is set inside this callback, while clearing user info is posted
                // to PassportHelper.mainHandler and runs later on that handler's thread.
                if (AuthChecker.isAuthErrorCode(failureCode)) {
                    PassportState.setAuthExpired(true);
                    PassportHelper.mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            PassportState.MutualInvoker.clearUserInfo(failureMsg, failureCode);
                        }
                    });
                }
                if (first) {
                    PassportPingback.sendResult(failureCode, failureMsg, "info.action");
                    AuthChecker.markFirstInitEnd(true);
                }
            }

            @Override
            public void onSuccess() {
                if (first) {
                    PassportPingback.sendResult("A00000", "success", "info.action");
                    // refresh success , renew authcookie
                    renewAuth(authCookie);
                    // Starts right after renewAuth without waiting for its callback; both use the
                    // cookie read at the start of this refresh.
                    revokeSession(authCookie);
                }
            }
        });
    }

    /**
     * 检测是回到了前台，我们要刷新userinfo，当然，如果当前正在刷新userinfo，我们应该尽量忽略用户回到前台这个动作
     */
    public static void registerAppLifecycleObserver(Application application) {
        PassportFontObserver fontObserver = new PassportFontObserver();
        fontObserver.register(application);
        fontObserver.setObserver(new PassportFontObserver.AbstractAppLifecycleObserver() {
            @Override
            public void onBackToFont() {
                PassportLog.d("AuthChecker-->", "onBackToFont");
                // Ignores returns to the foreground until the first check has ended.
                if (!isFirstInitDone()) {
                    PassportLog.d("AuthChecker-->", "isFirstInitEnd not end ,so return");
                    return;
                }
                long lastTime = PassportPrefs.getLastRefreshTime();
                long now = System.currentTimeMillis();
                // With an interval of 5 minutes the limit is 300000 ms, so a return 200000 ms
                // after the last refresh is skipped and one 300001 ms after goes ahead. The time
                // is saved before refreshing, so the next interval counts from here even if the
                // refresh does nothing.
                if (now - lastTime > PassportPrefs.getRefreshIntervalMinutes() * 60 * 1000L) {
                    PassportPrefs.setLastRefreshTime(now);
                    AuthChecker.refreshAuthState();
                } else {
                    PassportLog.d("AuthChecker-->", "onBackToFont within 5 minute");
                }
            }

            @Override
            public void onFontToBack() {
                PassportLog.d("AuthChecker-->", "onFontToBack");
            }
        });
    }

}
