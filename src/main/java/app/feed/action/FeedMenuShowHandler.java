package app.feed.action;

import com.iqiyi.fry.repository.feed.vo.FeedInfo;

import app.feed.share.BaseVPFeedFragment;
import app.share.manager.ShareManager;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

/**
 * The more button of a feed page: opens the share sheet for the item, and redraws the
 * row's share count once a share was picked.
 */
public final class FeedMenuShowHandler extends Lambda<Unit> implements Function2<FeedInfo, Integer, Unit> {
  public final BaseVPFeedFragment owner;
  public final FeedItemAdapter adapter;

  public FeedMenuShowHandler(BaseVPFeedFragment feedFragment, FeedItemAdapter feedItemAdapter) {
    super(2);
    this.owner = feedFragment;
    this.adapter = feedItemAdapter;
  }

  @Override public Unit invoke(FeedInfo item, Integer index) {
    Intrinsics.checkNotNullParameter(item, "item");
    int position = index.intValue();
    ShareManager.Companion.getInstance().showShareSheet(item, owner.requireActivity(), owner.getChildFragmentManager(),
        String.valueOf(position), "", "", "", "feed", "allshare", shareType -> {
          adapter.notifyItemChanged(position, FeedInfo.createChangePayload(item, false, false, false, false, true));
          // The share manager ignores the answer.
          return Boolean.TRUE;
        });
    return Unit.INSTANCE;
  }
}
