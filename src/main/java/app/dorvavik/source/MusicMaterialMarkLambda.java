/*
 * Marks a music item for display and returns the same object. If a file already exists at the
 * local path built from its URL, the item is flagged as downloaded and given that path. If its id
 * equals the id of the music captured at construction, it is flagged as chosen.
 */
package app.dorvavik.source;

import app.download3.DownloadUtilsKt;
import com.iqiyi.fry.repository.dorvavik.vo.MusicMaterialVO;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class MusicMaterialMarkLambda extends Lambda implements Function1 {
    public final MusicMaterialVO music;
    public final DorvaVikRepository owner;

    public MusicMaterialMarkLambda(DorvaVikRepository dorvaVikRepository, MusicMaterialVO musicMaterialVO) {
        super(1);
        this.owner = dorvaVikRepository;
        this.music = musicMaterialVO;
    }

    @Override
    public Object invoke(Object item) {
        MusicMaterialVO musicMaterialVO = (MusicMaterialVO) item;
        Intrinsics.checkNotNullParameter(musicMaterialVO, "it");
        // The expected local path is built from the music URL through the repository's storage
        // manager; the same string is checked first and then stored as filePath.
        String localPath = this.owner.storageManager.buildFileName(1, "", musicMaterialVO.musicUrl);
        if (DownloadUtilsKt.isDownloaded(musicMaterialVO.musicUrl, localPath)) {
            // Flags are only ever set to true here, so an item that is already marked stays
            // marked.
            musicMaterialVO.isDownloaded = true;
            musicMaterialVO.filePath = localPath;
        }
        MusicMaterialVO chosenMusic = this.music;
        // When the captured chosen music is null, isChosen is left untouched for every item.
        if (chosenMusic != null && chosenMusic.musicId == musicMaterialVO.musicId) {
            musicMaterialVO.isChosen = true;
        }
        return musicMaterialVO;
    }
}
