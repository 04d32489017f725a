/*
 * ViewModel that loads one category's stickers page by page from MusesStickerManager. Each page is
 * published on stickerPages, paired with whether it came from a refresh. nextPage carries the
 * cursor between calls: a refresh resets it to 0, and each successful response advances it to the
 * next value the response carries. Failures are published as Result.Error with the same refresh
 * flag.
 */
package app.edit.panel;

import android.content.Context;
import android.util.Log;

import com.iqiyi.muses.resource.MusesStickerManager;
import com.iqiyi.muses.resource.data.entity.MusesResPagedList;
import com.iqiyi.muses.resource.sticker.entity.MusesSticker;
import com.iqiyi.muses.resource.utils.MusesCallback;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import ui.slider.Pageable;
import app.settings.Result;

import kotlin.Pair;
import kotlin.jvm.internal.Intrinsics;

public final class StickerPanelViewModel extends ViewModel {
    /**
     * Category queried; it stays 0 until a caller sets it.
     */
    public long categoryId;
    public int nextPage;
    public int pageSize;

    public MutableLiveData<Pair<Boolean, Result<Pageable<MusesSticker>>>> stickerPages;
    public MutableLiveData<Result<Pair<MusesSticker, Integer>>> stickerSelection;

    public StickerPanelViewModel() {
        this.stickerPages = new MutableLiveData<>();
        this.stickerSelection = new MutableLiveData<>();
        this.pageSize = 20;
    }

    public final void refreshStickerList(final Context context, final boolean refresh) {
        Intrinsics.checkNotNullParameter(context, "context");
        // Without refresh, the request continues from the stored cursor.
        if (refresh) {
            this.nextPage = 0;
        }

        MusesStickerManager stickerManager = MusesStickerManager.INSTANCE;
        stickerManager.getStickerList(context, this.categoryId, this.nextPage, this.pageSize, new MusesCallback() {
            @Override
            public void onSuccess(Object result) {
                MusesResPagedList<MusesSticker> list = (MusesResPagedList<MusesSticker>) result;
                if (list != null) {
                    // A remaining value equal to 1 becomes the has-more flag, and a null next or
                    // size falls back to 0. For example, remaining null, next 3 and size 20 give
                    // Pageable(list, false, 3, 20). setValue requires the main thread.
                    stickerPages.setValue(new Pair(refresh, new Result.Success(new Pageable<>(list.getList(), (list.getRemaining() != null) && (list.getRemaining() == 1), list.getNext() != null ? list.getNext() : 0, list.getSize() != null ? list.getSize() : 0))));
                    // The cursor advances only after observers were notified, so an observer that
                    // requests more from inside its callback reuses the old page number. A null
                    // result leaves both the cursor and the LiveData untouched.
                    nextPage = list.getNext() != null ? list.getNext() : 0;
                }

            }

            @Override
            public void onFailure(String code, String msg) {
                Intrinsics.checkNotNullParameter(code, "code");
                Log.d("StickerPanelViewModel", "refreshStickerList failed: code = " + code + ", msg=" + msg);
                stickerPages.setValue(new Pair(refresh, new Result.Error(new Exception(msg))));
            }
        });
    }
}
