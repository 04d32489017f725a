/*
 * Maps a list of local music records to MusicMaterialVO items, one per record and in the same
 * order. It copies the name, file path, author, duration, id and status and fills the remaining
 * constructor arguments with fixed values.
 */
package app.localmusic.history;

import com.iqiyi.fry.repository.dorvavik.vo.MusicMaterialVO;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import androidx.arch.core.util.Function;

import app.draft.db.LocalMusicRecord;
import kotlin.collections.CollectionsKt;

public final class MusicMaterialMapper<I, O> implements Function {

    @Override
    public final Object apply(Object obj) {
        Iterable<LocalMusicRecord> records = (List) obj;
        // For a List this sizes the result to the record count; an empty input yields an empty
        // list.
        Collection materials = new ArrayList(CollectionsKt.collectionSizeOrDefault(records, 10));
        for (LocalMusicRecord localMusicRecord : records) {
            String musicName = localMusicRecord.musicName;
            String localPath = localMusicRecord.filePath;
            String singer = localMusicRecord.author;
            // A missing author becomes an empty singer.
            if (singer == null) {
                singer = "";
            }
            long length = localMusicRecord.duration;
            long id = localMusicRecord.id;
            int status = localMusicRecord.status;
            MusicMaterialVO musicMaterialVO = new MusicMaterialVO(0L, musicName, true, false, null, null, null, singer, length, 0, 0, false, localPath, false, false, false, false, id, 0, status, 388728);
            materials.add(musicMaterialVO);
        }
        return materials;
    }
}
