/*
 * Fills the bottom-sheet menu list for a feed. It appends an edit entry ("修改信息") only when
 * isContentType1 is true, and leaves the list unchanged otherwise.
 */
package app.feed.action;

import androidx.viewpager2.widget.ViewPager2;

import com.iqiyi.fry.repository.feed.vo.FeedInfo;

import java.util.ArrayList;

import app.ui.dialog.BottomSheetDialog;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class EditMenuBuilder extends Lambda implements Function1 {
    public final FeedInfo feedInfo;
    public final ViewPager2 pager;
    public final FeedPlayFragment fragment;

    @Override
    public Object invoke(Object o) {
        ArrayList it = (ArrayList) o;
        if (feedInfo.isContentType1()) {
            // Tapping the entry runs LaunchEditCoroutine with the pager, feed and fragment
            // captured here, so the menu item keeps references to all three for as long as it
            // exists.
            it.add(new BottomSheetDialog.DismissibleItem("修改信息", com.iqiyi.zenvaro.R.drawable.moremenus_edit, 0, false,
                    new LaunchEditCoroutine(pager, feedInfo, fragment), 12));
        }
        return Unit.INSTANCE;
    }

    public EditMenuBuilder(FeedInfo feedInfo, ViewPager2 pager, FeedPlayFragment fragment) {
        super(1);
        this.feedInfo = feedInfo;
        this.pager = pager;
        this.fragment = fragment;
    }
}
