/*
 * Lazy body that formats its reply's addTime with formatChatTime and falls back to a fixed label
 * when the formatter returns null.
 */
package app.comment.model;

import app.editor.TextUtilsKt;

import kotlin.jvm.internal.Lambda;

public final class RelativeTimeLabel extends Lambda implements kotlin.jvm.functions.Function0 {
    public final Reply reply;

    public RelativeTimeLabel(Reply reply) {
        super(0);
        this.reply = reply;
    }

    @Override
    public Object invoke() {
        String it = TextUtilsKt.formatChatTime(this.reply.addTime);
        return it == null ? "刚刚" : it;
    }
}
