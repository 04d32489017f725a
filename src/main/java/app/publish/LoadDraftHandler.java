/*
 * Callback run when loading the current draft ends, taking the view model as receiver and a
 * success flag. It logs the outcome. On success it starts watermark encoding with the asset
 * manager and editor captured at construction; on failure it posts a Result.Error to errorSource.
 */
package app.publish;

import android.content.res.AssetManager;
import android.util.Log;

import app.settings.Result;

import com.iqiyi.muses.core.IMuseEditor;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class LoadDraftHandler extends Lambda implements Function2 {
    public final AssetManager assetManager;
    public final IMuseEditor editor;

    public LoadDraftHandler(AssetManager assetManager, IMuseEditor iMuseEditor) {
        super(2);
        this.assetManager = assetManager;
        this.editor = iMuseEditor;
    }

    @Override // kotlin.jvm.functions.Function2
    public Object invoke(Object obj, Object obj2) {
        VideoPublishViewModel videoPublishViewModel = (VideoPublishViewModel) obj;
        // Unboxing a null second argument throws NullPointerException before anything is logged.
        boolean booleanValue = (Boolean) obj2;
        Intrinsics.checkNotNullParameter(videoPublishViewModel, "$this$$receiver");
        Log.i("VideoPublishViewModel", Intrinsics.stringPlus("loadCurrentDraft: end success = ", Boolean.valueOf(booleanValue)));
        if (booleanValue) {
            videoPublishViewModel.encodeWaterMarkVideo(this.assetManager, this.editor);
        } else {
            videoPublishViewModel.errorSource.postValue(new Result.Error(new Exception("load draft failed")));
        }
        return Unit.INSTANCE;
    }
}
