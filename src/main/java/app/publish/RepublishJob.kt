/*
 * Clears the item's failOn mark, saves that to the database, then publishes the item again through
 * publish2.
 */
package app.publish

import app.draft.db.PublishDbItem

class RepublishJob(
    private val publishInfo: PublishDbItem,
    private val repository: PublishRepository
) {

    suspend fun run() {
        publishInfo.failOn = 0
        repository.publishDao.update(publishInfo)
        repository.publish2(publishInfo, null)
    }
}
