/*
 * Singleton three-argument function that builds a UserApi.FollowListException from the message and
 * cause, ignoring the code; a null message is replaced by a fixed default text.
 */
package app.repository.user;

import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Lambda;

public final class FollowListErrorFactory2 extends Lambda implements Function3 {
    public static final FollowListErrorFactory2 INSTANCE = new FollowListErrorFactory2();

    @Override
    public Object invoke(Object code, Object message, Object cause) {
        String errorMessage = (String) message;
        Throwable error = (Throwable) cause;
        return new UserApi.FollowListException(errorMessage == null ? "获取关注列表失败" : errorMessage, error);
    }

    public FollowListErrorFactory2() {
        super(3);
    }
}
