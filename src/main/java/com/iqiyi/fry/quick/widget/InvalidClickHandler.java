/*
 * Serves as the invalid-click listener of every shortcut button and picks a toast from the bar's
 * operationTarget, read at click time.
 */
package com.iqiyi.fry.quick.widget;

import android.view.View;

import common.view.ViewUtils2;
import com.iqiyi.jiandan.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class InvalidClickHandler extends Lambda<Unit> implements Function1<View, Unit> {
    public final JDOKTrackShortcut shortcut;

    public InvalidClickHandler(JDOKTrackShortcut jDOKTrackShortcut) {
        super(1);
        this.shortcut = jDOKTrackShortcut;
    }

    @Override
    public Unit invoke(View view) {
        View view2 = view;
        Intrinsics.checkNotNullParameter(view2, "view");
        JDOKTrackShortcut.ShortcutTarget shortcutTarget = this.shortcut.operationTarget;
        // ClipTarget shows a toast only for the pan button, ActiveTarget shows nothing, and
        // EmptyTarget shows a toast for any button. Example: under EmptyTarget, an invalid click
        // on deleteClip gets the toast below.
        if (Intrinsics.areEqual(shortcutTarget, JDOKTrackShortcut.ShortcutTarget.ClipTarget.instance)) {
            if (view2.getId() == R.id.enableClipPanMode) {
                ViewUtils2.showToast$default(this.shortcut, "该素材没有可以移动的空间", 0, 2);
            }
        } else if (!Intrinsics.areEqual(shortcutTarget, JDOKTrackShortcut.ShortcutTarget.ActiveTarget.instance) && Intrinsics.areEqual(shortcutTarget, JDOKTrackShortcut.ShortcutTarget.EmptyTarget.instance)) {
            ViewUtils2.showToast$default(this.shortcut, "请先选中一段素材", 0, 2);
        }
        return Unit.INSTANCE;
    }
}
