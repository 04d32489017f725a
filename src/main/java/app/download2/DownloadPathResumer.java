/*
 * Bridges a download callback to a suspended coroutine: when invoked with a FileDownloadObject, it
 * resumes the captured continuation with that object's downloadPath as the coroutine's String
 * result.
 */
package app.download2;

import org.velreren.video.module.download.exbean.FileDownloadObject;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.internal.Intrinsics;

public final class DownloadPathResumer extends kotlin.jvm.internal.Lambda<Unit> implements kotlin.jvm.functions.Function1<Object, Unit> {
    public final Continuation<String> $continuation;

    public DownloadPathResumer(Continuation<? super String> continuation) {
        // Arity 1 marks this lambda as taking one argument; the wildcard continuation is cast so
        // resumeWith can be handed a String.
        super(1);
        this.$continuation = (Continuation<String>) continuation;
    }

    @Override
    public Unit invoke(Object fileDownloadObject) {
        // A wrong argument type fails this cast and a null one fails the check below, so in both
        // cases the continuation is not resumed.
        FileDownloadObject fileDownloadObject2 = (FileDownloadObject) fileDownloadObject;
        Intrinsics.checkNotNullParameter(fileDownloadObject2, "it");
        // Kotlin continuations accept a single resume, so each instance should be invoked at most
        // once.
        this.$continuation.resumeWith(fileDownloadObject2.downloadPath);
        return Unit.INSTANCE;
    }
}
