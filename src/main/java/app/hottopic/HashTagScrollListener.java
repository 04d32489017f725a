/*
 * Hides the title's hashtag strip once the list has stopped scrolling while the player is playing.
 * When scrolling becomes idle during playback, a hide is posted on the fragment's mainHandler2 to
 * run 3000 ms later. Any other scroll state clears everything pending on that handler, so the hide
 * fires only after an uninterrupted rest.
 */
package app.hottopic;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.ui.binding.HashTagsTitleBinding;

import kotlin.jvm.internal.Intrinsics;

    public final class HashTagScrollListener extends RecyclerView.OnScrollListener {
        public final HashTagFragment owner;

        public HashTagScrollListener(HashTagFragment hashTagFragment) {
            this.owner = hashTagFragment;
        }

        /**
         * Sets hashTagList to INVISIBLE (4), which keeps its layout space. An uninitialized
         * titleBinding throws instead of returning.
         */
        public static final void hideHashTagView(HashTagFragment hashTagFragment) {
            Intrinsics.checkNotNullParameter(hashTagFragment, "this$0");
            HashTagsTitleBinding hashTagsTitleBinding = hashTagFragment.titleBinding;
            if (hashTagsTitleBinding != null) {
                View view = hashTagsTitleBinding.hashTagList;
                Intrinsics.checkNotNullExpressionValue(view, "titleBinding.hashTagList");
                view.setVisibility(4);
                return;
            }
            Intrinsics.throwUninitializedPropertyAccessException("titleBinding");
            throw null;
        }

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            Intrinsics.checkNotNullParameter(recyclerView, "recyclerView");
            // Dragging or settling cancels the pending hide. removeCallbacksAndMessages(null)
            // clears every callback and message on mainHandler2, not only this listener's posts.
            if (newState != 0) {
                this.owner.mainHandler2.removeCallbacksAndMessages(null);
            } else if (this.owner.getPlayer().isPlaying()) {
                HashTagFragment hashTagFragment = this.owner;
                hashTagFragment.mainHandler2.postDelayed(() -> hideHashTagView(hashTagFragment), 3000L);
            }
        }
    }
