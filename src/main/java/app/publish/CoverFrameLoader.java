/*
 * Loads the cover image at the view model's publishEntity.coverPath and records that path on the
 * current draft when one exists. It then posts a bitmap scaled toward the target video size to
 * bitmapSource. Unlike the path-based decoder, it does not call saveCover. invoke and create each
 * build a new instance bound to the given continuation, and the scope argument is unused.
 */
package app.publish;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import app.helper.AppHelperKt;

import com.iqiyi.fry.repository.draft.VideoDraft;
import com.iqiyi.muses.model.MuseMediaInfo;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;


@DebugMetadata(c = "com.iqiyi.fry.publish.VideoPublishViewModel$getCoverFrame$1", f = "VideoPublishViewModel.kt", l = {}, m = "invokeSuspend")
public final class CoverFrameLoader extends SuspendLambda implements Function2<Object, Object, Object> {
    public final VideoPublishViewModel viewModel;
    public final MuseMediaInfo.VideoSize videoSize;

    @Override // kotlin.jvm.functions.Function2
    public Object invoke(Object obj, Object obj2) {
        return new CoverFrameLoader(this.viewModel, this.videoSize, (Continuation) obj2).invokeSuspend(Unit.INSTANCE);
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Object invokeSuspend(Object obj) {
        ResultKt.throwOnFailure(obj);
        VideoDraft videoDraft = this.viewModel.videoDraft;
        // videoDraft may be null; the draft is then left untouched, but the image is still decoded
        // and posted.
        if (videoDraft != null) {
            videoDraft.setCoverPath(this.viewModel.publishEntity.coverPath);
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // Bounds-only pass: it reads only the image dimensions, which calculateInSampleSize
        // combines with the target width and height.
        BitmapFactory.decodeFile(this.viewModel.publishEntity.coverPath, options);
        options.inSampleSize = AppHelperKt.calculateInSampleSize(options, this.videoSize.width, this.videoSize.height);
        options.inJustDecodeBounds = false;
        Bitmap decodeFile = BitmapFactory.decodeFile(this.viewModel.publishEntity.coverPath, options);
        // If the file is missing or unreadable, this throws after the draft's cover path was
        // already set, and nothing is posted.
        Intrinsics.checkNotNullExpressionValue(decodeFile, "originalBitmap");
        MuseMediaInfo.VideoSize videoSize = this.videoSize;
        Bitmap bitmap = AppHelperKt.resizeBitmap(decodeFile, videoSize.width, videoSize.height);
        this.viewModel.bitmapSource.postValue(bitmap);
        return Unit.INSTANCE;
    }

    public CoverFrameLoader(VideoPublishViewModel videoPublishViewModel, MuseMediaInfo.VideoSize videoSize, Continuation<? super CoverFrameLoader> continuation) {
        super(2, (Continuation) continuation);
        this.viewModel = videoPublishViewModel;
        this.videoSize = videoSize;
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        return (Continuation<Unit>) (Continuation) new CoverFrameLoader(this.viewModel, this.videoSize, (Continuation) continuation);
    }
}
