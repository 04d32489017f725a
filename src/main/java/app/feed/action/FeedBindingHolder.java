/*
 * Feed item holder built from a FeedItemPairBinding, which it passes straight to
 * FeedItemViewHolder.
 */
package app.feed.action;

import app.ui.binding.FeedItemPairBinding;

public final class FeedBindingHolder extends FeedItemViewHolder {
    public FeedBindingHolder(FeedItemPairBinding binding) {
        super(binding);
    }
}
