/*
 * Handles a tap on a hashtag search result. It first sends a "searchmoretopics" pingback whose
 * position is always "0", whatever row was tapped, then opens HashTagActivity with the tapped tag
 * as an extra. The pingback is sent even when the fragment is detached and no screen opens.
 */
package app.search.mixsearch;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.iqiyi.fry.main.hashtags.HashTagActivity;
import com.iqiyi.fry.repository.feed.vo.HashTagItem;

import app.analytics.PingbackReporter;
import app.editor.menu.OnItemClickListener;

import kotlin.jvm.internal.Intrinsics;

public final class HashTagClickListener implements OnItemClickListener {
    public final HashTagSearchFragment fragment;

    public HashTagClickListener(HashTagSearchFragment hashTagSearchFragment) {
        this.fragment = hashTagSearchFragment;
    }

    @Override
    public void onItemClick(Object item, View view, int position) {
        // Unchecked cast: an item that is not a HashTagItem throws ClassCastException before the
        // null checks run.
        final HashTagItem hashTag = (HashTagItem) item;
        Intrinsics.checkNotNullParameter(hashTag, "hashTag");
        Intrinsics.checkNotNullParameter(view, "itemView");
        PingbackReporter.sendBlockShowWithDefaults(PingbackReporter.INSTANCE, "searchmoretopics", "block", "0", "topic", null, null, null, null, null, null, 1008);
        HashTagSearchFragment hashTagSearchFragment = this.fragment;
        Context context = hashTagSearchFragment.getContext();
        if (context != null) {
            Intent intent = new Intent(context, HashTagActivity.class);
            intent.putExtra("com.iqiyi.fry.main.hashtags.HashTagsFragment.HASH_TAGS", hashTag);
            hashTagSearchFragment.startActivity(intent);
        }
    }
}
