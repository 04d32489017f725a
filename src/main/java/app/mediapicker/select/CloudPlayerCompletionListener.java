/*
 * Forwards the video player's collect click to the cloud view's library callback.
 */
package app.mediapicker.select;

import com.iqiyi.fry.mediapicker.internal.ui.select.MediaPickerSelectCloudView;
import com.iqiyi.fry.mediapicker.internal.ui.select.model.SearchItemInfo;
import com.iqiyi.fry.widget.CommonVideoPlayer;

/**
 * Handles the player's collect click. When the library is enabled and a callback exists, it likes
 * the current preview item and passes playerCollected.
 */
public final class CloudPlayerCompletionListener implements CommonVideoPlayer.OnCollectClickListener {
    public final MediaPickerSelectCloudView view;

    public CloudPlayerCompletionListener(MediaPickerSelectCloudView view) {
        this.view = view;
    }

    @Override
    public void onCollectClick() {
        String itemId;
        MediaPickerSelectCloudView.MediaLibCallBack callback;
        MediaPickerSelectCloudView mediaPickerSelectCloudView = this.view;
        boolean enabled = mediaPickerSelectCloudView.hasVideo;
        // Needs both hasVideo and a non-null callback; otherwise the click is dropped and nothing
        // is sent.
        if (enabled && (callback = mediaPickerSelectCloudView.callback) != null) {
            SearchItemInfo searchItemInfo = mediaPickerSelectCloudView.getCurrentPreviewItem();
            if (searchItemInfo == null || (itemId = searchItemInfo.id) == null) {
                itemId = "";
            }
            // playerCollected is read as the view holds it at click time and is not updated here;
            // a missing preview item or id is sent as an empty string.
            callback.onFavoriteClick(itemId, this.view.playerCollected);
        }
    }
}
