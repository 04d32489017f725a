/*
 * Download-success callback that redraws only the row whose download finished.
 */
package app.oneclick.edit;

import org.velreren.video.module.download.exbean.FileDownloadObject;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class DownloadSuccessHandler extends Lambda implements Function1 {
    public final AlternativeItemListFragment fragment;
    public final VideoClipAdapter adapter;
    /**
     * Row index fixed when the handler is created; if the list changes before the download ends,
     * notifyItemChanged redraws whatever row now sits at that index.
     */
    public final int position;

    @Override
    public Object invoke(final Object o) {
        Intrinsics.checkNotNullParameter((FileDownloadObject)o, "it");
        // Nothing is redrawn once the fragment is detached.
        if (this.fragment.isAdded()) {
            this.adapter.notifyItemChanged(this.position);
        }
        return Unit.INSTANCE;
    }

    public DownloadSuccessHandler(final AlternativeItemListFragment fragment, final VideoClipAdapter adapter, final int position) {
        super(1);
        this.fragment = fragment;
        this.adapter = adapter;
        this.position = position;
    }
}
