/*
 * Singleton three-argument function that builds a UserApi.DataCenterException, the same type the
 * follow factory returns, but with its own default text for a null message; the code is ignored.
 */
package app.repository.user;

import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Lambda;

public final class UnfollowErrorFactory extends Lambda implements Function3 {
    public static final UnfollowErrorFactory INSTANCE = new UnfollowErrorFactory();

    @Override
    public Object invoke(Object code, Object message, Object cause) {
        String errorMessage = (String) message;
        Throwable error = (Throwable) cause;
        return new UserApi.DataCenterException(errorMessage == null ? "取消关注失败" : errorMessage, error);
    }

    public UnfollowErrorFactory() {
        super(3);
    }
}
