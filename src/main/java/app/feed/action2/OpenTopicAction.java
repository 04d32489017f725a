/*
 * Handles a tap on a hashtag inside a MyFeedsFragment feed item. It opens HashTagActivity with the
 * tapped HashTagItem as an extra, then sends a "topic" pingback carrying the position, the feed's
 * content id and the tag id. Only the tag is required; the feed item may be null.
 */
package app.feed.action2;

import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.iqiyi.fry.main.hashtags.HashTagActivity;
import com.iqiyi.fry.repository.feed.vo.FeedContent;
import com.iqiyi.fry.repository.feed.vo.FeedInfo;
import com.iqiyi.fry.repository.feed.vo.HashTagItem;

import app.analytics.PingbackReporter;

import kotlin.Unit;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class OpenTopicAction extends Lambda<Unit> implements Function3<FeedInfo, Integer, HashTagItem, Unit> {

    public final MyFeedsFragment fragment;

    public OpenTopicAction(MyFeedsFragment myFeedsFragment) {
        super(3);
        this.fragment = myFeedsFragment;
    }

    @Override
    public Unit invoke(FeedInfo o, Integer o2, HashTagItem o3) {
        // Generic Function3 entry point: unboxes the position and delegates to the typed overload.
        return invoke((FeedInfo) o, ((Number) o2).intValue(), (HashTagItem) o3);
    }

    public final Unit invoke(FeedInfo info, int i, HashTagItem hashTag) {
        Intrinsics.checkNotNullParameter(hashTag, "hashTag");
        Fragment host = this.fragment;
        Context context = host.getContext();
        // When the fragment is detached no screen opens, but the pingback below is still sent.
        if (context != null) {
            Intent intent = new Intent(context, HashTagActivity.class);
            intent.putExtra("com.iqiyi.fry.main.hashtags.HashTagsFragment.HASH_TAGS", hashTag);
            host.startActivity(intent);
        }
        PingbackReporter pingbackReporter = PingbackReporter.INSTANCE;
        String pageSource = this.fragment.getPageSource();
        String valueOf = String.valueOf(i);
        // Null-safe walk: if the item or its content is absent, qipuId stays null and the report
        // receives the text "null".
        Long qipuId = null;
        if (info != null) {
            FeedContent feedContent = info.feedContent;
            if (feedContent != null) {
                qipuId = feedContent.qipuId;
            }
        }
        // Example: position 3, content id 42 and tag id 7 are reported as "3", "42" and "7".
        PingbackReporter.sendBlockShowWithDefaults(pingbackReporter, pageSource, "feed", valueOf, "topic", null, String.valueOf(qipuId), String.valueOf(hashTag.id), null, null, null, 912);
        return Unit.INSTANCE;
    }
}
