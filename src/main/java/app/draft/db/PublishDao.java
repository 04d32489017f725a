/*
 * Declares queries by status or owner, an observable owner list, and insert, update and delete for
 * PublishDbItem rows.
 */
package app.draft.db;

import androidx.lifecycle.LiveData;

import java.util.List;

public interface PublishDao {

    List<PublishDbItem> findByStatus(int status);

    LiveData<List<PublishDbItem>> observeByOwner(String ownerId);

    long insert(PublishDbItem publish);

    void update(PublishDbItem publish);

    void delete(PublishDbItem publish);
}
