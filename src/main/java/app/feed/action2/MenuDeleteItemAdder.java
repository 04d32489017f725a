/*
 * Callback handed a menu item list that appends a "删除视频" entry with the delete icon. The entry
 * carries DeleteConfirmDialogLauncher, built from the captured position, feed and fragment.
 */
package app.feed.action2;

import androidx.fragment.app.Fragment;

import com.iqiyi.fry.repository.feed.vo.FeedInfo;
import com.iqiyi.jiandan.R;

import java.util.ArrayList;

import app.ui.dialog.BottomSheetDialog;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

/** 更多菜单：添加删除视频项 */
public final class MenuDeleteItemAdder extends Lambda implements Function1 {
    public final int position;
    public final FeedInfo feedInfo;
    public final Fragment fragment;

    public MenuDeleteItemAdder(int position, FeedInfo feedInfo, Fragment fragment) {
        super(1);
        this.position = position;
        this.feedInfo = feedInfo;
        this.fragment = fragment;
    }

    @Override
    public Object invoke(Object o) {
        // The argument must be an ArrayList: another type throws ClassCastException and null
        // throws at the check; the list is changed in place and only Unit is returned.
        ArrayList arrayList = (ArrayList) o;
        Intrinsics.checkNotNullParameter(arrayList, "it");
        arrayList.add(new BottomSheetDialog.DismissibleItem("删除视频", R.drawable.moremenus_delete, 0, false,
            new DeleteConfirmDialogLauncher(position, feedInfo, fragment), 12));
        return Unit.INSTANCE;
    }
}
