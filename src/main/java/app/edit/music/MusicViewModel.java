/*
 * Holds the services used for music import and exposes loading and result state. loading and
 * result are read-only views of the same MutableLiveData objects the model writes.
 * getCachedMp3Path turns a music URL into its cache file path ending in ".mp3".
 */
package app.edit.music;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import org.velreren.video.module.download.exbean.FileDownloadObject;

import r.l.h.p0.audio.AudioApi;
import app.draft.db.UserDao2;
import app.helper.AppHelperKt;
import app.clip.config.MediaFileHelper;

public final class MusicViewModel extends ViewModel {

    public final AudioApi musicApi;

    public final MediaFileHelper storage;

    public final UserDao2 dao;

    public final MutableLiveData<Boolean> mutableLoading;
    
    public final LiveData<Boolean> loading;
    
    public final MutableLiveData<ExternalMusicItem> mutableResult;
    
    public final LiveData<ExternalMusicItem> result;
    
    public FileDownloadObject downloadObject;

    public MusicViewModel(AudioApi musicApiService, MediaFileHelper storageManager, UserDao2 dao) {
        super();
        this.musicApi = musicApiService;
        this.storage = storageManager;
        this.dao = dao;
        mutableLoading = new MutableLiveData<>();
        loading = mutableLoading;
        mutableResult = new MutableLiveData<>();
        result = mutableResult;
    }

    // Appends ".mp3" to the cached path when it lacks that extension.
    public final String getCachedMp3Path(String url) {
        // The path comes from the storage helper's file naming for this URL. For example,
        // ".../a.mp3" is returned unchanged and ".../a" becomes ".../a.mp3".
        String resolveUrlPath = this.storage.buildFileName(1, "", url);
        String suffix = resolveUrlPath != null ? (resolveUrlPath.endsWith(".mp3") ? null : resolveUrlPath) : null;
        return String.valueOf(suffix != null ? resolveUrlPath + ".mp3" : resolveUrlPath);
    }

}
