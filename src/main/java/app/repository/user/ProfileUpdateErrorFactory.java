/*
 * Singleton three-argument function that builds a UserApi.FollowActionException from the message
 * and cause, ignoring the code and putting a fixed default text in place of a null message.
 */
package app.repository.user;

import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Lambda;

public final class ProfileUpdateErrorFactory extends Lambda implements Function3 {
    public static final ProfileUpdateErrorFactory INSTANCE = new ProfileUpdateErrorFactory();

    @Override
    public Object invoke(Object code, Object message, Object cause) {
        String errorMessage = (String) message;
        Throwable error = (Throwable) cause;
        return new UserApi.FollowActionException(errorMessage == null ? "更新个人信息失败" : errorMessage, error);
    }

    public ProfileUpdateErrorFactory() {
        super(3);
    }
}
