/*
 * Appends an edit entry to a bottom-sheet menu's item list when the feed item passes
 * isContentType1; for other items the list is left unchanged. Choosing the entry runs
 * EditFeedLauncher with the captured fragment and item.
 */
package app.feed.action2;

import app.ui.dialog.BottomSheetDialog;

import com.iqiyi.fry.repository.feed.vo.FeedInfo;
import com.iqiyi.jiandan.R;

import java.util.ArrayList;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class EditMenuItemAdder extends Lambda implements Function1 {
    public final FeedInfo info;
    public final MyFeedsFragment fragment;

    public EditMenuItemAdder(FeedInfo feedInfo, MyFeedsFragment myFeedsFragment) {
        super(1);
        this.info = feedInfo;
        this.fragment = myFeedsFragment;
    }

    @Override
    public Object invoke(Object obj) {
        ArrayList<BottomSheetDialog.DismissibleItem> it = (ArrayList) obj;
        Intrinsics.checkNotNullParameter(it, "it");
        // The list is changed in place and the Unit result carries nothing, so the caller must go
        // on using the same list.
        if (this.info.isContentType1()) {
            it.add(new BottomSheetDialog.DismissibleItem("修改信息", R.drawable.moremenus_edit, 0, false, new EditFeedLauncher(this.fragment, this.info), 12));
        }
        return Unit.INSTANCE;
    }
}
