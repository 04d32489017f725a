/*
 * Starts a fresh clip search for each non-empty search text; empty text changes nothing. It clears
 * the adapter's selection and re-enables loading more in the search layout. It then detaches the
 * previous listing's four LiveData streams from the view model's mediators. Next it builds a new
 * paged search from the repository and wires the new listing's streams to the view model's
 * handlers. Finally it stores the listing and its refresh action so later retries rerun this
 * search.
 */
package app.oneclick.edit;

import app.activity.PageKeyedSource;
import app.chat.net.ListingResult;
import app.chat.net.NetworkState;
import app.dorvavik.source.DorvaVikRepository;
import app.dorvavik.source.StartSearch2Job;
import app.dorvavik.source.VideoClipIdentity;

import com.iqiyi.fry.repository.dorvavik.vo.OneClickVO;

import androidx.paging.PagedList;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class SearchTextListener extends Lambda implements Function1 {
    public final SubstituteItemFragment fragment;

    public SearchTextListener(SubstituteItemFragment fragment) {
        super(1);
        this.fragment = fragment;
    }

    @Override
    public Object invoke(Object value) {
        String text = (String) value;
        Intrinsics.checkNotNullParameter(text, "text");
        if ((text.length() > 0 ? 1 : 0) != 0) {
            // A selectedPosition of -1 means no row is selected, because results from the earlier
            // search no longer apply.
            SubstituteItemFragment.getAlternativeModelOf(this.fragment).selectedPosition = -1;
            this.fragment.getAlternativeModel().notifyDataSetChanged();
            // The layout may have been marked as having no more items by the previous search; a
            // new search can page again.
            this.fragment.getBinding().searchLayout.setNoMore(false);
            SubstituteItemViewModel controller = this.fragment.getViewModel();
            OneClickVO vo = this.fragment.oneClickVO;
            if (vo == null) {
                Intrinsics.throwUninitializedPropertyAccessException("mOneClickVO");
                throw null;
            }
            if (controller == null) {
                throw null;
            }
            Intrinsics.checkNotNullParameter(text, "text");
            Intrinsics.checkNotNullParameter(vo, "oneClickVO");
            ListingResult clipCache = controller.clipCache;
            // Without removing these sources, the old search would keep feeding status, clips and
            // counts into the same mediators alongside the new one.
            if (clipCache != null) {
                controller.mutableStatus.removeSource(clipCache.refreshState);
                controller.mutableProgressStatus.removeSource(clipCache.loadMoreState);
                controller.mutableClips.removeSource(clipCache.pagedList);
                controller.mutableCacheSize.removeSource(clipCache.totalCount);
            }
            controller.clipCache = null;
            DorvaVikRepository repository = controller.repo;
            String videoId = vo.getVideoId();
            // Duplicate ids are dropped and the rest joined with commas, so ids 5, 7, 5 become
            // "5,7". The limit of -1 means the "..." marker is never used.
            String collectionIds = CollectionsKt.joinToString(CollectionsKt.toSet(vo.getCollectionIds()), ",", "", "", -1, "...", LongToStringMapper2.INSTANCE);
            if (repository == null) {
                throw null;
            }
            Intrinsics.checkNotNullParameter(text, "text");
            // The search job carries the text, the video id and the joined collection ids, and 20
            // is passed for both size arguments.
            ListingResult c1 = PageKeyedSource.Companion.create3(new StartSearch2Job(repository, text, null, null, videoId, collectionIds, null), 20, 20, null, VideoClipIdentity.INSTANCE);
            // Each new stream is routed to the view model handler for its kind of update. These
            // are the same four mediators that were cleared above.
            controller.mutableClips.addSource(c1.pagedList, it -> controller.onClipsChanged((PagedList) it));
            controller.mutableProgressStatus.addSource(c1.loadMoreState, it -> controller.onStatusChanged((NetworkState) it));
            controller.mutableStatus.addSource(c1.refreshState, it -> controller.onDownloadChanged((NetworkState) it));
            controller.mutableCacheSize.addSource(c1.totalCount, it -> controller.onCacheSizeComputed((Long) it));
            // retry now reruns this search, not the one it replaced.
            controller.retry = c1.refresh;
            controller.clipCache = c1;
        }
        return Unit.INSTANCE;
    }
}
