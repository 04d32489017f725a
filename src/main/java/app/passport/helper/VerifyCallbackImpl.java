package app.passport.helper;

import com.iqiyi.qyverificationcenter.interfaces.VerifyCallBack;

import app.passport.bridge.http.request.ResultCallback;

public final class VerifyCallbackImpl implements VerifyCallBack {
    public VerifyCallbackImpl(final ResultCallback callback) {
        super();
    }
}
