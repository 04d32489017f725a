/*
 * Handles a tap on a feed hashtag: it reports a topic click through PingbackReporter, pauses the
 * fragment's player, then opens HashTagActivity with the tapped hashtag as an extra. The feed item
 * and position feed only the report, while the hashtag itself is required and must not be null.
 */
package app.feed.action;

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
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class HashTagOpenHandler extends Lambda<Unit> implements Function3<FeedInfo, Integer, HashTagItem, Unit> {
    public final FeedFragment fragment;

    @Override
    public Unit invoke(FeedInfo infoArg, Integer positionArg, HashTagItem hashTagArg) {
        FeedInfo info = (FeedInfo) infoArg;
        int position = ((Number) positionArg).intValue();
        HashTagItem hashTag = (HashTagItem) hashTagArg;
        Intrinsics.checkNotNullParameter(hashTag, "hashTag");
        PingbackReporter reporter = PingbackReporter.INSTANCE;
        FeedFragment owner = fragment;
        String positionText = String.valueOf(position);
        // A null info or content leaves qipuId null, which String.valueOf turns into the text
        // "null".
        Long qipuId = null;
        if (info != null) {
            FeedContent content = info.feedContent;
            if (content != null) {
                qipuId = content.qipuId;
            }
        }

        String qipuIdText = String.valueOf(qipuId);

        List<HashTagItem> labels = info != null ? info.labelList : null;

        String labelText = null;
        if (labels != null) {
            // Labels are joined with ", " and a limit of -1, which means no limit, so the "..."
            // truncation never applies; each label's text comes from HashTagTextMapper3.
            labelText = CollectionsKt.joinToString(labels, ", ", "", "", -1, "...", HashTagTextMapper3.INSTANCE);
        }

        PingbackReporter.sendBlockShowWithDefaults(reporter, "recommend", "feed", positionText, "topic", null, qipuIdText, labelText, null, null, null, 912);
        owner.pausePlayer();
        Context context = owner.getContext();
        // With no context, as when the fragment is not attached, no activity starts, although the
        // report has already been sent and the player paused.
        if (context != null) {
            owner.startActivity((new Intent(context, HashTagActivity.class)).putExtra("com.iqiyi.fry.main.hashtags.HashTagsFragment.HASH_TAGS", hashTag));
        }

        return Unit.INSTANCE;
    }

    public HashTagOpenHandler(FeedFragment fragment) {
        super(3);
        this.fragment = fragment;
    }
}
