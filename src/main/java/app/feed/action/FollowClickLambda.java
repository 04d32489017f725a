/*
 * Handles a follow click on a feed item in FeedFragment. It first sends a "follow" pingback with
 * the fixed source "recommend", the clicked position, the feed's content id and its joined label
 * list. It then calls PassportManager.loginIfNeeded with the fragment's context and a
 * DeferredFeedAction carrying the item, adapter and position, which performs the follow itself.
 */
package app.feed.action;

import android.content.Context;

import com.iqiyi.fry.repository.feed.vo.FeedInfo;
import com.iqiyi.fry.repository.feed.vo.HashTagItem;

import java.util.List;

import app.analytics.PingbackReporter;
import app.passport.bridge.PassportManager;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class FollowClickLambda
  extends Lambda
  implements Function2
{
  public final FeedFragment fragment;
  public final FeedItemAdapter feedAdapter;
  
  public FollowClickLambda(FeedFragment paramFeedFragment, FeedItemAdapter paramFeedItemAdapter)
  {
    super(2);
    fragment = paramFeedFragment;
    feedAdapter = paramFeedItemAdapter;
  }
  
  @Override
  public Object invoke(Object paramObject1, Object paramObject2)
  {
    FeedInfo paramFeedInfo = (FeedInfo)paramObject1;
    int paramInt = ((Number)paramObject2).intValue();
    Intrinsics.checkNotNullParameter(paramFeedInfo, "item");
    PingbackReporter localPingbackReporter = PingbackReporter.INSTANCE;
    String str = String.valueOf(paramInt);
    String localObject3 = String.valueOf(paramFeedInfo.feedContent.id);
    List<HashTagItem> localList = paramFeedInfo.labelList;
    String localObject2;
    if (localList == null) {
      localObject2 = null;
    } else {
      // A null label list sends null, not an empty string; the -1 limit means every label is
      // joined with no "..." truncation.
      localObject2 = CollectionsKt.joinToString(localList, ", ", "", "", -1, "...", HashTagIdMapperE.INSTANCE);
    }
    // Unlike the play-feed reporters, the source is the constant "recommend" rather than a
    // fragment's getFeedSource().
    PingbackReporter.sendBlockShowWithDefaults(localPingbackReporter, "recommend", "feed", str, null, "follow", localObject3, localObject2, null, null, null, 904);
    PassportManager localPassportManager = PassportManager.INSTANCE;
    // requireContext throws IllegalStateException when the fragment is not attached, so this click
    // handler must run while it is attached.
    Context localContext = fragment.requireContext();
    Intrinsics.checkNotNullExpressionValue(localContext, "requireContext()");
    localPassportManager.loginIfNeeded(localContext, new DeferredFeedAction(paramFeedInfo, feedAdapter, paramInt));
    return Unit.INSTANCE;
  }
}
