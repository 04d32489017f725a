/*
 * A text span that forwards its click to the onClick function of its ClickSpanItem; when that
 * function is null, the span still counts as clickable but does nothing.
 */
package app.android;

import android.text.style.ClickableSpan;
import android.view.View;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class ClickSpanImpl extends ClickableSpan {
    public final ClickSpanItem item;

    public ClickSpanImpl(ClickSpanItem clickSpanItem) {
        this.item = clickSpanItem;
    }

    @Override
    public void onClick(View view) {
        Intrinsics.checkNotNullParameter(view, "widget");
        Function1<View, Unit> onClick = this.item.onClick;
        if (onClick != null) {
            onClick.invoke(view);
        }
    }
}
