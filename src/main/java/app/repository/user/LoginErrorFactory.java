/*
 * Singleton three-argument function that builds a UserApi.WatermarkException from the message and
 * cause, ignoring the code; a null message becomes a fixed default text.
 */
package app.repository.user;

import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Lambda;

public final class LoginErrorFactory extends Lambda implements Function3 {
    public static final LoginErrorFactory INSTANCE = new LoginErrorFactory();

    @Override
    public Object invoke(Object code, Object message, Object cause) {
        String errorMessage = (String) message;
        Throwable error = (Throwable) cause;
        return new UserApi.WatermarkException(errorMessage == null ? "登录失败" : errorMessage, error);
    }

    public LoginErrorFactory() {
        super(3);
    }
}
