/*
 * Wraps a MediaLibraryApi service in suspend calls that return Result values for listing,
 * creating, editing and deleting media libraries, and for adding, moving, copying and removing
 * their media. Most calls go through wrap and read its isSuccess(), data and exception.
 * queryMedias calls the service directly inside try/catch instead. Failures map to the shared
 * networkError, but modifyMediaLibrary and createMediaLibrary first use the exception that wrap
 * reports. Only getMediaLibraryList writes the libraries field.
 */
package api

import app.chat.net.ApiException2
import app.chat.net.wrap
import app.media.library.model.CreateMediaLibraryVO
import app.media.library.model.ReqAddMediasVO
import app.media.library.model.ReqByIdVO
import app.media.library.model.ReqDeleteMediasVO
import app.media.library.model.ReqMoveMediasVO
import app.passport.bridge.PassportManager
import app.settings.Result
import com.iqiyi.fry.mediapicker.internal.entity.Item
import com.iqiyi.fry.mediapicker.internal.ui.select.mylibrary.data.model.LibraryDescVO
import com.iqiyi.fry.mediapicker.internal.ui.select.mylibrary.data.model.ModifyMediaLibraryVO
import kotlin.coroutines.cancellation.CancellationException

internal class MediaLibraryRemoteDataSource constructor(
    private val service: MediaLibraryApi
) {

    /**
     * Holds the converted list from the last successful getMediaLibraryList call. It stays null
     * until then and is left as it was when a fetch fails.
     */
    var libraries: ArrayList<LibraryDescVO>? = null

    @Suppress("KDocUnresolvedReference")
    /**
     * 拉取媒体库列表数据
     */
    suspend fun getMediaLibraryList(): Result<List<LibraryDescVO>> {
        // When PassportManager is not initialized, the request is still sent, with an empty uid.
        val uid = if (PassportManager.isInitialized()) PassportManager.getPassportInfo().uid else ""
        val ret = wrap { service.fetchLibraries(uid) }
        return if (ret.isSuccess()) {
            val list = ArrayList<LibraryDescVO>()
            // A successful response with null data gives an empty list, not an error.
            ret.data?.forEach { data -> list.add(LibraryDescVO.fromRemoteData(data)) }
            libraries = list
            Result.Success(list)
        } else {
            // Any exception carried by ret is dropped here, so a failed fetch always yields
            // networkError.
            Result.Error(networkError)
        }
    }

    /**
     * 拉取指定媒体库的媒体列表数据
     */
    suspend fun queryMedias(libraryId: Long): Result<List<Item>> {
        return try {
            // A single request with the fixed arguments "0" and "1000"; no further request is
            // made, so only what this one response lists is returned. Any exception, not just a
            // network failure, becomes networkError; cancellation is passed on.
            val result = service.fetchPageMaterials("$libraryId", "0", "1000")
            val list = ArrayList<Item>()
            // Each entry is converted with the libraryId passed in. A null list gives an empty
            // success.
            result.list?.forEach { list.add(Item.fromMediaItem(it, libraryId)) }
            Result.Success(list)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            Result.Error(networkError)
        }
    }

    /**
     * 修改指定的媒体库信息
     */
    suspend fun modifyMediaLibrary(libraryVO: ModifyMediaLibraryVO): Result<Any?> {
        val ret = wrap { service.editLibrary(libraryVO) }
        // A failure that carries no exception falls back to networkError.
        return if (ret.isSuccess()) Result.Success(null) else Result.Error(ret.exception ?: networkError)
    }

    /**
     * 新建媒体库
     */
    @Suppress("KDocUnresolvedReference")
    suspend fun createMediaLibrary(createLibraryVO: CreateMediaLibraryVO): Result<LibraryDescVO> {
        val ret = wrap { service.addLibrary(createLibraryVO) }
        // A successful call with null data counts as a failure and reaches the error return below.
        if (ret.isSuccess()) {
            val data = ret.data
            if (data != null) {
                return Result.Success(LibraryDescVO.fromRemoteData(data))
            }
        }
        // Both a failed call and a successful one with null data end here. networkError is used
        // whenever ret carries no exception.
        return Result.Error(ret.exception ?: networkError)
    }

    /**
     * 删除指定媒体库
     */
    suspend fun deleteMediaLibrary(libraryId: Long): Result<Any?> {
        val ret = wrap { service.deleteLibrary(ReqByIdVO(libraryId)) }
        // The error here ignores ret.exception, as it does in the import, move, copy, delete-media
        // and tip calls below.
        return if (ret.isSuccess()) Result.Success(null) else Result.Error(networkError)
    }

    /**
     * 批量导入媒体库
     */
    suspend fun importMediasToLibrary(targetLibraryIds: List<Long>, medias: List<Item>): Result<Any?> {
        val ret = wrap {
            // Only each Item's id is sent, with all target library ids, in one request.
            service.addMaterials(ReqAddMediasVO(
                targetLibraryIds,
                medias.map { it.id }
            ))
        }
        return if (ret.isSuccess()) Result.Success(null) else Result.Error(networkError)
    }

    /**
     * 批量from，to媒体库间移动
     */
    suspend fun moveMediasFromTo(fromLibId: Long, toLibIds: List<Long>, medias: List<Item>): Result<Any?> {
        val ret = wrap {
            // ReqMoveMediasVO takes the source id, then the media ids, then the target ids. This
            // differs from this method's own parameter order.
            service.moveMaterials(ReqMoveMediasVO(
                fromLibId,
                medias.map { it.id },
                toLibIds
            ))
        }
        return if (ret.isSuccess()) Result.Success(null) else Result.Error(networkError)
    }

    /**
     * 批量from，to媒体库间复制
     */
    suspend fun copyMediasTo(fromLibId: Long, toLibIds: List<Long>, medias: List<Item>): Result<Any?> {
        val ret = wrap {
            // Copy builds the same ReqMoveMediasVO as moveMediasFromTo, in the same argument
            // order. Only the service call differs.
            service.copyMaterials(ReqMoveMediasVO(
                fromLibId,
                medias.map { it.id },
                toLibIds
            ))
        }
        return if (ret.isSuccess()) Result.Success(null) else Result.Error(networkError)
    }

    /**
     * 从媒体库批量删除媒体
     */
    suspend fun deleteMediasFromLibrary(libId: Long, medias: List<Item>): Result<Any?> {
        val ret = wrap {
            service.deleteMaterials(ReqDeleteMediasVO(
                libId,
                medias.map { it.id }
            ))
        }
        return if (ret.isSuccess()) Result.Success(null) else Result.Error(networkError)
    }

    /**
     * 关闭指定媒体库的校验提示
     */
    suspend fun closeVerifyMessage(libraryId: Long): Result<Any?> {
        val ret = wrap { service.closeTip(ReqByIdVO(libraryId)) }
        return if (ret.isSuccess()) Result.Success(null) else Result.Error(networkError)
    }

    private companion object {
        /**
         * One shared instance is returned for every mapped failure, so callers cannot tell these
         * failures apart by the error object.
         */
        private val networkError = ApiException2("", "网络异常，请重试", null)
    }
}
