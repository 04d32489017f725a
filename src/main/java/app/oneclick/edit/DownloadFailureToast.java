/*
 * Failure callback with the same steps as DownloadFailureReporter: a null download object throws;
 * otherwise, while the fragment is added, it shows a short toast and refreshes the whole adapter.
 * It refreshes every row because it holds no row position.
 */
package app.oneclick.edit;

import org.velreren.video.module.download.exbean.FileDownloadObject;

import app.util.ViewUtils2;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class DownloadFailureToast extends Lambda implements Function1 {
    public final SubstituteItemFragment fragment;
    public final VideoClipAdapter adapter;

    public DownloadFailureToast(
        SubstituteItemFragment fragment, VideoClipAdapter adapter) {
        super(1);
        this.fragment = fragment;
        this.adapter = adapter;
    }

    @Override
    public Object invoke(Object fileDownloadObject) {
        Intrinsics.checkNotNullParameter((FileDownloadObject) fileDownloadObject, "it");
        if (this.fragment.isAdded()) {
            ViewUtils2.showToast(this.fragment, "下载失败", 0, 2);
            this.adapter.notifyDataSetChanged();
        }
        return Unit.INSTANCE;
    }

}
