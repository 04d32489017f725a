/*
 * A coroutine body that broadcasts a media scanner request for the file at the shared path on
 * Android versions below API 29; on newer versions it does nothing and completes with Unit.
 */
package app.editor;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;

import app.fry.AppHolder;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Ref;

import java.io.File;

@DebugMetadata(c = "com.iqiyi.fry.util.SaveAlbumUtilKt$saveToAlbumInternal$3", f = "SaveAlbumUtil.kt", l = {}, m = "invokeSuspend")
public final class MediaScanLambda extends SuspendLambda implements Function2<Object, Object, Object> {
    // A shared reference cell: the path is read from it when the body runs, not when the lambda is
    // built, so a value set before running is still seen.
    public final Ref.ObjectRef<String> pathRef;

    @Override
    public Object invoke(Object scope, Object completion) {
        // Builds a fresh instance bound to the given completion and runs the body at once; the
        // scope argument is not used.
        return new MediaScanLambda(pathRef, (Continuation) completion).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(result);
        if (Build.VERSION.SDK_INT < 29) {
            Application app = AppHolder.getApplication();
            Intent mediaScanIntent = new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE");
            // A null path in the cell makes the File constructor throw NullPointerException.
            mediaScanIntent.setData(Uri.fromFile(new File((String) pathRef.element)));
            app.sendBroadcast(mediaScanIntent);
        }
        return Unit.INSTANCE;
    }

    public MediaScanLambda(Ref.ObjectRef<String> path, Continuation<? super MediaScanLambda> completion) {
        super(2, (Continuation) completion);
        this.pathRef = path;
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> completion) {
        return (Continuation<Unit>) (Continuation) new MediaScanLambda(this.pathRef, (Continuation) completion);
    }
}
