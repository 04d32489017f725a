/*
 * List entry pairing a draft's database row with its VideoDraft, plus a DiffUtil callback that
 * lets a list adapter compute updates between draft lists.
 */
package app.home.tabs;

import com.iqiyi.fry.repository.draft.VideoDraft;

import app.draft.db.DraftDbItem;

import androidx.recyclerview.widget.DiffUtil;

import kotlin.jvm.internal.Intrinsics;

public final class DraftItem {

    public final DraftDbItem draftVO;

    public final VideoDraft<?> videoDraft;

    public DraftItem(final DraftDbItem draftVO, VideoDraft<?> videoDraft) {
        // Both parts are required; a null in either fails before any field is set.
        Intrinsics.checkNotNullParameter(draftVO, "draftVO");
        Intrinsics.checkNotNullParameter(videoDraft, "videoDraft");
        this.draftVO = draftVO;
        this.videoDraft = videoDraft;
    }

    public static final DraftItem Companion = null;

    /**
     * Identity and content are judged by draftVO alone; videoDraft takes no part in either check.
     */
    public static final DiffUtil.ItemCallback<DraftItem> DIFF_CALLBACK =
        new DiffUtil.ItemCallback() {

            @Override
            public boolean areContentsTheSame(Object first, Object second) {
                DraftItem oldItem = (DraftItem) first;
                DraftItem newItem = (DraftItem) second;
                Intrinsics.checkNotNullParameter(oldItem, "oldItem");
                Intrinsics.checkNotNullParameter(newItem, "newItem");
                // Contents match when the two rows are equal by draftVO's equals, so a difference
                // only in videoDraft counts as unchanged.
                return Intrinsics.areEqual(oldItem.draftVO, newItem.draftVO);
            }

            @Override
            public boolean areItemsTheSame(Object first, Object second) {
                DraftItem oldItem = (DraftItem) first;
                DraftItem newItem = (DraftItem) second;
                Intrinsics.checkNotNullParameter(oldItem, "oldItem");
                Intrinsics.checkNotNullParameter(newItem, "newItem");
                // Two entries are the same draft when their rows share an id, so an edited draft
                // is treated as a changed item and rebound rather than removed and reinserted.
                return oldItem.draftVO.id == newItem.draftVO.id;
            }
        };
}
