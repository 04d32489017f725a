/*
 * Refresh-layout listener for a hot-topic row that logs every state change. When the load gesture
 * is released at the end of the row, it opens HashTagActivity on the row's tag and sends a "more"
 * click pingback.
 */
package app.hottopic;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import androidx.fragment.app.Fragment;

import com.iqiyi.fry.main.hashtags.HashTagActivity;

import app.analytics.PingbackReporter;

import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.scwang.smart.refresh.layout.simple.SimpleMultiListener;

import kotlin.jvm.internal.Intrinsics;

public final class LoadReleasedListener extends SimpleMultiListener {
        public final HotFeedViewHolder holder;

        @Override
        public void onStateChanged(RefreshLayout refreshLayout, RefreshState oldState, RefreshState newState) {
            Intrinsics.checkNotNullParameter(refreshLayout, "refreshLayout");
            Intrinsics.checkNotNullParameter(oldState, "oldState");
            Intrinsics.checkNotNullParameter(newState, "newState");

            Log.d("HotFeedViewHolder", oldState + " -> " + newState);
            if (newState == RefreshState.LoadReleased) {
                HotFeedViewHolder hotFeedViewHolder = this.holder;
                Fragment fragment = hotFeedViewHolder.fragment;
                // With no context, as when the fragment is detached, the activity is not started,
                // but the pingback below is still sent.
                Context context = fragment.getContext();
                if (context != null) {
                    Intent intent = new Intent(context, HashTagActivity.class);
                    // Extras: the row's hashTag and, as the index, the number of cards currently
                    // in the adapter. Example: a row with 6 cards sends 6.
                    intent.putExtra("com.iqiyi.fry.main.hashtags.HashTagsFragment.HASH_TAGS", hotFeedViewHolder.hashTag);
                    intent.putExtra("com.iqiyi.fry.main.hashtags.HashTagsFragment.INDEX", hotFeedViewHolder.adapter.getItemCount());
                    fragment.startActivity(intent);
                }
                // Same pingback arguments as HotFeedViewHolder.onMoreClick, so both paths report
                // the same "more" click.
                int position = this.holder.getAdapterPosition();
                String source = this.holder.trackingSource;
                PingbackReporter.sendClickWithDefaults(PingbackReporter.INSTANCE, "hottopic", "topic2",
                        String.valueOf(position), "more", null, null, source,
                        null, null, null, 944);
            }
        }

        public LoadReleasedListener(HotFeedViewHolder hotFeedViewHolder) {
            this.holder = hotFeedViewHolder;
        }
    }
