package app.draft.db;

import androidx.lifecycle.LiveData;

import java.util.List;

public interface LibraryDao {

    LiveData<List<LocalMusicRecord>> observeLibraries(int... type);

    Object findById(long id, z.s.d<? super z.n_2> continuation);

    LocalMusicRecord findByName(String name, int... type);

    Object insert(LocalMusicRecord element, z.s.d<? super Long> continuation);

    Object update(LocalMusicRecord localMusicRecord, z.s.d<? super z.n_2> continuation);

    Object updatePath(String id, String path, z.s.d<? super z.n_2> continuation);
}
