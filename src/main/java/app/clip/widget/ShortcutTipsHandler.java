/*
 * Kotlin Function1 handler that switches the shortcut bar into tips mode. It hides the action
 * group and shows the tip text chosen by the shortcut's operationTarget. It then calls
 * onChangeClick on the listener, if one is set.
 */
package app.clip.widget;

import android.view.View;
import android.widget.TextView;

import com.iqiyi.fry.quick.widget.JDOKTrackShortcut;

import kotlin.NoWhenBranchMatchedException;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class ShortcutTipsHandler extends Lambda implements Function1 {
    public final JDOKTrackShortcut shortcut;

    public final void invoke(View it) {
        Intrinsics.checkNotNullParameter(it, "it");
        View horizontalLayout = this.shortcut.binding.horizontalLayout;
        Intrinsics.checkNotNullExpressionValue(horizontalLayout, "binding.actionGroup");
        // 8 is GONE and 0 is VISIBLE, so the tip text takes the place of the action buttons.
        horizontalLayout.setVisibility(8);
        TextView textView = this.shortcut.binding.textView;
        Intrinsics.checkNotNullExpressionValue(textView, "binding.translationTipsTv");
        textView.setVisibility(0);
        TextView textView2 = this.shortcut.binding.textView;

        String tip;
        JDOKTrackShortcut.ShortcutTarget operationTarget = this.shortcut.operationTarget;
        // The clip target asks the user to swipe sideways to move the clip, the active target to
        // swipe to move the music, and the empty target shows no text; any other target throws
        // NoWhenBranchMatchedException before the listener is reached.
        if (Intrinsics.areEqual(operationTarget, JDOKTrackShortcut.ShortcutTarget.ClipTarget.instance)) {
            tip = "请横滑移动素材";
        } else if (Intrinsics.areEqual(operationTarget, JDOKTrackShortcut.ShortcutTarget.ActiveTarget.instance)) {
            tip = "请横滑移动音乐";
        } else if (Intrinsics.areEqual(operationTarget, JDOKTrackShortcut.ShortcutTarget.EmptyTarget.instance)) {
            tip = "";
        } else {
            throw new NoWhenBranchMatchedException();
        }

        textView2.setText(tip);
        JDOKTrackShortcut.ShortcutListener itemClickListener = this.shortcut.itemClickListener;
        if (itemClickListener != null) {
            itemClickListener.onChangeClick();
        }
    }

    public ShortcutTipsHandler(JDOKTrackShortcut shortcut) {
        super(1);
        this.shortcut = shortcut;
    }

    @Override
    public Object invoke(Object p1) {
        this.invoke((View)p1);
        return Unit.INSTANCE;
    }
}
