/*
 * Handles a tap on one of a feed item's hash tags: it opens HashTagActivity with the tag as an
 * intent extra, then sends a topic pingback carrying the item's id and the tag's id. The pingback
 * is sent even when no screen could be opened.
 */
package app.feed.action2;

import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import app.analytics.PingbackReporter;

import com.iqiyi.fry.main.hashtags.HashTagActivity;
import com.iqiyi.fry.repository.feed.vo.FeedContent;
import com.iqiyi.fry.repository.feed.vo.FeedInfo;
import com.iqiyi.fry.repository.feed.vo.HashTagItem;

import kotlin.Unit;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class HashTagClickHandler extends Lambda<Unit> implements Function3<FeedInfo, Integer, HashTagItem, Unit> {
    public final UserLikeFragment fragment;

    public HashTagClickHandler(UserLikeFragment feedFragment) {
        super(3);
        this.fragment = feedFragment;
    }

    @Override
    public Unit invoke(FeedInfo obj, Integer obj2, HashTagItem obj3) {
        FeedInfo info = (FeedInfo) obj;
        int intValue = ((Number) obj2).intValue();
        HashTagItem hashTag = (HashTagItem) obj3;
        Intrinsics.checkNotNullParameter(hashTag, "hashTag");
        Fragment fragment = this.fragment;
        Context context = fragment.getContext();
        // A fragment without a context, such as a detached one, skips navigation but still
        // reports.
        if (context != null) {
            Intent intent = new Intent(context, HashTagActivity.class);
            intent.putExtra("com.iqiyi.fry.main.hashtags.HashTagsFragment.HASH_TAGS", hashTag);
            fragment.startActivity(intent);
        }
        PingbackReporter reporter = PingbackReporter.INSTANCE;
        UserLikeFragment fragment2 = this.fragment;
        Long qipuId = null;
        // The item and its content may be null here; then qipuId stays null and String.valueOf
        // sends the text "null".
        if (info != null) {
            FeedContent content = info.feedContent;
            if (content != null) {
                qipuId = content.qipuId;
            }
        }
        // Unlike the other feed pingbacks, the last tag field holds just the tapped tag's id, e.g.
        // "305", not a joined list.
        PingbackReporter.sendBlockShowWithDefaults(reporter, fragment2.getPageSource(), "feed", String.valueOf(intValue), "topic", null, String.valueOf(qipuId), String.valueOf(hashTag.id), null, null, null, 912);
        return Unit.INSTANCE;
    }
}
