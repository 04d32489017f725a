/*
 * Click handler for the poster share panel: each tapped item is reported, a fresh ShareBean aimed
 * at that item's platform is built, and an asynchronous layout capture is started for it.
 */
package app.share2;

import com.velreren.share.bean.ShareItem;
import com.velreren.share.model.SharePosterActivity;

import org.velreren.android.corejar.deliver.share.ShareBean;

import app.core.share.adapter.ShareAdapter;
import app.video.share.utils.ShareUtils;

/**
 * PosterShareItemListener - 实现ShareItemClickListener接口，用于处理分享面板中的项目点击事件。
 */
public class PosterShareItemListener implements ShareAdapter.OnItemClickListener {

    public final SharePosterActivity activity;    // 海报分享Activity
    public PosterShareItemListener(SharePosterActivity shareActivity) {
        this.activity = shareActivity;
    }

    /**
     * 项目点击事件处理
     *
     */
    @Override
    public void onItemClick(ShareItem item) {
        share.util.ShareUtils.reportQqShare("half_ply", "poster_share", ShareUtils.mapChannelToEvent(item.getPlatform()), "20", "");
        ShareBean shareBean = new ShareBean(100);
        // Both platform and directPlatform take the item's platform, which is also stored on the
        // shared ShareResultTransfer instance before the capture starts.
        shareBean.platform = item.getPlatform();
        shareBean.directPlatform = item.getPlatform();
        ShareResultTransfer.instance.platform = item.getPlatform();
        SharePosterActivity.captureLayoutAsync(activity, shareBean);
    }
}
