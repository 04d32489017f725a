/*
 * Zero-argument callback that calls FeedDetailFragment.trackDeleteComment for its fragment.
 * CommentsPanelAction installs it as the comments panel's delete-comment listener.
 */
package app.feed.comment2;

import org.jetbrains.annotations.NotNull;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ClearAction extends Lambda<Unit> implements Function0<Unit> {
    public final FeedDetailFragment fragment;

    @NotNull
    public final Unit invoke() {
        FeedDetailFragment.trackDeleteComment(this.fragment);
        return Unit.INSTANCE;
    }

    public ClearAction(FeedDetailFragment feedDetailFragment) {
        super(0);
        this.fragment = feedDetailFragment;
    }
}
