/*
 * Turns a three-argument error callback into a UserApi.LoginException that carries the given
 * cause, through a shared static instance. The first argument is null-checked but not otherwise
 * used.
 */
package app.repository.user;

import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class ImageUploadErrorFactory extends Lambda<Throwable> implements Function3<String, String, Throwable, Throwable> {
    public static final ImageUploadErrorFactory instance = new ImageUploadErrorFactory();

    public ImageUploadErrorFactory() {
        super(3);
    }

    @NotNull
    public final Throwable invoke(@NotNull String $noName_0, @Nullable String reason, @Nullable Throwable e) {
        Intrinsics.checkNotNullParameter($noName_0, "$noName_0");
        // When no reason is supplied, the fixed fallback text below becomes the exception message.
        if (reason == null) {
            reason = "图片上传失败";
        }
        return new UserApi.LoginException(reason, e);
    }
}
