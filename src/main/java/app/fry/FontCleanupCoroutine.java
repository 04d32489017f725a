/*
 * A coroutine body with no suspension points, so the whole cleanup runs within a single
 * invokeSuspend call. invoke makes a new instance through create and runs it at once. It reads the
 * Application from AppHolder rather than holding one itself.
 */
package app.fry;

import android.app.Application;

import java.io.File;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;


/**
 * Deletes zenvaro-fonts under the external files dir if it exists; every error is swallowed and
 * the coroutine still returns Unit.
 */
@DebugMetadata(
        c = "com.iqiyi.fry.GlobalContext$deleteDefaultFontIfExist$1",
        f = "GlobalContext.kt",
        l = {},
        m = "invokeSuspend"
)
public final class FontCleanupCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public Object invoke(Object p1, Object p2) {
        return ((FontCleanupCoroutine)this.create(p1, (Continuation) p2)).invokeSuspend(Unit.INSTANCE);
    }

    public final Object invokeSuspend(Object $result) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;

        // This rethrows a failure passed in as the resume value; invoke always passes Unit, so
        // nothing is thrown on that path.
        ResultKt.throwOnFailure($result);

        try {
            Application application = AppHolder.application;
            if (application == null) {
                // This throws, so a missing application ends up in the catch below and the cleanup
                // is skipped.
                Intrinsics.throwUninitializedPropertyAccessException("application");
            }

            // getExternalFilesDir may return null when shared storage is unavailable; File(null,
            // name) is then just the relative path name.
            File externalFileRoot = application.getExternalFilesDir((String)null);
            File fontsDir = new File(externalFileRoot, "zenvaro-fonts");
            if (fontsDir.exists()) {
                kotlin.io.FilesKt.deleteRecursively(fontsDir);
            }
        } catch (Throwable ignored) {
            ;
        }

        return Unit.INSTANCE;
    }

    public final Continuation create(Object value, Continuation completion) {
        return new FontCleanupCoroutine(completion);
    }

    public FontCleanupCoroutine(Continuation completion) {
        super(2, completion);
    }
}
