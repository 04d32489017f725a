/*
 * Click handler that opens a two-item action sheet on the activity: id 0 takes a photo and id 1
 * picks from the phone album, and the choice goes to ActionSheetListener.
 */
package r.l.h.x0.information;

import android.view.View;

import app.ui.dialog.ActionSheetDialog;

import com.iqiyi.fry.user.information.InfoEditActivity;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;


public final class ActionSheetOpener extends Lambda implements Function1 {
    public final InfoEditActivity activity;

    @Override
    public Object invoke(Object obj) {
        // The clicked View is only null-checked, never used.
        Intrinsics.checkNotNullParameter((View) obj, "$noName_0");
        ActionSheetDialog.newInstance(CollectionsKt.listOf(new ActionSheetDialog.ItemAction[]{new ActionSheetDialog.ItemAction(0, "拍一张"), new ActionSheetDialog.ItemAction(1, "从手机相册选择")}), new ActionSheetListener(this.activity), 2).show(this.activity.getSupportFragmentManager(), "ActonSheet");
        return Unit.INSTANCE;
    }

    public ActionSheetOpener(InfoEditActivity infoEditActivity) {
        super(1);
        this.activity = infoEditActivity;
    }
}
