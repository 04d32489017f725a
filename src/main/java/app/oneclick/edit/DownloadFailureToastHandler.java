/*
 * Reacts to a failed file download by showing a fixed toast and refreshing all rows of the clip
 * adapter.
 */
package app.oneclick.edit;

import org.velreren.video.module.download.exbean.FileDownloadObject;

import common.view.ViewUtils2;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class DownloadFailureToastHandler extends Lambda implements Function1 {
    public final AlternativeItemListFragment fragment;
    public final VideoClipAdapter adapter;

    @Override
    public Object invoke(final Object o) {
        Intrinsics.checkNotNullParameter((FileDownloadObject)o, "it");
        // The isAdded check keeps the toast and redraw from running after the fragment has left
        // its activity. The FileDownloadObject is only null-checked and otherwise unused.
        if (this.fragment.isAdded()) {
            ViewUtils2.showToast(this.fragment, "\u4e0b\u8f7d\u5931\u8d25", 0, 2);
            this.adapter.notifyDataSetChanged();
        }
        return Unit.INSTANCE;
    }

    public DownloadFailureToastHandler(final AlternativeItemListFragment fragment, final VideoClipAdapter adapter) {
        super(1);
        this.fragment = fragment;
        this.adapter = adapter;
    }
}
