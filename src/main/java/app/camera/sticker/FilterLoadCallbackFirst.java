/*
 * Download callback that CaptureManager.setDisplayFilter uses for the left filter. When the file
 * arrives, it stores the absolute path in the same list entry, so the next setDisplayFilter call
 * finds a local path. Progress, abort and error do nothing, leaving the path empty.
 */
package app.camera.sticker;

import com.iqiyi.muses.data.remote.download.MusesDownloadCallback;
import com.iqiyi.muses.resource.filter.entity.MusesFilter;

import java.io.File;
import java.util.List;

import log.core.DebugLog2;
import kotlin.jvm.internal.Intrinsics;

public final class FilterLoadCallbackFirst implements MusesDownloadCallback {

    public final List<MusesFilter> filters;

    public final int index;

    public FilterLoadCallbackFirst(List<MusesFilter> filters, int index) {
        this.filters = filters;
        this.index = index;
    }

    @Override
    public void onDownloading(float percent) {

    }

    @Override
    public void onComplete(File file) {
        DebugLog2.debug("CaptureManager", Intrinsics.stringPlus("onComplete ", file.getAbsolutePath()));
        filters.get(index).setLocalPath(file.getAbsolutePath());
    }

    @Override
    public void onAbort(File file) {

    }

    @Override
    public void onError(File file, Throwable throwable) {

    }
}
