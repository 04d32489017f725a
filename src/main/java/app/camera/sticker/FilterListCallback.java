/*
 * Handles the result of FilterManager.loadFilters. On success it appends each returned filter to
 * the manager's list, resets the download counter and starts a new thread that downloads every
 * filter. On failure it only logs. A null paged list or a size of 0 adds nothing but still starts
 * the thread.
 */
package app.camera.sticker;

import com.iqiyi.muses.resource.data.entity.MusesResPagedList;
import com.iqiyi.muses.resource.filter.entity.MusesFilter;
import com.iqiyi.muses.resource.utils.MusesCallback;

import java.util.List;

import log.core.DebugLog2;
import kotlin.jvm.internal.Intrinsics;

public final class FilterListCallback implements MusesCallback {

    public final FilterManager filterManager;

    public FilterListCallback(FilterManager filterManager) {
        this.filterManager = filterManager;
    }

    @Override
    public void onFailure(String code, String message) {
        Intrinsics.checkNotNullParameter(code, "code");
        DebugLog2.debug("FilterManager", "getAllFilterList failed, code:" + code + " ,msg:" + message);
    }

    @Override
    public void onSuccess(Object obj) {
        MusesResPagedList pagedList = (MusesResPagedList) obj;
        DebugLog2.debug("FilterManager", "getAllFilterList success");
        if (pagedList != null) {
            Integer size = pagedList.getSize();
            // A null size fails checkNotNull and throws before the counter reset and the thread
            // start.
            Intrinsics.checkNotNull(size);
            if (size > 0) {
                List<MusesFilter> musesFilterList = pagedList.getList();
                Intrinsics.checkNotNull(musesFilterList);
                for (MusesFilter musesFilter : musesFilterList) {
                    filterManager.filters.add(musesFilter);
                }
            }
        }

        // Reset before the thread starts, so each completion counted in loadAllFilters starts from
        // 0. If the list is empty, no download starts and filtersLoaded is never set.
        filterManager.loadedCount.set(0);
        new Thread(() -> FilterManager.loadAllFilters(filterManager)).start();
    }
}
