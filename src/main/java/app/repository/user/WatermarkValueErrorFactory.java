/*
 * Singleton three-argument function that builds a UserApi.RejectMessageException from the message
 * and cause, ignoring the code and using a fixed default text when the message is null.
 */
package app.repository.user;

import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Lambda;

public final class WatermarkValueErrorFactory extends Lambda implements Function3 {
    public static final WatermarkValueErrorFactory INSTANCE = new WatermarkValueErrorFactory();

    @Override
    public Object invoke(Object code, Object message, Object cause) {
        String errorMessage = (String) message;
        Throwable error = (Throwable) cause;
        return new UserApi.RejectMessageException(errorMessage == null ? "获取水印开关值失败" : errorMessage, error);
    }

    public WatermarkValueErrorFactory() {
        super(3);
    }
}
