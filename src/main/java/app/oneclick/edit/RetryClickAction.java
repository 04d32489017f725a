/*
 * Click handler for the retry button on the synthetic video screen. It sends a pingback, then
 * either shows a toast when there is no network connection, or hides the error panel and queues
 * downloads again. The requeued tasks are every clip in the current downloading list plus the
 * selected music. For each requeued URL it stores the clip or music id in the view model's cache,
 * keyed by that URL, before the downloads start.
 */
package app.oneclick.edit;

import android.view.View;

import com.iqiyi.fry.repository.dorvavik.vo.MusicMaterialVO;
import com.iqiyi.fry.repository.dorvavik.vo.VideoClipVO;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import common.view.ViewUtils2;
import app.download.manager.DownloadManager;
import app.model.params.DownloadTaskVO;
import app.obravex.viewmodel.ObraVexOneClickViewModel;
import app.helper.AppHelperKt;
import app.analytics.PingbackReporter;

public final class RetryClickAction extends Lambda implements Function1 {
    public final SyntheticVideoFragment viewModelHolder;

    public RetryClickAction(SyntheticVideoFragment $viewModelHolder) {
        super(1);
        this.viewModelHolder = $viewModelHolder;
    }

    @Override
    public Object invoke(Object p) {
        // The argument is the clicked view; it is cast and null-checked but not used otherwise.
        Intrinsics.checkNotNullParameter((View) p, "it");
        PingbackReporter reporter = PingbackReporter.INSTANCE;
        ObraVexOneClickViewModel oneClickViewModel = viewModelHolder.oneClickViewModel;
        // The fragment sets up the one-click view model later; reading it before then throws
        // instead of returning null.
        if (oneClickViewModel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mOneClickViewModel");
            throw null;
        }
        PingbackReporter.sendEvent(reporter, "starsproducting", "block", "0", "retry", null, null, null,
                oneClickViewModel.getContentTypeName(), viewModelHolder.getViewModel().getStatusMessage(), null, 624);
        if (!AppHelperKt.isNetworkConnected()) {
            ViewUtils2.showToast(viewModelHolder, "\u8bf7\u68c0\u67e5\u60a8\u7684\u7f51\u7edc\u8bbe\u7f6e", 0);
        } else {
            // Resets the fragment's errorShown flag, then hides the error panel (8 is View.GONE).
            viewModelHolder.errorShown = false;
            View errorParent = viewModelHolder.getBinding().relativeLayout;
            Intrinsics.checkNotNullExpressionValue(errorParent, "mBinding.errorParent");
            errorParent.setVisibility(8);
            SyntheticViewModel vm = viewModelHolder.getViewModel();
            List<VideoClipVO> clip = (List<VideoClipVO>) vm.getDownloadingClipsLiveData().getValue();
            // If there is no downloading-clip list, nothing is queued again, not even the music.
            if (clip != null) {
                DownloadManager dm = vm.getDownloadTracker();
                ArrayList<DownloadTaskVO> task = new ArrayList<>();
                for (VideoClipVO item : clip) {
                    // Each task reuses the clip's URL and stored localPath as its source and
                    // destination, with 0 and 1 as the first and last values.
                    task.add(new DownloadTaskVO(0L, item.clipUrl, item.localPath, 1));
                    vm.getFileTimestampCache().put(item.clipUrl, item.clipId);
                }
                MusicMaterialVO music = vm.getMusic().getValue();
                if (music != null) {
                    task.add(new DownloadTaskVO(0L, music.musicUrl, music.filePath, 1));
                    vm.getFileTimestampCache().put(music.musicUrl, music.musicId);
                }
                // All tasks go to the download manager in one call, clips first and music last.
                dm.startDownloads(task);
            }
        }
        return Unit.INSTANCE;
    }
}
