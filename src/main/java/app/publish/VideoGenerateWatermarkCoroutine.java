/*
 * Coroutine body for the publish view model that saves a watermark bitmap as a PNG through
 * AppHelperKt.saveBitmap under the user name. The saveBitmap return value becomes the coroutine's
 * result.
 */
package app.publish;

import android.graphics.Bitmap;

import app.helper.AppHelperKt;


import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

@DebugMetadata(c = "com.iqiyi.fry.publish.VideoPublishViewModel$generateUserWaterMark$2", f = "VideoPublishViewModel.kt", l = {}, m = "invokeSuspend")
public final class VideoGenerateWatermarkCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    // Bitmap and name are fixed at construction and passed along by create, so repeated launches
    // write the same image under the same name.
    public final Bitmap bitmap;
    public final String userName;

    public VideoGenerateWatermarkCoroutine(Bitmap bitmap, String userName, Continuation<? super VideoGenerateWatermarkCoroutine> continuation) {
        super(2, (Continuation) continuation);
        this.bitmap = bitmap;
        this.userName = userName;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        return (Continuation<Unit>) (Continuation) new VideoGenerateWatermarkCoroutine(this.bitmap, this.userName, (Continuation) continuation);
    }

    @Override
    public Object invoke(Object coroutineScope, Object continuation) {
        // Builds a new instance and runs its body in the same call; with no suspension point, the
        // save is done before invoke returns.
        return ((VideoGenerateWatermarkCoroutine) (Continuation) create(coroutineScope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failed resume value is rethrown before saveBitmap is reached.
        ResultKt.throwOnFailure(obj);
        return AppHelperKt.saveBitmap(this.bitmap, this.userName, Bitmap.CompressFormat.PNG);
    }
}
