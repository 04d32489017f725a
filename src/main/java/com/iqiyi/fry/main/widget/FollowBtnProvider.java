/*
 * A Function0 that returns the followBtn view from a FeedItemView's binding; FeedItemView wraps it
 * in a lazy, so the lookup runs once.
 */
package com.iqiyi.fry.main.widget;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class FollowBtnProvider extends Lambda implements Function0 {

  @Override
  public Object invoke() {
    return this.feedItemView.getBinding().followBtn;
  }

  public FollowBtnProvider(FeedItemView feedItemView) {
    super(0);
    this.feedItemView = feedItemView;
  }

  public final FeedItemView feedItemView;
}
