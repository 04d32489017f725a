/*
 * Loads the effects of one category page by page and publishes each page together with a flag
 * telling whether it was a refresh. The page cursor is kept here. A refresh restarts at page 0,
 * and each successful response moves the cursor to the next value the server returns, so repeated
 * calls without refresh walk forward.
 */
package app.edit.panel;

import android.content.Context;
import android.util.Log;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import app.settings.Result;
import ui.slider.Pageable;

import com.iqiyi.muses.resource.MusesEffectManager;
import com.iqiyi.muses.resource.data.entity.MusesResPagedList;
import com.iqiyi.muses.resource.effect.entity.MusesEffect;
import com.iqiyi.muses.resource.utils.MusesCallback;

import kotlin.Pair;
import kotlin.jvm.internal.Intrinsics;

public final class EffectPanelViewModel extends ViewModel {
    public MutableLiveData<Pair<Boolean, Result<Pageable<MusesEffect>>>> effectListResult = new MutableLiveData<>();

    /**
     * This class never writes it; EffectDownloadCallback posts to it.
     */
    public MutableLiveData<Result<Pair<MusesEffect, Integer>>> downloadResult = new MutableLiveData<>();

    public int page;

    public int pageSize = 20;

    /**
     * Must be set by the caller before refreshEffectList, which reads it on every call.
     */
    public long categoryId;

    public final void refreshEffectList(Context context, boolean refresh) {
        Intrinsics.checkNotNullParameter(context, "context");
        if (refresh) {
            this.page = 0;
        }
        MusesEffectManager.INSTANCE.getEffectList(context, this.categoryId, this.page, this.pageSize, new MusesCallback<MusesResPagedList<MusesEffect>>() {
            @Override
            public void onFailure(String code, String msg) {
                Intrinsics.checkNotNullParameter(code, "code");
                effectListResult.postValue(new Pair(Boolean.valueOf(refresh), new Result.Error(new Exception(msg))));
                Log.d("EffectPanelViewModel", "refreshEffectList failed: code = " + code + ", msg=" + msg);
            }

            @Override
            public void onSuccess(MusesResPagedList<MusesEffect> musesResPagedList) {
                // A null page posts nothing and leaves the cursor unchanged, so no observer is
                // notified.
                if (musesResPagedList != null) {
                    Integer remaining = musesResPagedList.getRemaining();
                    boolean hasMore = false;
                    if (remaining != null) {
                        // Only a remaining value of exactly 1 means more pages. For example,
                        // remaining 1 and next 3 give hasMore true and move the page to 3, while a
                        // null next resets the page to 0.
                        hasMore = remaining.intValue() == 1;
                    }
                    Integer next = musesResPagedList.getNext();
                    Integer size = musesResPagedList.getSize();
                    Pageable pageable = new Pageable(musesResPagedList.getList(), hasMore, next == null ? 0 : next.intValue(), size == null ? 0 : size.intValue());
                    effectListResult.postValue(new Pair(Boolean.valueOf(refresh), new Result.Success(pageable)));
                    Integer nextPage = musesResPagedList.getNext();
                    page = nextPage == null ? 0 : nextPage.intValue();
                }
            }
        });
    }
}
