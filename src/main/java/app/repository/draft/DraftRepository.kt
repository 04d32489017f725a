package app.repository.draft

import android.graphics.Bitmap
import android.graphics.Point
import android.text.TextUtils
import androidx.lifecycle.LiveData
import androidx.paging.LivePagedListBuilder
import androidx.paging.PagedList
import app.chat.net.wrap
import app.clip.config.FileUtils2
import app.clip.config.MediaFileHelper
import app.draft.db.ConversationDao
import app.draft.db.DraftDbItem
import app.editor.GsonHolder
import app.editor.MediaInfoUtils
import app.home.tabs.DraftItem
import app.dorvavik.source.DorvaVikService
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.iqiyi.fry.data.IBaseEditVO
import com.iqiyi.fry.edit.draft.EditStickerVO
import com.iqiyi.fry.edit.draft.EditTextVO
import com.iqiyi.fry.edit.draft.VideoEditingVO
import com.iqiyi.fry.publish.JdActivityParam
import com.iqiyi.fry.publish.cover.model.ImageRatioInfo
import com.iqiyi.fry.repository.dorvavik.vo.OneClickVO
import com.iqiyi.fry.repository.draft.VideoDraft
import com.iqiyi.fry.template.TemplateEditVO
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import com.google.gson.JsonElement

class DraftRepository(internal val draftDao: ConversationDao, val service: DorvaVikService, private val gson: Gson) {
    /**
     * Must be assigned before deleting or duplicating a draft that has a templateId.
     */
    lateinit var mStorageManager: MediaFileHelper

    fun saveDraftAsync(
        videoDraft: VideoDraft<*>,
        bitmap: Bitmap? = null,
        updateTime: Long? = null
    ) {
        // GlobalScope on IO: not tied to any lifecycle, and the caller gets no completion signal.
        GlobalScope.launch(Dispatchers.IO) {
            InsertOrUpdateDraftJob(videoDraft, this@DraftRepository, updateTime, bitmap).invoke()
        }
    }

    fun saveDraft(videoDraft: VideoDraft<*>, updateTime: Long? = null) {
        GlobalScope.launch(Dispatchers.IO) {
            UpdateDraftJob(videoDraft, this@DraftRepository, updateTime).invoke()
        }
    }

    fun deleteDraft(draftItem: DraftItem) {
        draftItem.let {
            draftDao.deleteConversation(it.draftVO)
            // The material folder is removed only when templateId is set; delete errors are
            // ignored.
            it.videoDraft.templateId?.let { templateId ->
                mStorageManager.getFileByIdAndName(2, templateId).let { dir ->
                    FileUtils2.deleteQuietly(dir)
                }
            }
        }
    }

    fun duplicateDraft(draftItem: DraftItem) {
        var innerDraft: VideoDraft<*>? = null

        draftItem.videoDraft.apply {
            innerDraft = VideoDraft(
                id = 0L,
                title = "${title}的副本",
                hasTitle = true,
                coverId = coverId,
                description = description,
                type = type,
                duration = duration,
                modifiedAt = System.currentTimeMillis(),
                createdAt = System.currentTimeMillis(),
                videoSize = videoSize,
                data = data,
                templateId = templateId,
                version = version,
                imageRatios = imageRatios,
                textList = textList,
                stickerList = stickerList,
                colorFilterId = colorFilterId
            )
            draftItem.videoDraft.templateId?.let { templateId ->
                val newTemplateId = System.currentTimeMillis().toString()
                innerDraft?.templateId = newTemplateId
                val srcFile = mStorageManager.getFileByIdAndName(2, templateId)
                val dstFile = mStorageManager.getFileByIdAndName(2, newTemplateId)
                try {
                    // A missing source throws here, is caught below, and the copy is still saved
                    // with the new templateId.
                    require(srcFile.exists()) { "failed in copy: invalid srcFile" }
                    if (!dstFile.exists()) {
                        dstFile.mkdirs()
                    }
                    // copyRecursively without overwrite fails on existing files, so leftover
                    // contents are cleared first.
                    dstFile.listFiles()?.forEach {
                        it.deleteRecursively()
                    }
                    srcFile.copyRecursively(dstFile)
                } catch (e: Exception) {
                    // Copy failures are only logged; the duplicate draft is saved regardless.
                    e.printStackTrace()
                }
            }
            // innerDraft is always assigned above, so this saves the copy with no bitmap.
            saveDraftAsync(innerDraft ?: return)
        }
    }

    /**
     * Anonymous TypeToken subclasses keep the generic list type at runtime for Gson.
     */
    class ImageRatioListToken : TypeToken<List<ImageRatioInfo?>>()
    class EditTextListToken : TypeToken<List<EditTextVO?>>()
    class EditStickerListToken : TypeToken<List<EditStickerVO?>>()
    class JdActivityParamToken : TypeToken<JdActivityParam?>()

    fun convertDraft(draftVO: DraftDbItem): DraftItem {
        /**
         * Type codes: 0 video edit, 1 one-click, 2 and 3 template; any other value throws.
         */
        val data: IBaseEditVO = when (draftVO.type) {
            0 -> {
                gson.fromJson(draftVO.data, VideoEditingVO::class.java)
            }
            1 -> {
                val clipEditVO = gson.fromJson(draftVO.data, OneClickVO::class.java)
                // Size is backfilled only when both sides are 0, by mutating draftVO itself.
                if (draftVO.width == 0 && draftVO.height == 0) {
                    try {
                        // first throws if every video is local, and localPath!! throws if null;
                        // both fall back to 1920x800 (480*4 by 200*4).
                        clipEditVO.videos.first { !it.isLocal }.let {
                            val size = MediaInfoUtils.getVideoSize(it.localPath!!)
                            draftVO.width = size.x
                            draftVO.height = size.y
                        }
                    } catch (e: Exception) {
                        draftVO.width = 480 * 4 // default size
                        draftVO.height = 200 * 4 // default size
                    }
                }
                clipEditVO
            }
            2,
            3 -> {
                gson.fromJson(draftVO.data, TemplateEditVO::class.java)
            }
            else -> throw IllegalArgumentException("Type not supported")
        }
        val videoDraft = VideoDraft(
            id = draftVO.id,
            title = draftVO.title,
            hasTitle = draftVO.hasTitle,
            coverId = draftVO.cover,
            description = draftVO.hashTags,
            solicitActivityId = draftVO.solicitActivityId,
            type = draftVO.type,
            duration = draftVO.duration,
            createdAt = draftVO.createdTime,
            modifiedAt = draftVO.updateTime,
            videoSize = Point(draftVO.width, draftVO.height),
            data = data,
            templateId = draftVO.materialFolder,
            version = draftVO.version,
            imageRatios = draftVO.imageRatioInfos.let {
                // Null or empty text gives null instead of parsing; this uses the shared Gson, not
                // the injected one.
                if (TextUtils.isEmpty(it)) null else GsonHolder.GsonUtils.getGson().fromJson<MutableList<ImageRatioInfo?>?>(
                    it,
                    ImageRatioListToken().type
                )
            },
            textList = draftVO.coverTextStick.let {
                if (TextUtils.isEmpty(it)) null else GsonHolder.GsonUtils.getGson().fromJson<MutableList<EditTextVO?>?>(
                    it,
                    EditTextListToken().type
                )
            },
            stickerList = draftVO.coverPicStick.let {
                if (TextUtils.isEmpty(it)) null else GsonHolder.GsonUtils.getGson().fromJson<MutableList<EditStickerVO?>?>(
                    it,
                    EditStickerListToken().type
                )
            },
            colorFilterId = draftVO.colorFilterId,
            actJd = draftVO.jdActivityData.let {
                if (TextUtils.isEmpty(it)) null else GsonHolder.GsonUtils.getGson().fromJson<JdActivityParam?>(
                    it,
                    JdActivityParamToken().type
                )
            }
        ).apply {
            // Return values are discarded; these run only for their effect on the draft.
            getDurationText()
            getUpdateTimeFormatted()
        }
        return DraftItem(
            draftVO, videoDraft
        )
    }

    fun getDraftPagedList(
        pageSize: Int = 20,
        boundaryCallback: PagedList.BoundaryCallback<DraftItem>? = null
    ): LiveData<PagedList<DraftItem>> {
        // Only non-hidden drafts; each row is converted as pages load, so an unsupported type
        // throws during paging.
        val dataSourceFactory = draftDao.getConversationsFactory(isHidden = false).map {
            convertDraft(it)
        }
        // Only page size is set; prefetch distance defaults to the page size.
        val config = PagedList.Config.Builder()
            .setPageSize(pageSize)
            .build()
        return LivePagedListBuilder(dataSourceFactory, config)
            .setBoundaryCallback(boundaryCallback)
            .build()
    }

    suspend fun addToClipLibrary(params: JsonElement?) = wrap {
        service.addToUserClipLibrary(params)
    }
}
