/*
 * Reports a pingback when a comment's favorite state changes in the play feed. The callback
 * receives a comment and an index, and only the comment's liked flag decides which event is sent:
 * a liked comment sends "comtfav", an unliked one "comtfavcancel". Both events carry the
 * fragment's current feed source, the captured position, the feed's content id and the feed's
 * label list joined into one string.
 */
package app.feed.action;

import com.iqiyi.fry.repository.feed.vo.FeedInfo;
import com.iqiyi.fry.repository.feed.vo.HashTagItem;

import java.util.List;

import app.analytics.PingbackReporter;
import app.comment.model.Comment;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class CommentFavoriteLambda
  extends Lambda
  implements Function2
{
  /**
   * Captured at construction, so every invocation reports against the same fragment, list position
   * and feed.
   */
  public final FeedPlayFragment fragment;
  public final int position;
  public final FeedInfo feedInfo;
  
  public CommentFavoriteLambda(FeedPlayFragment paramFeedPlayFragment, int paramInt, FeedInfo paramFeedInfo)
  {
    super(2);
    fragment = paramFeedPlayFragment;
    position = paramInt;
    feedInfo = paramFeedInfo;
  }
  
  @Override
  public Object invoke(Object paramObject1, Object paramObject2)
  {
    Comment paramComment = (Comment)paramObject1;
    ((Number)paramObject2).intValue();
    Intrinsics.checkNotNullParameter(paramComment, "comment");
    boolean bool = paramComment.liked;
    // Stays null, so the label argument is null when the feed has no label list rather than an
    // empty string.
    String localString = null;
    // The two branches differ in the tag, the argument slot that holds it, the mapper object
    // passed to joinToString and the final mask value.
    if (bool)
    {
      PingbackReporter localPingbackReporter = PingbackReporter.INSTANCE;
      String feedSource = fragment.getFeedSource();
      String positionText = String.valueOf(position);
      String feedId = String.valueOf(feedInfo.feedContent.id);
      List<HashTagItem> localList = feedInfo.labelList;
      // 904 marks the arguments left to their defaults
      PingbackReporter.sendBlockShowWithDefaults(localPingbackReporter, feedSource, "feed", positionText, null, "comtfav", feedId,
          localList != null ? CollectionsKt.joinToString(localList, ", ", "", "", -1, "...", HashTagIdMapperC.INSTANCE) : localString, null, null, null, 904);
    }
    else
    {
      PingbackReporter localPingbackReporter = PingbackReporter.INSTANCE;
      String feedSource = fragment.getFeedSource();
      String positionText = String.valueOf(position);
      String feedId = String.valueOf(feedInfo.feedContent.id);
      // For a list of two labels, each item goes through the mapper and the results are joined as
      // "a, b"; the -1 limit means no truncation, so "..." is never appended.
      List<HashTagItem> localList = feedInfo.labelList;
      // Here the tag sits one slot earlier than in the liked branch, and the mask changes to 912
      // to match.
      PingbackReporter.sendBlockShowWithDefaults(localPingbackReporter, feedSource, "feed", positionText, "comtfavcancel", null, feedId,
          localList != null ? CollectionsKt.joinToString(localList, ", ", "", "", -1, "...", HashTagIdMapperD.INSTANCE) : localString, null, null, null, 912);
    }
    return Unit.INSTANCE;
  }
}
