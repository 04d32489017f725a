/*
 * Zero-argument callback that calls FeedDetailFragment.trackCommentClick for its fragment.
 * CommentsPanelAction installs it as the panel's publish-comment listener.
 */
package app.feed.comment2;

import org.jetbrains.annotations.NotNull;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class DismissAction extends Lambda<Unit> implements Function0<Unit> {
    public final FeedDetailFragment fragment;

    @NotNull
    public final Unit invoke() {
        FeedDetailFragment.trackCommentClick(this.fragment);
        return Unit.INSTANCE;
    }

    public DismissAction(FeedDetailFragment feedDetailFragment) {
        super(0);
        this.fragment = feedDetailFragment;
    }
}
