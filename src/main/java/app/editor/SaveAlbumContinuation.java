/*
 * Holds the suspended state of AppHelperKt.saveToAlbumInternal between suspension and resumption:
 * the owning object, whether the item was saved, the resumed result, and the state label.
 */
package app.editor;

import app.helper.AppHelperKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

@DebugMetadata(c = "com.iqiyi.fry.util.SaveAlbumUtilKt", f = "SaveAlbumUtil.kt", l = {72}, m = "saveToAlbumInternal")
public final class SaveAlbumContinuation extends ContinuationImpl {
    public Object continuationOwner;
    public boolean isSaved;
    public Object result;
    public int label;

    public SaveAlbumContinuation(Continuation<? super SaveAlbumContinuation> completion) {
        super((Continuation) completion);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // The top bit marks this object as a resumption, so saveToAlbumInternal takes its state
        // from here; the null and false arguments are placeholders.
        this.label |= Integer.MIN_VALUE;
        return AppHelperKt.saveToAlbumInternal(null, null, false, this);
    }
}
