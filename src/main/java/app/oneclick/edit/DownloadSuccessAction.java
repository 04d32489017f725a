/*
 * Download-success callback that redraws only the row at the position captured when it was built,
 * and only while the fragment is still added. A null download object throws before the check.
 */
package app.oneclick.edit;

import org.velreren.video.module.download.exbean.FileDownloadObject;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class DownloadSuccessAction extends Lambda implements Function1 {
    public final SubstituteItemFragment fragment;
    public final VideoClipAdapter adapter;
    public final int position;

    public DownloadSuccessAction(
        SubstituteItemFragment fragment, VideoClipAdapter adapter, int position) {
        super(1);
        this.fragment = fragment;
        this.adapter = adapter;
        // The index is fixed at creation, so if rows shift before the download ends, the row now
        // at that index is the one redrawn.
        this.position = position;
    }

    @Override
    public Object invoke(Object downloadObject) {
        FileDownloadObject fileDownloadObject = (FileDownloadObject) downloadObject;
        Intrinsics.checkNotNullParameter(fileDownloadObject, "it");
        if (this.fragment.isAdded()) {
            this.adapter.notifyItemChanged(position);
        }
        return Unit.INSTANCE;
    }
}
