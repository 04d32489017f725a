/*
 * Singleton three-argument function that builds an ApiException2 keeping the error code, the
 * message (or a fixed default text when it is null) and the cause. The code is cast, so it must be
 * a String or null.
 */
package app.repository.user;

import app.chat.net.ApiException2;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Lambda;

public final class ImageUploadErrorFactory2 extends Lambda implements Function3 {
    public static final ImageUploadErrorFactory2 INSTANCE = new ImageUploadErrorFactory2();

    @Override
    public Object invoke(Object code, Object message, Object cause) {
        String errorCode = (String) code;
        String errorMessage = (String) message;
        Throwable error = (Throwable) cause;
        return new ApiException2(errorCode, errorMessage == null ? "图片上传失败" : errorMessage, error);
    }

    public ImageUploadErrorFactory2() {
        super(3);
    }
}
