package app.home.tabs;

import com.iqiyi.fry.repository.draft.VideoDraft;

import app.draft.db.DraftDbItem;

import o.u.e.r_2;

import z.v.c.k_2;

/**
 * Pairs a stored draft row with its VideoDraft; both references are fixed at construction.
 */
public final class DraftItem {

    public final DraftDbItem draftVO;

    public final VideoDraft<?> videoDraft;

    public DraftItem(final DraftDbItem draftVO, VideoDraft<?> videoDraft) {
        k_2.c(draftVO, "draftVO");
        k_2.c(videoDraft, "videoDraft");
        this.draftVO = draftVO;
        this.videoDraft = videoDraft;
    }

    public static final DraftItem Companion = null;

    /**
     * videoDraft plays no part in either comparison below.
     */
    public static final r_2.e<DraftItem> DIFF_CALLBACK =
        new r_2.e() {

            @Override
            public boolean a(Object first, Object second) {
                DraftItem oldItem = (DraftItem) first;
                DraftItem newItem = (DraftItem) second;
                k_2.c(oldItem, "oldItem");
                k_2.c(newItem, "newItem");
                return k_2.a(oldItem.draftVO, newItem.draftVO);
            }

            @Override
            public boolean b(Object first, Object second) {
                DraftItem oldItem = (DraftItem) first;
                DraftItem newItem = (DraftItem) second;
                k_2.c(oldItem, "oldItem");
                k_2.c(newItem, "newItem");
                return oldItem.draftVO.id == newItem.draftVO.id;
            }
        };
}
