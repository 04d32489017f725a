/*
 * Retry handler for the download error view. Without a network connection it only shows a toast.
 * Otherwise it clears the fragment's started flag, hides the error view and queues a download for
 * each recommended clip the view model currently holds.
 */
package app.clip.select;

import android.view.View;

import app.helper.AppHelperKt;
import app.download.manager.DownloadManager;
import app.model.params.DownloadTaskVO;
import app.obravex.viewmodel.SyntheticPlotViewModel;
import app.ui.binding.PlayerControlBinding;
import common.view.ViewUtils2;

import com.iqiyi.fry.repository.dorvavik.vo.VideoClipVO;

import java.util.ArrayList;
import java.util.Iterator;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

/**
 * 重试下载剪辑
 */
public final class NetworkRetryClickAction extends Lambda implements Function1 {
    public final SyntheticPlotFragment presenter;

    public NetworkRetryClickAction(SyntheticPlotFragment syntheticPlotFragment) {
        super(1);
        this.presenter = syntheticPlotFragment;
    }

    public Object invoke(Object o) {
        Intrinsics.checkNotNullParameter((View) o, "it");
        // Nothing else changes when offline, so the error view stays visible for another try.
        if (!AppHelperKt.isNetworkConnected()) {
            ViewUtils2.showToast(this.presenter, "请检查您的网络设置", 0, 2);
        } else {
            this.presenter.started = false;
            PlayerControlBinding mBinding = this.presenter.binding;
            if (mBinding != null) {
                View errorParent = mBinding.errorParent;
                Intrinsics.checkNotNullExpressionValue(errorParent, "mBinding.errorParent");
                // 8 is View.GONE, so the error view also stops taking layout space.
                errorParent.setVisibility(8);
                SyntheticPlotViewModel mViewModel = this.presenter.getViewModel();
                // If the recommended clips have no value yet, no download is started. An empty
                // list still calls startDownloads, with no tasks.
                Iterable iterable = mViewModel.getRecommendClipsSource().getValue();
                if (iterable != null) {
                    DownloadManager bridge = mViewModel.bridge;
                    ArrayList downloadTasks = new ArrayList();
                    Iterator it = iterable.iterator();
                    while (true) {
                        if (!it.hasNext()) {
                            // All tasks go to the download manager in one call, once the loop has
                            // built the full list.
                            bridge.startDownloads(downloadTasks);
                            break;
                        }
                        VideoClipVO next = (VideoClipVO) it.next();
                        downloadTasks.add(new DownloadTaskVO(0L, next.clipUrl, next.localPath, 1));
                    }
                }
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("mBinding");
                throw null;
            }
        }
        return Unit.INSTANCE;
    }
}
