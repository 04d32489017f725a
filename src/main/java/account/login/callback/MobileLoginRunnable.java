/*
 * Runs the token step of one-tap login, queued on the "Passport" job queue by prefetchMobile,
 * choosing the route by operator. Operator 1 goes through the carrier SDK's AuthnHelper.loginAuth,
 * with its answer wrapped so the caller receives a token string. Operators 2 and 3 reuse the
 * access code from the prefetch through MobileTokenFetcher.fetchToken, which prefetches again
 * first if the stored data has expired.
 */
package account.login.callback;

import android.content.Context;

import androidx.core.util.Pair;

import com.cmic.sso.sdk.auth.AuthnHelper;
import com.cmic.sso.sdk.auth.TokenListener;

import org.velreren.video.module.icommunication.Callback;

import app.login.finger.StringUtils;
import app.passport.bridge.PassportUtil;
import passport.statistics.LoginStatistics;

public class MobileLoginRunnable implements  Runnable {
    public final MobileTokenFetcher fetcher;
    public final Context context;
    public final int simType;
    public final String accessCode;
    public final Callback callback;

    public MobileLoginRunnable(MobileTokenFetcher fetcher, Context context, int simType, String accessCode, Callback callback) {
        this.fetcher = fetcher;
        this.context = context;
        this.simType = simType;
        this.accessCode = accessCode;
        this.callback = callback;
    }

    @Override
    public void run() {
        final int simType = this.simType;
        MobileTokenFetcher fetcher = this.fetcher;
        final Context context = this.context;
        final String accessCode = this.accessCode;
        final Callback callback = this.callback;

        switch (simType) {
            case 1: {
                // The chain runs inside out: the listener is given JsonStringCallback, which turns
                // JSON into text for TokenParseCallback, which parses it, reports it for operator
                // 1 and hands the caller only the "token" field, or null on failure.
                MobileTokenFetcher.TokenParseCallback parseCallback = new MobileTokenFetcher.TokenParseCallback(callback);
                JsonStringCallback jsonCallback = new JsonStringCallback(fetcher, parseCallback);
                long flag = System.currentTimeMillis();
                TokenListener listener = new CmccAuthorityListener(flag, jsonCallback);
                Pair<String, String> cmccKey = PassportUtil.getCmccAppKeyPair();
                if (StringUtils.isEmpty(cmccKey.first) || StringUtils.isEmpty(cmccKey.second)) {
                    // With no app key pair the SDK is not called; the listener is completed with
                    // null at once, so the failure takes the same route as an SDK answer.
                    listener.onGetTokenComplete(null);
                } else {
                    AuthnHelper mAuthnHelper = AuthnHelper.getInstance(context);
                    mAuthnHelper.loginAuth(cmccKey.first, cmccKey.second, listener);
                }
                break;
            }
            case 2:
                // accessCode was read from UserSession by prefetchMobile when this job was queued,
                // not when it runs.
                fetcher.fetchToken(context, 2, accessCode, callback);
                break;
            case 3:
                fetcher.fetchToken(context, 3, accessCode, callback);
                break;
            // Without a known operator no number can be had: the caller hears of the failure.
            default:
                LoginStatistics.logMessage("PsdkMobileLogin--->", "none of useful simType");
                if (callback != null) {
                    callback.onFail(null);
                }
        }
    }
}
