/*
 * Keeps the user's list of media libraries in memory and stores it as one JSON string in key-value
 * storage. createMediaLibrary loads the list on first use and checks the name through
 * checkLibraryName. It then gives the new entry the next id, appends it under a lock on this
 * instance and saves the whole list on a background IO coroutine. When nothing is stored,
 * loadLibraries starts the list with a single default library whose id is 0. Adding and saving
 * share the same lock, so a save never serializes a list that is halfway through an add.
 */
package app.media.library.local

import app.chat.net.ApiException
import app.draft.db.ExtractMusicDao3
import app.editor.GsonUtils
import app.media.library.model.CreateMediaLibraryVO
import app.media.library.model.LibraryOperation
import app.settings.KvStorage
import app.settings.Result
import com.google.gson.reflect.TypeToken
import com.iqiyi.fry.mediapicker.internal.ui.select.mylibrary.data.model.LibraryDescVO
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

internal class MediaLibraryLocalDataSource(
    private val kvStorage: KvStorage,
    @JvmField val localLibraryDao: ExtractMusicDao3,
) {

    /**
     * Null until loadLibraries runs; after that it is the single shared list that both create and
     * save work on.
     */
    @JvmField var libraries: ArrayList<LibraryDescVO>? = null
    private var nextLibraryId: Long = 0L

    suspend fun createMediaLibrary(
        createLibraryParams: CreateMediaLibraryVO
    ): Result<LibraryDescVO> {
        // Loading happens only once; later calls reuse the in-memory list and do not re-read
        // storage.
        if (libraries == null) {
            loadLibraries()
        }

        // The LibraryOperation value works here as a status code. Create means the name is null or
        // empty, Delete means the name is already taken, and any other value accepts the name.
        return when (checkLibraryName(createLibraryParams.name)) {
            LibraryOperation.Create.INSTANCE -> {
                Result.Error(
                    ApiException(
                        "",
                        "素材库名称不能为空"
                    )
                )
            }
            LibraryOperation.Delete.INSTANCE -> {
                Result.Error(
                    ApiException(
                        "",
                        "素材库不可以重名"
                    )
                )
            }
            else -> {
                // Move: the id is incremented before use. With only the default library (id 0), the
                // first new library gets id 1.
                nextLibraryId++
                LibraryDescVO(nextLibraryId, createLibraryParams.name, 0, null, 0, 0, false, 0, null, 504).also {
                    // This takes the same lock as saveLibraries, so a background save sees the
                    // list either before or after this add, never during it.
                    synchronized(this) {
                        libraries?.add(it)
                    }
                    // persist the updated list in the background
                    GlobalScope.launch(Dispatchers.IO) {
                        // The Success result is returned without waiting for this save, so the new
                        // library may not be in storage yet.
                        saveLibraries()
                    }
                }.let {
                    Result.Success(
                        it
                    )
                }
            }
        }
    }

    fun loadLibraries() {
        val librariesJson = kvStorage.getString(KEY_USER_MEDIA_LIBRARIES, "")

        // Both a null and an empty stored string lead to the default list, which leaves
        // nextLibraryId at 0.
        val data: ArrayList<LibraryDescVO>? = if (librariesJson.isNullOrEmpty()) {
            arrayListOf(
                LibraryDescVO(0L, "默认本地素材库", 0, null, 0, 0, false, 0, null, 504)
            )
        } else {
            GsonUtils.getGson().fromJson(librariesJson, object : TypeToken<ArrayList<LibraryDescVO>>() {}.type)
        }

        libraries = data
        // new ids continue from the last stored library
        libraries?.let {
            // This takes the last element's id, not the largest one, so ids must be stored in
            // ascending order. For example, stored ids [0, 1, 2] give 2, and the next library gets
            // 3.
            nextLibraryId = it.last().libraryId
        }
    }

    /**
     * Each save overwrites the key with the full list. If the list was never loaded, nothing is
     * written.
     */
    fun saveLibraries() {
        synchronized(this) {
            libraries?.let {
                val json = GsonUtils.getGson().toJson(it)
                kvStorage.putString(KEY_USER_MEDIA_LIBRARIES, json)
            }
        }
    }

    /**
     * Names must match exactly, case included. If the list has not been loaded, no duplicate can
     * be found.
     */
    suspend fun checkLibraryName(libraryName: String?): LibraryOperation {
        if (libraryName.isNullOrEmpty()) {
            return LibraryOperation.Create.INSTANCE
        }
        val find = libraries?.find {
            it.libraryName == libraryName
        }
        if (find != null) {
            return LibraryOperation.Delete.INSTANCE
        }
        return LibraryOperation.Move.INSTANCE
    }

    companion object {
        private const val KEY_USER_MEDIA_LIBRARIES = "material_folders_key"
    }
}
