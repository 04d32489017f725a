/*
 * Handles the delete entry of a feed's more menu in two steps: it first reports a "delete"
 * pingback under the "homepage" page with the position, content id and joined hashtag ids, then
 * shows a confirmation dialog. Nothing is deleted here; removal is left to DeleteConfirmCallback,
 * which the dialog receives with the same fragment and feed.
 */
package app.feed.action2;

import androidx.fragment.app.FragmentManager;

import com.iqiyi.fry.repository.feed.vo.FeedInfo;

import app.analytics.PingbackReporter;
import app.feed.share.SafeDialogFragment;
import app.ui.dialog.ConfirmDialog;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.collections.CollectionsKt;

/** 更多菜单删除项：上报统计并弹出确认删除对话框 */
public final class DeleteVideoAction extends Lambda implements Function0 {
    public final int position;
    public final FeedInfo feedInfo;
    public final MyFeedsFragment fragment;

    public DeleteVideoAction(int position, FeedInfo feedInfo, MyFeedsFragment fragment) {
        super(0);
        this.position = position;
        this.feedInfo = feedInfo;
        this.fragment = fragment;
    }
    
    @Override
    public Object invoke() {
        PingbackReporter.sendBlockShowWithDefaults$default(PingbackReporter.INSTANCE,
            "homepage", "feed", String.valueOf(position),
            "delete", "delete", String.valueOf(feedInfo.feedContent.id),

            feedInfo.labelList == null ? null : CollectionsKt.joinToString(feedInfo.labelList, ", ", "", "", -1, "...", HashTagIdMapperB.INSTANCE), null, null, null, 896);
        final SafeDialogFragment confirmDialog = ConfirmDialog.Factory.create$default(ConfirmDialog.factory, 
            "确认删除视频？", null, null, null, null, "确定", 
                new DeleteConfirmCallback(fragment, feedInfo), 0, false, false, null, false, 3998);
        // The parent fragment manager, the one that holds this fragment, shows the dialog under
        // the tag "JDConfirmDialog".
        final FragmentManager parentFragmentManager = this.fragment.getParentFragmentManager();
        Intrinsics.checkNotNullExpressionValue(parentFragmentManager, "parentFragmentManager");
        confirmDialog.showSafely(parentFragmentManager, "JDConfirmDialog");
        return Unit.INSTANCE;
    }
}
