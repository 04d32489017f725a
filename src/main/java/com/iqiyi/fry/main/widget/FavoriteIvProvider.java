package com.iqiyi.fry.main.widget;

import z.v.b.a;
import z.v.c.l;

public final class FavoriteIvProvider extends l implements a {

  /**
   * Called on first access of FeedItemView's lazy value; by then the binding has been set.
   */
  @Override
  public Object invoke() {
    return this.feedItemView.getBinding().likeButton;
  }

  public FavoriteIvProvider(FeedItemView feedItemView) {
    super(0);
    this.feedItemView = feedItemView;
  }

  public final FeedItemView feedItemView;
}
