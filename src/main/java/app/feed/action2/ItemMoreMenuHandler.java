/*
 * Opens the more menu for one feed item, choosing the sheet by whether the fragment's view model
 * reports isAnonymous. The anonymous path calls showBottomShareMenu with EditMenuItemAdder,
 * MenuDeleteItemAdder and CommentCountUpdater as callbacks; the other path puts a delete entry
 * into a local list and calls showShareSheet with ReplyCountRevertUpdater. Both paths need a
 * non-null ShareManager instance to show anything.
 */
package app.feed.action2;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.iqiyi.fry.repository.feed.vo.FeedInfo;
import com.iqiyi.jiandan.R;

import java.util.ArrayList;

import app.share.manager.ShareManager;
import app.ui.dialog.BottomSheetDialog;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

/** 更多按钮点击事件 */
public final class ItemMoreMenuHandler extends Lambda<Unit> implements Function2<FeedInfo, Integer, Unit> {
    public final MyFeedsFragment fragment;

    public ItemMoreMenuHandler(MyFeedsFragment fragment) {
        super(2);
        this.fragment = fragment;
    }
    
    /**
     * Builds the more menu for one feed. shareInProgress is set first, even when
     * ShareManager.Companion.getInstance() returns null and no sheet appears.
     */
    @Override
    public Unit invoke(FeedInfo o, Integer o1) {
        FeedInfo feedInfo = (FeedInfo) o;
        int pos = ((Number) o1).intValue();
        Intrinsics.checkNotNullParameter(feedInfo, "item");
        fragment.setSkipResumeRefresh(true);
        ArrayList<BottomSheetDialog.DismissibleItem> arrayList = new ArrayList<>();
        if (fragment.getViewModel().isAnonymous()) {
            // A null ShareManager skips the menu without notice, and the list built so far is
            // dropped.
            ShareManager shareManager = ShareManager.Companion.getInstance();
            if (shareManager != null) {
                // requireActivity throws IllegalStateException when the fragment is not attached,
                // so this handler must run while it is.
                FragmentActivity requireActivity = this.fragment.requireActivity();
                Intrinsics.checkNotNullExpressionValue(requireActivity, "requireActivity()");
                FragmentManager childFragmentManager = this.fragment.getChildFragmentManager();
                Intrinsics.checkNotNullExpressionValue(childFragmentManager, "childFragmentManager");
                // The position goes out as a string, so 3 becomes "3"; the same int position is
                // captured by the delete and comment-count callbacks.
                ShareManager.showBottomShareMenu(shareManager, arrayList, feedInfo, requireActivity, childFragmentManager, 
                    String.valueOf(pos), null, 
                        new EditMenuItemAdder(feedInfo, this.fragment), 
                    new MenuDeleteItemAdder(pos, feedInfo, this.fragment), 
                    new CommentCountUpdater(feedInfo, this.fragment, pos), 32);
            }
        } else {
            arrayList.add(new BottomSheetDialog.DismissibleItem("删除视频", R.drawable.moremenus_delete, 0, false, 
                new DeleteVideoAction(pos, feedInfo, fragment), 12));
            ShareManager shareManager = ShareManager.Companion.getInstance();
            if (shareManager != null) {
                FragmentActivity requireActivity = this.fragment.requireActivity();
                Intrinsics.checkNotNullExpressionValue(requireActivity, "requireActivity()");
                FragmentManager childFragmentManager = this.fragment.getChildFragmentManager();
                Intrinsics.checkNotNullExpressionValue(childFragmentManager, "childFragmentManager");
                // ReplyCountRevertUpdater raises the comment count by one and returns true, where
                // the anonymous path's CommentCountUpdater returns false.
                ShareManager.showShareSheet(shareManager, feedInfo, requireActivity, childFragmentManager, String.valueOf(pos), 
                    null, null, null, null, null,

                    new ReplyCountRevertUpdater(feedInfo, this.fragment, pos), 496);
            }
        }
        return Unit.INSTANCE;
    }
}
