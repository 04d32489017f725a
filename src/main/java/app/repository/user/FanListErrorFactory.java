/*
 * Builds the exception used when a fan list fails to load, in the shape of a three-argument
 * callback. The first argument is only checked for null and is never read. A shared INSTANCE
 * serves every caller.
 */
package app.repository.user;

import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class FanListErrorFactory extends Lambda<Throwable> implements Function3<String, String, Throwable, Throwable> {

    public static final FanListErrorFactory INSTANCE = new FanListErrorFactory();

    public FanListErrorFactory() {
        super(3);
    }

    @Override
    public final Throwable invoke(String ignored, String msg, Throwable cause) {
        Intrinsics.checkNotNullParameter(ignored, "$noName_0");
        // A null message falls back to a fixed text, while any non-null one, even an empty one, is
        // kept. The cause is passed on unchanged, and the result is a FollowListException, not a
        // fan-specific type.
        return new UserApi.FollowListException(msg == null ? "获取粉丝列表失败" : msg, cause);
    }
}
