/*
 * Serializes the publish request into the entity, saves a matching publish record and hands that
 * record to the repository to publish. The order matters. The request JSON must be set as the
 * entity's business parameter before the entity itself is serialized. The insert must return the
 * record's generated ID before the callbacks are registered under it. The callbacks are registered
 * before publish2 is called.
 */
package app.publish

import android.util.Log
import app.draft.db.PublishDbItem
import account.common.ToastUtils2
import com.iqiyi.fry.repository.draft.VideoDraft
import com.iqiyi.muses.data.template.MuseTemplateBean
import com.iqiyi.muses.publish.data.entity.MusesPublishEntity

class PublishJob(private val repository: PublishRepository, private val request: ZenvaroParam, private val entity: MusesPublishEntity, private val draft: VideoDraft<*>, private val template: MuseTemplateBean.MuseTemplate?, private val onProgress: (PublishDbItem, Int) -> Unit, private val onError: (PublishDbItem, Throwable) -> Unit, private val onSuccess: (PublishDbItem) -> Unit, private val listener: PublishCallback?) {
    suspend fun publish() {
        repository.gson.toJson(request).also {
            entity.bizParam = it
            Log.d(TAG, "publish bizParam json = $it")
        }

        val json = repository.gson.toJson(entity)
        // Without a template, the record stores an empty string.
        val templateJson = template?.serializeToJson() ?: ""

        with(entity) {
            val item = PublishDbItem(
                0L,
                title,
                hashtag,
                videoPath,
                draft.videoSize.x,
                draft.videoSize.y,
                coverPath,
                json,
                0,
                0,
                0,
                draft.id,
                System.currentTimeMillis(),
                ToastUtils2.getUserId().toString(),
                templateJson
            )
            repository.draftRepository.draftDao.updateConversationRead(draft.id, true)
            // The ID returned by the insert replaces the placeholder 0 passed to the constructor.
            item.id = repository.publishDao.insert(item)

            repository.callbacks.callbacksById.put(item.id, PublishRepository.Callbacks(onProgress, onError, onSuccess))

            repository.publish2(item, listener)
        }
    }

    companion object {
        private const val TAG = "PublishRepository"
    }

}
