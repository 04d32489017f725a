/*
 * Bridges a callback-style category request into a Kotlin coroutine. Success resumes the suspended
 * caller with the category list, and failure resumes it with a MusicLoadException carrying the
 * code and message. A continuation can be resumed only once, so each instance serves a single
 * request.
 */
package app.edit.music;

import com.iqiyi.muses.resource.data.entity.MusesResCategoryList;
import com.iqiyi.muses.resource.utils.MusesCallback;

import kotlin.ResultKt;
import kotlin.coroutines.Continuation;

/**
 * 素材API回调;
 */
public final class CategoryResultCallback implements MusesCallback<MusesResCategoryList> {
    public final Continuation<MusesResCategoryList> continuation;

    public CategoryResultCallback(Continuation<? super MusesResCategoryList> continuation) {
        this.continuation = (Continuation<MusesResCategoryList>) continuation;
    }

    @Override
    public void onFailure(String code, String message) {
        this.continuation.resumeWith(ResultKt.createFailure(new MusicMaterialViewModel.MusicLoadException(code, message)));
    }

    @Override
    public void onSuccess(MusesResCategoryList data) {
        this.continuation.resumeWith((MusesResCategoryList) data);
    }
}
