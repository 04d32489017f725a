/*
 * Forwards a tapped grid item's local path to CoverLocalPicFragment.showCoverImage. Null items are
 * ignored here, and showCoverImage drops an empty path.
 */
package app.publish.cover;

import app.clip.cover.CoverAdapter;

import com.iqiyi.fry.mediapicker.internal.entity.Item;

public final class MediaItemClickListener implements CoverAdapter.OnCoverClickListener {
    public final CoverLocalPicFragment fragment;

    public MediaItemClickListener(CoverLocalPicFragment coverLocalPicFragment) {
        this.fragment = coverLocalPicFragment;
    }

    @Override
    // app.clip.cover.CoverAdapter.OnCoverClickListener
    public void onItemClick(Item item) {
        if (item != null) {
            CoverLocalPicFragment.showCoverImage(this.fragment, item.getLocalPath());
        }
    }
}
