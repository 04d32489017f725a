package app.comment.model;

import app.editor.TextUtilsKt;

import z.v.c.l;

/**
 * It holds the comment rather than a copy of its time, so each invoke reads addTime at call time.
 */
public final class AddTimeFormatter extends l implements z.v.b.a {
    public final Comment comment;

    public AddTimeFormatter(Comment comment) {
        super(0);
        this.comment = comment;
    }

    @Override
    public Object invoke() {
        return TextUtilsKt.formatTime(this.comment.addTime);
    }
}
