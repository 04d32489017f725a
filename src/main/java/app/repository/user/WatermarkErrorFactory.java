/*
 * Singleton three-argument function that builds an ApiException2 keeping the error code, the
 * message (or a fixed default text when null) and the cause. Each argument is cast, so a
 * non-String code or message throws ClassCastException.
 */
package app.repository.user;

import app.chat.net.ApiException2;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Lambda;

public final class WatermarkErrorFactory extends Lambda implements Function3 {
    public static final WatermarkErrorFactory INSTANCE = new WatermarkErrorFactory();

    @Override
    public Object invoke(Object code, Object message, Object cause) {
        String errorCode = (String) code;
        String errorMessage = (String) message;
        Throwable error = (Throwable) cause;
        return new ApiException2(errorCode, errorMessage == null ? "水印开关设置失败" : errorMessage, error);
    }

    public WatermarkErrorFactory() {
        super(3);
    }
}
