/*
 * Download-failure callback for SubstituteItemFragment. A null download object throws. Otherwise,
 * while the fragment is still added, it shows a short failure toast and redraws every row of the
 * VideoClipAdapter. A callback that arrives after the fragment is detached changes nothing.
 */
package app.oneclick.edit;

import org.velreren.video.module.download.exbean.FileDownloadObject;

import app.util.ViewUtils2;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class DownloadFailureReporter extends Lambda implements Function1 {
    public final SubstituteItemFragment fragment;
    public final VideoClipAdapter adapter;

    public DownloadFailureReporter(
        SubstituteItemFragment fragment, VideoClipAdapter adapter) {
        super(1);
        this.fragment = fragment;
        this.adapter = adapter;
    }

    @Override
    public Object invoke(Object downloadObject) {
        FileDownloadObject fileDownloadObject = (FileDownloadObject) downloadObject;
        Intrinsics.checkNotNullParameter(fileDownloadObject, "it");
        if (this.fragment.isAdded()) {
            ViewUtils2.showToast(fragment, "下载失败", 0, 2);
            adapter.notifyDataSetChanged();
        }
        return Unit.INSTANCE;
    }
}
