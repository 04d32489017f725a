/*
 * Declares reads and writes of LocalMusicRecord rows, some filtered by one or more int type
 * values. The methods taking a Continuation are Kotlin suspend functions seen from Java, so their
 * Object result is either the value or a suspension marker.
 */
package app.draft.db;

import androidx.lifecycle.LiveData;

import java.util.List;

public interface LibraryDao {

    LiveData<List<LocalMusicRecord>> observeLibraries(int... type);

    Object findById(long id, kotlin.coroutines.Continuation<? super kotlin.Unit> continuation);

    LocalMusicRecord findByName(String name, int... type);

    Object insert(LocalMusicRecord element, kotlin.coroutines.Continuation<? super Long> continuation);

    Object update(LocalMusicRecord localMusicRecord, kotlin.coroutines.Continuation<? super kotlin.Unit> continuation);

    Object updatePath(String id, String path, kotlin.coroutines.Continuation<? super kotlin.Unit> continuation);
}
