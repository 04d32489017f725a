/*
 * Progress callback for loading a draft into an editor. On a successful end, it asks the owner
 * view model to encode the watermark video using the context's assets and the same editor. On
 * failure, it posts a Result.Error to resultLiveData.
 */
package app.publish;

import android.content.Context;

import app.helpers.Helpers;

import app.settings.Result;

import com.iqiyi.muses.core.IMuseEditor;
import com.iqiyi.muses.core.callback.IMuseProgressCallback;

public final class DraftLoadCallback implements IMuseProgressCallback {
    public final IntellectVideoCombineViewModel owner;
    public final Context context;
    public final IMuseEditor editor;

    public DraftLoadCallback(IntellectVideoCombineViewModel owner, Context context, IMuseEditor editor) {
        this.owner = owner;
        this.context = context;
        this.editor = editor;
    }

    @Override
    public void onEncodeEnd(boolean succeed) {
        Helpers.logDebug(succeed, "loadCurrentDraft and success = ", "VideoCombineFragment");
        if (succeed) {
            IntellectVideoCombineViewModel owner = this.owner;
            Context context = this.context;
            // A null context is allowed; encodeWaterMarkVideo then receives null for the assets.
            owner.encodeWaterMarkVideo(context == null ? null : context.getAssets(), editor);
        } else {
            // Uses postValue rather than setValue, so this branch does not have to run on the main
            // thread.
            this.owner.resultLiveData.postValue(new Result.Error(new Exception("load draft failed")));
        }
    }

    @Override
    public void onEncodeProgress(int percent) {

    }

    @Override
    public void onEncodeStart() {

    }
}
