/*
 * Runs the number prefetch for one operator and routes the raw SDK answer to the caller's callback
 * through an operator-specific adapter, each given its start time. Operator 1 calls
 * AuthnHelper.getPhoneInfo on the thread running this job; operators 2 and 3 initialise their
 * helper and run the prefetch on the main looper, posting a task to mainHandler when called from
 * another thread. startPrefetch queues it with a CommonPrefetchMobileCallback, and an unknown
 * operator fails straight into that callback.
 */
package account.login.callback;

import android.content.Context;
import android.os.Looper;

import androidx.core.util.Pair;

import com.cmic.sso.sdk.auth.AuthnHelper;
import com.cmic.sso.sdk.auth.TokenListener;

import org.velreren.video.module.icommunication.Callback;

import app.login.finger.StringUtils;
import app.passport.bridge.PassportUtil;
import passport.statistics.LoginStatistics;

public class PrefetchRunnable implements Runnable {
    public final MobileTokenFetcher fetcher;
    public final Context context;
    public final int simType;
    public final Callback callback;

    public PrefetchRunnable(MobileTokenFetcher fetcher, Context context, int simType, Callback callback) {
        this.fetcher = fetcher;
        this.context = context;
        this.simType = simType;
        this.callback = callback;
    }

    @Override
    public void run() {
        final int simType = this.simType;
        MobileTokenFetcher fetcher = this.fetcher;
        final Context context = this.context;
        final Callback callback = this.callback;

        long startTime;
        switch (simType) {
            case 1:
            {
                // startTime is taken inside each branch so each adapter measures from just before
                // its own SDK call.
                startTime = System.currentTimeMillis();
                MobileLoginCallback sdkCallback = new MobileLoginCallback(fetcher, callback, startTime);

                long flag = System.currentTimeMillis();
                AuthnHelper mAuthnHelper = AuthnHelper.getInstance(context);
                TokenListener listener = new CmccPrefetchListener(flag, sdkCallback);
                Pair<String, String> cmccKey = PassportUtil.getCmccAppKeyPair();
                // Missing keys skip the SDK: the listener is completed with null so the failure
                // takes the same route as an SDK answer.
                if (StringUtils.isEmpty(cmccKey.first) || StringUtils.isEmpty(cmccKey.second)) {
                    LoginStatistics.logMessage("CmccHelper---> ", "final cmcc appId or appKey is empty ,so return failed");
                    listener.onGetTokenComplete(null);
                } else {
                    mAuthnHelper.getPhoneInfo(cmccKey.first, cmccKey.second, listener);
                }
                break;
            }
            case 2:
            {
                startTime = System.currentTimeMillis();
                QuickLoginCallback sdkCallback = new QuickLoginCallback(fetcher, callback, startTime);
                CuccLoginHelper.initSdk(context);
                // Initialisation runs on this job's thread, but the prefetch call itself must be
                // on the main looper: it is made directly when already there, else wrapped in a
                // task posted to mainHandler.
                if (Looper.myLooper() == Looper.getMainLooper()) {
                    CuccLoginHelper.prefetchPhone(context, sdkCallback);
                } else {
                    CuccLoginTask runnable = new CuccLoginTask(context, sdkCallback);
                    StringUtils.mainHandler.post(runnable);
                }
                break;
            }
            case 3:
            {
                startTime = System.currentTimeMillis();
                ThirdLoginCallback sdkCallback = new ThirdLoginCallback(fetcher, callback, startTime);
                CtccLoginHelper.initSdk();
                if (Looper.myLooper() == Looper.getMainLooper()) {
                    CtccLoginHelper.prefetchPhone(context, sdkCallback);
                } else {
                    CtccLoginTask runnable = new CtccLoginTask(context, sdkCallback);
                    StringUtils.mainHandler.post(runnable);
                }
                break;
            }
            // An unknown operator has no SDK to ask, so failure is reported at once on this
            // thread.
            default:
                if (callback != null) {
                    callback.onFail(null);
                }
                break;
        }
    }
}
