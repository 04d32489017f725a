/*
 * Handles a hashtag tap in a feed row. It reports a "topic" pingback carrying the row position,
 * the feed's qipuId and the ids of all its labels. It then opens HashTagActivity with the tapped
 * tag as an extra. The activity is started only while the fragment still has a context.
 */
package app.feed.actions;

import android.content.Context;
import android.content.Intent;

import com.iqiyi.fry.main.hashtags.HashTagActivity;
import com.iqiyi.fry.repository.feed.vo.FeedContent;
import com.iqiyi.fry.repository.feed.vo.FeedInfo;
import com.iqiyi.fry.repository.feed.vo.HashTagItem;

import java.util.List;

import app.analytics.PingbackReporter;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Lambda;

public final class HashTagClickHandler extends Lambda<Unit> implements Function3<FeedInfo, Integer, HashTagItem, Unit> {
    public final FollowingFragment fragment;

    @Override
    public Unit invoke(FeedInfo feedInfo, Integer position, HashTagItem hashTag) {
        FeedContent feedContent;
        List<HashTagItem> labelList;
        // When the feed or its content is null, String.valueOf receives a null Object and passes
        // the text "null", not null. Labels are joined with ", ", no prefix, suffix or limit, each
        // mapped to its id: ids 7 and 9 give "7, 9". A null label list passes null.
        PingbackReporter.sendBlockShowWithDefaults(
            PingbackReporter.INSTANCE,
            "follown",
            "feed",
            String.valueOf(position.intValue()),
            "topic",
            null,
            String.valueOf((feedInfo == null || (feedContent = feedInfo.feedContent) == null) ? null : feedContent.qipuId),
            (feedInfo == null || (labelList = feedInfo.labelList) == null) ? null
                : CollectionsKt.joinToString(labelList, ", ", "", "", -1, "...", HashTagIdMapper.INSTANCE),
            null,
            null, null, 912);
        // getContext returns null once the fragment is detached; in that case the pingback is
        // still sent but no activity starts.
        Context context = fragment.getContext();
        if (context != null) {
            Intent intent = new Intent(context, HashTagActivity.class);
            intent.putExtra("com.iqiyi.fry.main.hashtags.HashTagsFragment.HASH_TAGS", hashTag);
            fragment.startActivity(intent);
        }
        return Unit.INSTANCE;
    }

    public HashTagClickHandler(FollowingFragment fragment) {
        // The value 3 is the Lambda arity, matching Function3's three arguments.
        super(3);
        this.fragment = fragment;
    }
}
