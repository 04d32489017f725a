/*
 * View model that maps a download URL to its cached file path through the injected MediaFileHelper
 * and makes sure the path ends in .mp4.
 */
package app.draft.cache;

import androidx.lifecycle.ViewModel;

import app.clip.config.MediaFileHelper;
import app.helper.AppHelperKt;

import org.velreren.video.module.download.exbean.FileDownloadObject;

import kotlin.text.StringsKt;

public final class CachePathResolver extends ViewModel {
    public FileDownloadObject downloadObject;
    public final MediaFileHelper storageManager;

    public CachePathResolver(MediaFileHelper storageManager) {
        super();
        this.storageManager = storageManager;
    }

    public final String getMp4Path(String url) {
        // The extension test is case-sensitive: "a/clip" becomes "a/clip.mp4", "a/clip.mp4" stays
        // as it is, and "a/clip.MP4" becomes "a/clip.MP4.mp4".
        String path = AppHelperKt.getFilePathByUrl(storageManager, 3, url);
        // Appends the .mp4 extension when the cached path does not end with it
        return String.valueOf(path != null && (!StringsKt.endsWith(path, ".mp4", false) ? path : null) != null ? path + ".mp4"
                : path);
    }
}
