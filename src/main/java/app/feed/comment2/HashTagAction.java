/*
 * Click handler for a hashtag on a feed item. It opens HashTagActivity with the tapped HashTagItem
 * as an extra, pauses the fragment's player and records a topic click. The feed item and position
 * arguments are not read.
 */
package app.feed.comment2;

import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.iqiyi.fry.main.hashtags.HashTagActivity;
import com.iqiyi.fry.repository.feed.vo.FeedInfo;
import com.iqiyi.fry.repository.feed.vo.HashTagItem;

import org.jetbrains.annotations.NotNull;

import kotlin.Unit;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class HashTagAction extends Lambda<Unit> implements Function3<FeedInfo, Integer, HashTagItem, Unit> {
    public final FeedDetailFragment fragment;

    @NotNull
    public final Unit invoke(@NotNull FeedInfo feedInfo, Integer i, @NotNull HashTagItem hashTagItem) {
        Intrinsics.checkParameterIsNotNull(hashTagItem, "hashTagItem");
        Fragment fragment = this.fragment;
        Context context = fragment.getContext();
        // When the fragment has no context, the activity start is skipped, but the player is still
        // paused and the click is still tracked.
        if (context != null) {
            Intent intent = new Intent(context, HashTagActivity.class);
            intent.putExtra("com.iqiyi.fry.main.hashtags.HashTagsFragment.HASH_TAGS", hashTagItem);
            fragment.startActivity(intent);
        }
        this.fragment.pausePlayer();
        FeedDetailFragment.trackTopicClick(this.fragment);
        return Unit.INSTANCE;
    }

    public HashTagAction(FeedDetailFragment feedDetailFragment) {
        // Arity 3 matches invoke's feed item, position and hashtag arguments.
        super(3);
        this.fragment = feedDetailFragment;
    }
}
