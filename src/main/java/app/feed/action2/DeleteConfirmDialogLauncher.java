/*
 * Handles a delete request on one feed item: it sends a delete pingback, then builds a
 * confirmation dialog and shows it over the captured fragment. The steps after confirmation are
 * left to DeleteConfirmHandler, which the dialog is given together with the same fragment and
 * item.
 */
package app.feed.action2;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import app.analytics.PingbackReporter;
import app.feed.share.SafeDialogFragment;
import app.ui.dialog.ConfirmDialog;

import com.iqiyi.fry.repository.feed.vo.FeedInfo;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class DeleteConfirmDialogLauncher extends Lambda implements Function0 {
    public final int position;
    public final FeedInfo info;
    public final Fragment fragment;

    public DeleteConfirmDialogLauncher(int position, FeedInfo feedInfo, Fragment myFeedsFragment) {
        super(0);
        this.position = position;
        this.info = feedInfo;
        this.fragment = myFeedsFragment;
    }

    @Override
    public Object invoke() {
        // The page source is fixed to "homepage" here rather than read from the fragment.
        PingbackReporter.sendBlockShowWithDefaults(PingbackReporter.INSTANCE, "homepage", "feed", String.valueOf(this.position), "delete", "delete", String.valueOf(this.info.feedContent.qipuId), this.info.labelList == null ? null : kotlin.collections.CollectionsKt.joinToString(this.info.labelList, ", ", "", "", -1, "...", HashTagIdMapper32.instance), null, null, null, 896);
        // The confirming callback gets the same fragment and item, so the later steps act on the
        // item chosen here.
        SafeDialogFragment dialog = ((ConfirmDialog.Factory) null).create$default(ConfirmDialog.factory, "确认删除视频？", null, null, null, null, "确定", new DeleteConfirmHandler(this.fragment, this.info), 0, false, false, null, false, 3998);
        // getParentFragmentManager throws if the fragment is not attached, so this callback must
        // run while the fragment is attached.
        FragmentManager parentFragmentManager = this.fragment.getParentFragmentManager();
        Intrinsics.checkNotNullExpressionValue(parentFragmentManager, "parentFragmentManager");
        dialog.show(parentFragmentManager, "JDConfirmDialog");
        return Unit.INSTANCE;
    }
}
