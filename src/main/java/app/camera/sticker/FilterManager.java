/*
 * Keeps the filter list for capture and downloads each filter's file. loadFilters asks
 * MusesFilterManager for the list, and FilterListCallback appends the results to filters, resets
 * loadedCount and runs loadAllFilters on a new thread. Every finished download, whether completed,
 * aborted or failed, raises loadedCount. Once the count reaches the list size, filtersLoaded is
 * set and an InitSuccess InitStatusHolder is posted on the default EventBus. CaptureManager reads
 * filterView and findFilterById, and uses loadFilter to fetch a single filter on demand.
 */
package app.camera.sticker;

import android.content.Context;

import com.iqiyi.muses.data.remote.download.MusesDownloadCallback;
import com.iqiyi.muses.resource.MusesFilterManager;
import com.iqiyi.muses.resource.filter.entity.MusesFilter;

import java.io.File;
import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicInteger;

import org.greenrobot.eventbus.EventBus;
import app.capture.status.InitStatusHolder;
import log.core.DebugLog2;
import org.velreren.context.QyContext;
import kotlin.jvm.internal.Intrinsics;

public final class FilterManager  {

    /**
     * Written from download callbacks and volatile so other threads see it become true; this class
     * never sets it back to false.
     */
    public volatile boolean filtersLoaded;

    /**
     * incrementAndGet gives each finished download its own count even if callbacks run on
     * different threads.
     */
    public AtomicInteger loadedCount = new AtomicInteger(0);

    public final ArrayList<MusesFilter> filters = new ArrayList<>();

    /**
     * The same list object as filters, not a copy, so it shows additions and path updates at once.
     */
    public final ArrayList<MusesFilter> filterView = filters;

    public final int getFilterCount() {
        return filters.size();
    }

    /** Fetches the filter list; FilterListCallback then downloads every filter. */
    public final void loadFilters() {
        MusesFilterManager.INSTANCE.getAllFilterList(new FilterListCallback(this));
    }

    /**
     * Downloads one filter using the application context. The caller's callback receives the
     * result, and loadedCount is not touched.
     */
    public final void loadFilter(MusesFilter filter, MusesDownloadCallback callback) {
        Intrinsics.checkNotNullParameter(filter, "filter");
        Intrinsics.checkNotNullParameter(callback, "callback");
        MusesFilterManager musesFilterManager = MusesFilterManager.INSTANCE;
        Context context = QyContext.getAppContext();
        Intrinsics.checkNotNullExpressionValue(context, "getAppContext()");
        musesFilterManager.loadFilter(context, filter, callback);
    }

    /**
     * Linear scan that returns the first filter whose id equals the given one, skipping filters
     * with a null id. With no match, such as id 0 when no filter has it, it returns null.
     */
    public final MusesFilter findFilterById(long id) {
        for (MusesFilter next : filters) {
            if (next.getFilterId() != null) {
                Long filterId = next.getFilterId();
                Intrinsics.checkNotNull(filterId);
                if (filterId.longValue() == id) {
                    return next;
                }
            }
        }
        return null;
    }

    /**
     * Starts one download per listed filter from the calling thread. Each callback captures its
     * own filter, so the path lands on the right entry.
     */
    public static final void loadAllFilters(FilterManager filterManager) {
        Intrinsics.checkNotNullParameter(filterManager, "this$0");
        for (MusesFilter filter : filterManager.filters) {
            MusesFilterManager musesFilterManager = MusesFilterManager.INSTANCE;
            Context context = QyContext.getAppContext();
            Intrinsics.checkNotNullExpressionValue(context, "getAppContext()");
            Intrinsics.checkNotNullExpressionValue(filter, "filter");

            musesFilterManager.loadFilter(context, filter, new MusesDownloadCallback() {
                public void onDownloading(float percent) {
                }

                public void onComplete(File file) {
                    Intrinsics.checkNotNullParameter(file, "file");
                    // With 3 filters, whichever callback raises the count to 3 passes 3 >= 3
                    // below; callbacks that see 1 or 2 only store their path.
                    int done = filterManager.loadedCount.incrementAndGet();
                    filter.setLocalPath(file.getAbsolutePath());
                    DebugLog2.debug("FilterManager", "MusesFilterManager.loadFilter success: " + file.getAbsolutePath() + "}");
                    // Abort and error also count toward the total and check it the same way, so
                    // filtersLoaded is set and InitSuccess posted when the last download ends,
                    // whatever its outcome.
                    if (done >= filterManager.filters.size()) {
                        filterManager.filtersLoaded = true;
                        EventBus.getDefault().post(new InitStatusHolder(InitStatusHolder.InitStatus.InitSuccess));
                    }
                }

                public void onAbort(File file) {
                    Intrinsics.checkNotNullParameter(file, "file");
                    if (filterManager.loadedCount.incrementAndGet() >= filterManager.filters.size()) {
                        filterManager.filtersLoaded = true;
                        EventBus.getDefault().post(new InitStatusHolder(InitStatusHolder.InitStatus.InitSuccess));
                    }
                }

                public void onError(File file, Throwable exception) {
                    Intrinsics.checkNotNullParameter(file, "file");
                    Intrinsics.checkNotNullParameter(exception, "exception");
                    if (filterManager.loadedCount.incrementAndGet() >= filterManager.filters.size()) {
                        filterManager.filtersLoaded = true;
                        EventBus.getDefault().post(new InitStatusHolder(InitStatusHolder.InitStatus.InitSuccess));
                    }
                    // The failure is logged after it has already been counted, so a failed last
                    // download still completes the round.
                    DebugLog2.debug("FilterManager", "MusesFilterManager.loadFilter failed: " + file.getAbsolutePath() + "}");
                }
            });
        }
    }
}
