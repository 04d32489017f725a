package app.feed.action;

import androidx.viewpager2.widget.ViewPager2;

import com.iqiyi.fry.repository.feed.vo.FeedInfo;
import com.iqiyi.jiandan.R;

import java.util.ArrayList;

import app.feed.action2.DeleteConfirmDialogLauncher;
import app.ui.dialog.BottomSheetDialog;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

/**
 * The owner's more menu on the play page: appends the "删除视频" entry last, as the menu is shown.
 * Choosing it asks for confirmation (DeleteConfirmDialogLauncher), then leaves the page and has
 * the feed list delete the feed.
 */
public final class MoreMenuBuilder extends Lambda implements Function1 {
    public final int position;
    public final FeedInfo feedInfo;
    public final FeedPlayFragment fragment;
    public final ViewPager2 pager;

    public MoreMenuBuilder(int position, FeedInfo feedInfo, FeedPlayFragment fragment, ViewPager2 pager) {
        super(1);
        this.position = position;
        this.feedInfo = feedInfo;
        this.fragment = fragment;
        this.pager = pager;
    }

    @Override
    public Object invoke(Object o) {
        ArrayList arrayList = (ArrayList) o;
        Intrinsics.checkNotNullParameter(arrayList, "it");
        arrayList.add(new BottomSheetDialog.DismissibleItem("删除视频", R.drawable.moremenus_delete, 0, false,
            new DeleteConfirmDialogLauncher(position, feedInfo, fragment), 12));
        return Unit.INSTANCE;
    }
}
