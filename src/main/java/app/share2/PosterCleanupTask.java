/*
 * Runnable that clears the share state through ShareUtils; it keeps nothing from the activity it
 * is built with.
 */
package app.share2;

import com.velreren.share.model.SharePosterActivity;

import app.video.share.utils.ShareUtils;

/**
 * 清理分享状态任务
 */
public class PosterCleanupTask implements Runnable {

    public PosterCleanupTask(SharePosterActivity ctx) {
    }

    @Override
    public void run() {
        ShareUtils.clearShareState();
    }
}
