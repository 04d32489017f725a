package app.passport.bridge.login;

import android.app.Activity;
import android.content.Context;

public interface LoginHost {

    /** Starts the QQ sign-in (ThirdLoginPresenter). */
    void startLogin(Context context);

    /** Starts the one-key (quick) mobile sign-in: the masked number is fetched, then its carrier token is sent. */
    void logout(Context context);

    /** Starts the WeChat sign-in. */
    void bindActivity(Activity activity);

    /** Starts the Weibo sign-in. */
    void attachContext(Context context);

    void onLoginResult(int resultState, final String errorCode, String errorMsg, String errorInfo, String qdfp);
}
