/*
 * A one-shot coroutine body. When the model archive is not yet in app-private storage, it copies
 * model.zip from the bundled assets into files/app/download/qyar/ and unzips it, passing
 * ModelPathLogger as the callback. It has no suspension point, so the whole copy and unzip run
 * inside one invokeSuspend call on whatever dispatcher starts it. Any failure is logged and
 * swallowed.
 */
package app.fry;

import android.util.Log;

import app.editor.ZipUtils;

import com.iqiyi.fry.FriedApp;
import com.iqiyi.muses.utils.ext.IOExtensionsKt;


import java.io.File;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

@DebugMetadata(
        c = "com.iqiyi.fry.FriedApp$copyModel$1",
        f = "FriedApp.kt",
        l = {},
        m = "invokeSuspend"
)
public final class ModelCopyCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final FriedApp app;

    public Object invoke(Object p1, Object p2) {
        return ((ModelCopyCoroutine)this.create(p1, (Continuation) p2)).invokeSuspend(Unit.INSTANCE);
    }

    public final Object invokeSuspend(Object $result) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;

        ResultKt.throwOnFailure($result);

        // Relative to the app's internal files directory, for example
        // <files>/app/download/qyar/model.zip.
        File dir = new File(this.app.getFilesDir(), "app/download/qyar/");
        File targetFile = new File(dir, "model.zip");
        try {
            // An existing model.zip counts as done, so after one successful run the copy and unzip
            // are skipped unless that file is removed.
            if (!targetFile.exists()) {
                if (!dir.exists()) {
                    dir.mkdirs();
                }

                IOExtensionsKt.copyFile(this.app.getResources().getAssets(), "model.zip", targetFile);
                ZipUtils.Companion zipUtils = ZipUtils.Companion;
                String absolutePath = targetFile.getAbsolutePath();
                Intrinsics.checkNotNullExpressionValue(absolutePath, "targetFile.absolutePath");
                zipUtils.unzip(absolutePath, false, ModelPathLogger.INSTANCE);
            }
        }
        catch (Throwable e) {
            Log.i("CopyModel", Intrinsics.stringPlus("onCreate: ", e));
            // Remove an incomplete zip so the copy and unzip run again next time.
            targetFile.delete();
        }
        return Unit.INSTANCE;
    }

    public final Continuation create(Object value, Continuation completion) {
        // Each run gets a fresh instance bound to the same app.
        return new ModelCopyCoroutine(this.app, completion);
    }

    public ModelCopyCoroutine(FriedApp app, Continuation completion) {
        super(2, completion);
        this.app = app;
    }
}
