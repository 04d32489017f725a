/*
 * Builds a FollowListException for a failed follow-list load through a three-argument callback. It
 * checks that the unused first argument is non-null and falls back to a fixed message.
 */
package app.repository.user;

import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class FollowListErrorFactory extends Lambda<Throwable> implements Function3<String, String, Throwable, Throwable> {
    public static final FollowListErrorFactory INSTANCE = new FollowListErrorFactory();

    public FollowListErrorFactory() {
        super(3);
    }

    @Override
    public final Throwable invoke(String ignored, String msg, Throwable cause) {
        Intrinsics.checkNotNullParameter(ignored, "$noName_0");
        // This produces the same exception type as FanListErrorFactory, so only this fallback text
        // tells the two failures apart when msg is null.
        return new UserApi.FollowListException(msg == null ? "获取关注列表失败" : msg, cause);
    }
}
