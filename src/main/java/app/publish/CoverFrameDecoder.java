/*
 * Decodes the image file at path into a bitmap scaled toward the target video size. It hands that
 * bitmap to the view model's saveCover and then publishes it through bitmapSource. As a suspend
 * lambda, invoke builds a fresh instance bound to the given continuation and runs invokeSuspend at
 * once, and create does the same for the coroutine machinery. The scope argument is ignored.
 */
package app.publish;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import app.helper.AppHelperKt;

import com.iqiyi.muses.model.MuseMediaInfo;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;


@DebugMetadata(c = "com.iqiyi.fry.publish.VideoPublishViewModel$getCoverFrame$3$1", f = "VideoPublishViewModel.kt", l = {}, m = "invokeSuspend")
public final class CoverFrameDecoder extends SuspendLambda implements Function2<Object, Object, Object> {
    public final String path;
    public final MuseMediaInfo.VideoSize videoSize;
    public final VideoPublishViewModel viewModel;

    @Override // kotlin.jvm.functions.Function2
    public Object invoke(Object obj, Object obj2) {
        return new CoverFrameDecoder(this.path, this.videoSize, this.viewModel, (Continuation) obj2).invokeSuspend(Unit.INSTANCE);
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Object invokeSuspend(Object obj) {
        // Rethrows if the coroutine was resumed with a failure, before any decoding starts.
        ResultKt.throwOnFailure(obj);
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // The bounds-only pass allocates no pixels but fills outWidth and outHeight, which
        // calculateInSampleSize reads with the target width and height.
        BitmapFactory.decodeFile(this.path, options);
        options.inSampleSize = AppHelperKt.calculateInSampleSize(options, this.videoSize.width, this.videoSize.height);
        options.inJustDecodeBounds = false;
        Bitmap decodeFile = BitmapFactory.decodeFile(this.path, options);
        // decodeFile returns null when the file cannot be decoded; this check then throws, so
        // neither saveCover nor postValue runs.
        Intrinsics.checkNotNullExpressionValue(decodeFile, "originalBitmap");
        MuseMediaInfo.VideoSize videoSize = this.videoSize;
        Bitmap resizeBitmap = AppHelperKt.resizeBitmap(decodeFile, videoSize.width, videoSize.height);
        // Saving comes before posting, so observers only receive a bitmap already passed to
        // saveCover; postValue may be called off the main thread.
        this.viewModel.saveCover(resizeBitmap);
        this.viewModel.bitmapSource.postValue(resizeBitmap);
        return Unit.INSTANCE;
    }

    public CoverFrameDecoder(String path, MuseMediaInfo.VideoSize videoSize, VideoPublishViewModel videoPublishViewModel, Continuation<? super CoverFrameDecoder> continuation) {
        super(2, (Continuation) continuation);
        this.path = path;
        this.videoSize = videoSize;
        this.viewModel = videoPublishViewModel;
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        return (Continuation<Unit>) (Continuation) new CoverFrameDecoder(this.path, this.videoSize, this.viewModel, (Continuation) continuation);
    }
}
