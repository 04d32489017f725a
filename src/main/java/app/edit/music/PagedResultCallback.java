/*
 * Bridges a paged audio request into a coroutine. On success it maps each MusesAudio to a
 * MusicMaterialVO and resumes the caller with a Pageable holding the items, a has-more flag, the
 * next page and the page size. On failure, or when the payload is null, it resumes with a
 * MusicLoadException. Each callback resumes its continuation once.
 */
package app.edit.music;

import ui.slider.Pageable;
import com.iqiyi.fry.repository.dorvavik.vo.MusicMaterialVO;
import com.iqiyi.muses.resource.audio.entity.MusesAudio;
import com.iqiyi.muses.resource.data.entity.MusesResPagedList;
import com.iqiyi.muses.resource.utils.MusesCallback;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.ResultKt;
import kotlin.collections.CollectionsKt;
import kotlin.coroutines.Continuation;

/**
 * 素材API回调;
 */
public final class PagedResultCallback implements MusesCallback<MusesResPagedList<MusesAudio>> {
    public final Continuation<Pageable<MusicMaterialVO>> continuation;

    public PagedResultCallback(Continuation<? super Pageable<MusicMaterialVO>> continuation) {
        this.continuation = (Continuation<Pageable<MusicMaterialVO>>) (Continuation) continuation;
    }

    @Override
    public void onFailure(String code, String message) {
        this.continuation.resumeWith(ResultKt.createFailure(new MusicMaterialViewModel.MusicLoadException(code, message)));
    }

    @Override
    public void onSuccess(MusesResPagedList<MusesAudio> data) {
        MusesResPagedList pagedList = (MusesResPagedList) data;
        if (pagedList != null) {
            Integer remaining = pagedList.getRemaining();
            Iterable audios = pagedList.getList();
            ArrayList items;
            // A null source list becomes a null item list in the Pageable rather than an empty
            // one.
            if (audios == null) {
                items = null;
            } else {
                // Pre-sized to the source's size when the source is a Collection, and to 10
                // otherwise.
                items = new ArrayList(CollectionsKt.collectionSizeOrDefault(audios, 10));
                Iterator iterator = audios.iterator();

                while (iterator.hasNext()) {
                    MusesAudio it = (MusesAudio) iterator.next();
                    items.add(MusicMaterialVO.COMPANION.fromMusesAudio(it));
                }
            }

            Integer next = pagedList.getNext();
            Integer size = pagedList.getSize();
            boolean hasMore = false;
            // remaining is read as a flag, and only the value 1 means more pages. For example, 0,
            // 2 or null all give hasMore false.
            if (remaining != null && remaining == 1) {
                hasMore = true;
            }
            // A missing next or size falls back to 0.
            int nextPage = next == null ? 0 : next;
            int pageSize = size == null ? 0 : size;
            List dataSource = items;

            Pageable pageable = new Pageable(dataSource, hasMore, nextPage, pageSize);
            this.continuation.resumeWith(pageable);
        } else {
            // A success call with no data is turned into a failure with an empty code.
            this.continuation.resumeWith(ResultKt.createFailure(new MusicMaterialViewModel.MusicLoadException("", "onSuccess data is null")));
        }

    }
}
