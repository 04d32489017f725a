package app.passport.bridge.login;

import android.app.Activity;
import android.content.Context;

public interface LoginHost {

    void startLogin(Context context);

    void logout(Context context);

    void bindActivity(Activity activity);

    void attachContext(Context context);

    void onLoginResult(int resultState, final String errorCode, String errorMsg, String errorInfo, String qdfp);
}
