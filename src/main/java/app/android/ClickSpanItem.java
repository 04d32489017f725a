/*
 * Holds span text together with an optional click action, with equality, hashing and a string form
 * based on both values, as a Kotlin data class would have.
 */
package app.android;

import android.view.View;

import app.helpers.Helpers;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class ClickSpanItem {
    public final String content;
    public final Function1<View, Unit> onClick;

    public ClickSpanItem(String content, Function1<? super View, Unit> function1) {
        Intrinsics.checkNotNullParameter(content, "content");
        this.content = content;
        this.onClick = (Function1<View, Unit>) function1;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ClickSpanItem)) {
            return false;
        }
        ClickSpanItem clickSpanItem = (ClickSpanItem) obj;
        if (!Intrinsics.areEqual(this.content, clickSpanItem.content)) {
            return false;
        }
        // The action is compared with its own equals, so two items with the same text are equal
        // only if their actions are; a null action equals only another null.
        return Intrinsics.areEqual(this.onClick, clickSpanItem.onClick);
    }

    @Override
    public int hashCode() {
        int hashCode = this.content.hashCode();
        Function1<View, Unit> function1 = this.onClick;
        // Standard 31-based combination, where a null action adds 0, so the hash is then 31 times
        // the content hash.
        return (hashCode * 31) + (function1 == null ? 0 : function1.hashCode());
    }

    @Override
    public String toString() {
        // Yields text such as ClickSpanItem(content=Hi, onClick=null).
        StringBuilder builder = Helpers.newBuilder("ClickSpanItem(content=").append(this.content).append(", onClick=").append(this.onClick);
        builder.append(')');
        return builder.toString();
    }
}
