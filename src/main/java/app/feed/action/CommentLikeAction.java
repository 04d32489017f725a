/*
 * Reports a comment like or unlike as a pingback. It reads the comment's liked flag, then sends a
 * "recommend"/"feed" event carrying the item position captured at construction, the feed content
 * id and the feed's hashtags joined into one string.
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
import kotlin.jvm.internal.Lambda;

public final class CommentLikeAction extends Lambda implements Function2 {
    public final FeedFragment fragment;
    public final int position;
    public final FeedInfo feedInfo;

    @Override
    public Object invoke(Object p1, Object p2) {
        Comment comment = (Comment) p1;
        ((Number) p2).intValue();
        boolean liked = comment.liked;
        String noTags = null;
        // A liked comment sends "comtfav" in the slot after the null, while an unliked one sends
        // "comtfavcancel" one slot earlier with null after it, so the two events fill different
        // report fields.
        if (liked) {
            PingbackReporter reporter = PingbackReporter.INSTANCE;
            if (fragment == null) {
                throw null;
            }
            String positionText = String.valueOf(position);
            String contentId = String.valueOf(feedInfo.feedContent.id);
            List<HashTagItem> labelList = feedInfo.labelList;
            // Hashtags are joined with ", " and no prefix, suffix or limit. A null labelList sends
            // null and an empty list sends "". For tags a and b the text is "a, b", each as
            // produced by the mapper.
            PingbackReporter.send$default(reporter, "recommend", "feed", positionText, null, "comtfav", contentId,
                    labelList != null ? CollectionsKt.joinToString(labelList, ", ", "", "", -1, "...", HashTagNameMapper.INSTANCE) : noTags,
                    null, null, null, 904);
        } else {
            PingbackReporter reporter = PingbackReporter.INSTANCE;
            if (fragment == null) {
                throw null;
            }
            String positionText = String.valueOf(position);
            String contentId = String.valueOf(feedInfo.feedContent.id);
            List<HashTagItem> labelList = feedInfo.labelList;
            PingbackReporter.send$default(reporter, "recommend", "feed", positionText, "comtfavcancel", null, contentId,
                    labelList != null ? CollectionsKt.joinToString(labelList, ", ", "", "", -1, "...", HashTagTextMapper.INSTANCE) : noTags,
                    null, null, null, 912);
        }
        return Unit.INSTANCE;
    }

    public CommentLikeAction(FeedFragment fragment, int position, FeedInfo feedInfo) {
        super(2);
        this.fragment = fragment;
        this.position = position;
        this.feedInfo = feedInfo;
    }
}
