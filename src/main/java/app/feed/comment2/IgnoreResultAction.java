/*
 * A one-argument callback that accepts a published comment and returns Unit without reading it;
 * SendCommentAction passes it as the result callback of the publish coroutine.
 */
package app.feed.comment2;

import app.comment.model.Comment;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class IgnoreResultAction extends Lambda<Unit> implements Function1<Comment, Unit> {

    public static final IgnoreResultAction INSTANCE = new IgnoreResultAction();

    public IgnoreResultAction() {
        super(1);
    }

    @Override
    public Unit invoke(Comment comment) {
        return Unit.INSTANCE;
    }
}
