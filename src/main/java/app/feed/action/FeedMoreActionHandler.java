/*
 * Opens the menu for an item's "more" action. When the owner's source type is 1 and the item's
 * author is the logged-in user, it shows the bottom menu with edit and delete helpers. Otherwise
 * it shows the plain share sheet. Both paths pass a FeedLikeUpdater for the same position, and
 * nothing is shown when no ShareManager instance exists.
 */
package app.feed.action;

import androidx.viewpager2.widget.ViewPager2;

import com.iqiyi.fry.repository.feed.vo.FeedInfo;

import java.util.ArrayList;

import app.share.manager.ShareManager;
import app.repository.user.UserSession;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class FeedMoreActionHandler extends Lambda<Unit> implements Function2<FeedInfo, Integer, Unit> {
  public final FeedPlayFragment owner;
  public final ViewPager2 pager;

  public FeedMoreActionHandler(FeedPlayFragment feedPlayFragment, ViewPager2 viewPager2) {
    super(2);
    this.owner = feedPlayFragment;
    this.pager = viewPager2;
  }

  @Override public Unit invoke(FeedInfo item, Integer index) {
    FeedInfo feedInfo = item;
    int position = index.intValue();
    Intrinsics.checkNotNullParameter(feedInfo, "item");
    // Both conditions must hold for the bottom menu. For example, source type 1 with an author uid
    // equal to the session user id gets the bottom menu, but the same post under any other source
    // type gets the share sheet.
    if (owner.getSourceType() != 1 || feedInfo.authorInfo.uid != UserSession.INSTANCE.getUserId()) {
      ShareManager shareManager = ShareManager.Companion.getInstance();
      if (shareManager != null) {
        ShareManager.showShareSheet$default(shareManager, feedInfo, owner.requireActivity(), owner.getChildFragmentManager(),
            String.valueOf(position), null, null, null, null, null, new FeedLikeUpdater(feedInfo, pager, position), 496);
      }
    } else {
      ShareManager shareManager2 = ShareManager.Companion.getInstance();
      if (shareManager2 != null) {
        // The menu starts from a new empty list. Both helpers receive the item and the fragment;
        // the edit helper also gets the pager, and the delete helper gets the position.
        ShareManager.showBottomShareMenu$default(shareManager2, new ArrayList(), feedInfo, owner.requireActivity(), owner.getChildFragmentManager(), String.valueOf(position), null, new EditMenuBuilder(feedInfo, pager, owner),
            new app.feed.action2.MenuDeleteItemAdder(position, feedInfo, owner), new FeedLikeUpdater(feedInfo, pager, position), 32);
      }
    }
    return Unit.INSTANCE;
  }
}
