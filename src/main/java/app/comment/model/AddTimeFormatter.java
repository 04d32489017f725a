/*
 * Zero-argument function that formats its comment's addTime with formatChatTime; Comment wraps it
 * in a Lazy, so addTime is read only on first access.
 */
package app.comment.model;

import app.editor.TextUtilsKt;

import kotlin.jvm.internal.Lambda;

public final class AddTimeFormatter extends Lambda implements kotlin.jvm.functions.Function0 {
    public final Comment comment;

    public AddTimeFormatter(Comment comment) {
        super(0);
        this.comment = comment;
    }

    @Override
    public Object invoke() {
        return TextUtilsKt.formatChatTime(this.comment.addTime);
    }
}
