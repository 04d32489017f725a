/*
 * Kotlin Function1 wrapper that, when invoked with a view, calls onDeleteClick on the shortcut's
 * itemClickListener; nothing happens when no listener is set.
 */
package app.clip.widget;

import android.view.View;

import com.iqiyi.fry.quick.widget.JDOKTrackShortcut;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class ShortcutFirstHandler extends Lambda implements Function1 {
    public final JDOKTrackShortcut shortcut;

    public final void invoke(View it) {
        Intrinsics.checkNotNullParameter(it, "it");
        JDOKTrackShortcut.ShortcutListener itemClickListener = this.shortcut.itemClickListener;
        if (itemClickListener != null) {
            itemClickListener.onDeleteClick();
        }
    }

    public ShortcutFirstHandler(JDOKTrackShortcut shortcut) {
        super(1);
        this.shortcut = shortcut;
    }

    @Override
    public Object invoke(Object p1) {
        this.invoke((View)p1);
        return Unit.INSTANCE;
    }
}
