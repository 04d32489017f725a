/*
 * Turns a three-argument error callback into a UserApi.BlockException that keeps the given cause.
 * A shared static instance is provided, and the first argument is only null-checked.
 */
package app.repository.user;

import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class EmptyErrorFactory extends Lambda<Throwable> implements Function3<String, String, Throwable, Throwable> {
    public static final EmptyErrorFactory instance = new EmptyErrorFactory();

    public EmptyErrorFactory() {
        super(3);
    }

    @NotNull
    public final Throwable invoke(@NotNull String $noName_0, @Nullable String reason, @Nullable Throwable e) {
        Intrinsics.checkNotNullParameter($noName_0, "$noName_0");
        // A null reason becomes an empty message, so the exception's text is never null.
        return new UserApi.BlockException(reason == null ? "" : reason, e);
    }
}
