/*
 * Coroutine body that copies a file to a destination path without overwriting an existing one. On
 * success it returns the destination File. On any Throwable it logs the path and the error and
 * returns the Integer result of Log.i, so the caller must check the returned type to tell the two
 * outcomes apart. It never suspends: create and invoke each build a fresh instance holding the
 * same file and path, and invoke runs invokeSuspend at once.
 */
package app.localmusic.history;

import android.util.Log;

import java.io.File;

import kotlinx.coroutines.CoroutineScope;

import kotlin.Unit;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.jvm.functions.Function2;

@DebugMetadata(c = "com.iqiyi.fry.quick.localmusic.HistoryRepository$internalUploadMusic$2", f = "HistoryRepository.kt", l = {}, m = "invokeSuspend")
public final class CopyFileCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final File file;
    public final String path;

    public CopyFileCoroutine(File file, String str, Continuation<? super CopyFileCoroutine> completion) {
        super(2, (Continuation) completion);
        this.file = file;
        this.path = str;
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> completion) {
        return (Continuation<Unit>) (Continuation) new CopyFileCoroutine(this.file, this.path, (Continuation) completion);
    }

    @Override
    public Object invoke(Object obj, Object obj2) {
        CoroutineScope coroutineScope = (CoroutineScope) obj;
        Continuation continuation = (Continuation) obj2;
        return new CopyFileCoroutine(this.file, this.path, continuation).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        u.a.a.a.a.e($result);
        Object v;
        try {
            File firstArg = this.file;
            File secondArg = new File(this.path);
            v = secondArg;
            // With overwrite set to false, copyTo throws if the destination already exists, and
            // that lands in the catch below.
            kotlin.io.FilesKt.copyTo(firstArg, secondArg, false, kotlin.io.ConstantsKt.DEFAULT_BUFFER_SIZE);
        } catch (Throwable th) {
            int i = Log.i("HistoryRepository", "internalUploadMusic: copy file " + this.path + " failed with " + th);
            v = new Integer(i);
        }
        return v;
    }
}
