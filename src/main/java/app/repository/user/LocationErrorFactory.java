/*
 * Turns a failed province/city list load into a LocationListException through a shared
 * three-argument callback. A null message is replaced by a fixed text, and the unused first
 * argument must still be non-null.
 */
package app.repository.user;

import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class LocationErrorFactory extends Lambda<Throwable> implements Function3<String, String, Throwable, Throwable> {
    public static final LocationErrorFactory INSTANCE = new LocationErrorFactory();

    public LocationErrorFactory() {
        super(3);
    }

    @Override
    public final Throwable invoke(String ignored, String msg, Throwable cause) {
        Intrinsics.checkNotNullParameter(ignored, "$noName_0");
        return new UserApi.LocationListException(msg == null ? "获取地理列表失败" : msg, cause);
    }
}
