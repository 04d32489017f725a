/*
 * Holds the state behind the media library management and selection screens. It loads, creates,
 * renames, modifies and deletes libraries through SelectRepository on IO coroutines and reports
 * each outcome through LiveData fields that views observe; several operations pick the local or
 * the remote data source by the repository's localMode flag. Background results are published with
 * postValue, and success and error texts share the single errorMessage field, which toastMessage
 * aliases. It also overrides the item-selection hooks of ItemRepository so that picks go to a
 * separate online list when onlineModeEvent holds true, and otherwise to selectedItems, where new
 * remote items are also queued for download. Move and copy runs set processingState to true on the
 * caller's thread before launching and post false when the coroutine ends.
 */
package app.medialibrary.viewmodel

import android.text.TextUtils
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import common.util.TabListenerFactory
import file.download.manager.FileDownloadApi
import app.repository.user.UserRepository
import app.settings.Result
import app.media.item.ItemDownloadListener
import app.media.item.ItemRepository
import mediapicker.select.data.SelectRepository
import app.media.library.model.CreateMediaLibraryVO
import app.media.library.model.LibraryOperation
import app.chat.net.ApiException2
import app.clip.config.MediaFileHelper
import app.helper.isNetworkConnected
import com.iqiyi.fry.mediapicker.internal.entity.Item
import com.iqiyi.fry.mediapicker.internal.ui.select.mylibrary.data.model.ImportData
import com.iqiyi.fry.mediapicker.internal.ui.select.mylibrary.data.model.LibraryDescVO
import com.iqiyi.fry.mediapicker.internal.ui.select.mylibrary.data.model.MediaLibraryManagementRequestData
import com.iqiyi.fry.mediapicker.internal.ui.select.mylibrary.data.model.ModifyMediaLibraryVO
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.velreren.context.QyContext
import org.velreren.video.module.download.exbean.FileDownloadObject

/**
 * 我的媒体库ViewModel
 */
class MediaLibrariesManagementViewModel constructor(
    internal val userRepository: UserRepository,
    @JvmField internal val mediaLibraryRepository: SelectRepository,
    internal val storageManager: MediaFileHelper
) : ItemRepository(storageManager) {

    companion object {
        /**
         * Shared result dispatcher: Success passes its data to onSuccess, while Error posts the
         * ApiException2 message and then, as a separate check, the no-network text. Both checks
         * are independent, so one error can post twice; because postValue keeps only the latest
         * pending value, the observer may then see only the no-network text.
         */
        private fun handleResult(viewModel: MediaLibrariesManagementViewModel, result: Result<*>, onSuccess: (data: Any?) -> Unit) {
            when (result) {
                is Result.Success -> {
                    onSuccess(result.data)
                }
                is Result.Error -> {
                    if (result.exception is ApiException2) {
                        viewModel.errorMessage.postValue((result.exception as ApiException2).message)
                    }
                    if (TabListenerFactory.isNetworkError(result.exception)) {
                        viewModel.errorMessage.postValue("没有网络连接")
                    }
                }
            }
        }
    }

    /**
     * Carries success texts as well as errors, since every operation in this class reports its
     * outcome message here.
     */
    val errorMessage = MutableLiveData<String>()
    val indexLiveData = MutableLiveData<Int>()

    /**
     * The same LiveData instance as errorMessage, not a copy, so observing either one sees every
     * posted message.
     */
    val toastMessage = errorMessage

    private val _modifiedLibraryEvent = MutableLiveData<ModifyMediaLibraryVO>()
    val modifiedLibraryEvent: MutableLiveData<ModifyMediaLibraryVO> = _modifiedLibraryEvent

    /**
     * First is the library as it was before the rename and second is the new name, so observers
     * can find the old entry and update it.
     */
    internal val _renamedLibrary = MutableLiveData<Pair<LibraryDescVO, String>>() // oldLibrary, newName
    val renamedLibraryEvent: MutableLiveData<Pair<LibraryDescVO, String>> = _renamedLibrary

    val libraryList = MutableLiveData<ArrayList<LibraryDescVO>>()

    /**
     * Filled both by fetchLibraryList and by the reload that importToLibrary runs after a
     * successful insert.
     */
    private val _libraries = MutableLiveData<List<LibraryDescVO>>()
    val librariesEvent: MutableLiveData<List<LibraryDescVO>> = _libraries

    private val _createdLibraryEvent = MutableLiveData<LibraryDescVO>()
    val createdLibraryEvent: MutableLiveData<LibraryDescVO> = _createdLibraryEvent

    private val _deletedLibraryEvent = MutableLiveData<LibraryDescVO>()
    val deletedLibraryEvent: MutableLiveData<LibraryDescVO> = _deletedLibraryEvent

    // 选择模式中的选中
    private val _selectedIdsEvent = MutableLiveData<List<Long>>()
    @JvmField val selectedIdsEvent: MutableLiveData<List<Long>> = _selectedIdsEvent

    private val _selectionModeEvent = MutableLiveData<Boolean>()
    val selectionModeEvent = _selectionModeEvent

    /**
     * Receives the same loadLibraries result as _libraries, but as a separate event so a category
     * view can observe it independently.
     */
    private val _categoriesEvent = MutableLiveData<List<LibraryDescVO>>()
    val categoriesEvent: MutableLiveData<List<LibraryDescVO>> = _categoriesEvent

    val libraryIdsEvent = MutableLiveData<List<Long>>()

    private val _mediaItemsEvent = MutableLiveData<List<Item>>()
    val mediaItemsEvent: MutableLiveData<List<Item>> = _mediaItemsEvent

    private val _selectedLibraryEvent = MutableLiveData<Pair<Long, Boolean>>()
    val selectedLibraryEvent = _selectedLibraryEvent

    /**
     * Read through isOnlineMode, which switches the selection overrides between
     * onlineSelectedItems and selectedItems.
     */
    private val _onlineModeEvent = MutableLiveData<Boolean>()
    val onlineModeEvent = _onlineModeEvent
    private val _refreshFlagEvent = MutableLiveData<Boolean>()
    val refreshFlagEvent: MutableLiveData<Boolean> = _refreshFlagEvent

    // 校验
    private val _verifyMessageEvent = MutableLiveData<String>()
    val verifyMessageEvent = _verifyMessageEvent

    private val _statusTextEvent = MutableLiveData<String>()
    val statusTextEvent = _statusTextEvent

    // 列表管理

    lateinit var requestData: MediaLibraryManagementRequestData

    /**
     * Selection list used only while online mode is on; addItem never downloads anything for
     * entries stored here.
     */
    private val onlineSelectedItems = ArrayList<Item>()

    // 选中素材
    @JvmField val selectedLibraryIds = ArrayList<Long>()
    /**
     * When selectionState.splitTabMode is true, isItemSelected checks this list instead of
     * selectedItemIds.
     */
    val allMediaIds = ArrayList<Long>()
    var selectedItemIds = ArrayList<Long>()

    /** The importer's tab mode, set before its split-mode load of allMediaIds starts. */
    class SelectionState {
        @JvmField var splitTabMode = false
    }

    @JvmField val selectionState = SelectionState()

    val nameCheckResult = MutableLiveData<String>()

    /**
     * Swaps two entries of selectedItems; for example, swapItems(0, 2) on [a, b, c] gives [c, b,
     * a]. runCatching swallows an out-of-range index, and because the refresh sits inside the
     * block, it runs only after a successful swap.
     */
    fun swapItems(fromPosition: Int, toPosition: Int) {
        runCatching {
            val holder = selectedItems[fromPosition]
            selectedItems[fromPosition] = selectedItems[toPosition]
            selectedItems[toPosition] = holder
            refreshSelection()
        }
    }

    /**
     * A failed load posts nothing, so observers keep the previous list.
     */
    fun fetchLibraryList() {
        viewModelScope.launch(context = Dispatchers.IO) {
            val librariesResult = mediaLibraryRepository.loadLibraries()
            if (librariesResult is Result.Success) {
                _libraries.postValue(librariesResult.data)
            } else {
            }
        }
    }

    fun fetchCategoryList() {
        viewModelScope.launch(context = Dispatchers.IO) {
            val librariesResult = mediaLibraryRepository.loadLibraries()
            if (librariesResult is Result.Success) {
                _categoriesEvent.postValue(librariesResult.data)
            }
        }
    }

    /**
     * The key depends on the current online mode, so it can change after onlineModeEvent is
     * updated.
     */
    val libraryTypeKey: String
        get() = if (isOnlineMode()) "onlinelibrarymanagement" else "myonlinelibrary"

    fun isOnlineMode(): Boolean {
        // A LiveData value of null counts as offline. Values sent with postValue, as selectLibrary
        // does, appear only after the main thread applies them, so a read right after that call
        // can still return the old mode.
        return onlineModeEvent.value == true
    }

    fun refreshSelection() {
        _refreshFlagEvent.postValue(true)
    }

    /**
     * Looks the item up in whichever list the current mode selects, so the same item can be at
     * different positions, or absent, depending on the mode.
     */
    override fun indexOfItem(item: Item): Int {
        return if (isOnlineMode()) {
            onlineSelectedItems.indexOf(item)
        } else {
            selectedItems.indexOf(item)
        }
    }

    fun isItemSelected(item: Item): Boolean {
        // Locks on this view model; the split-tab branch reads allMediaIds and ignores
        // selectedItemIds.
        synchronized(this) {
            // In split-tab import, the ids already in the libraries (getAllMediaIdsCoroutine) count.
            if (selectionState.splitTabMode) return allMediaIds.contains(item.id)
            return selectedItemIds.contains(item.id)
        }
    }

    /**
     * Reads the cached library list of the data source that localMode selects. A null list, an
     * index out of range or any thrown exception all give an empty string.
     */
    fun getLibraryName(position:Int): String {
        if (mediaLibraryRepository.localMode) {
            return try {
                mediaLibraryRepository.localDataSource.libraries?.getOrNull(position)?.libraryName ?: ""
            } catch (e:Exception) {
                ""
            }
        } else {
            return try {
                mediaLibraryRepository.remoteDataSource.libraries?.getOrNull(position)?.libraryName ?: ""
            } catch (e:Exception) {
                ""
            }
        }
    }


    override fun removeItem(item: Item) {
        if (isOnlineMode()) {
            onlineSelectedItems.remove(item)
        } else {
            selectedItems.remove(item)
        }
    }

    /**
     * In local mode the local data source checks the name; in remote mode the result is fixed to
     * Move, so the name always passes here.
     */
    suspend fun doCheckingName(name: String): Boolean {
        val result =
            if (mediaLibraryRepository.localMode) {
                mediaLibraryRepository.localDataSource.checkLibraryName(name)
            } else {
                LibraryOperation.Move.INSTANCE
            }
        // Create maps to the empty-name message and Delete to the duplicate-name message, both
        // returning false; any other result posts the name to nameCheckResult and returns true.
        return when (result) {
            LibraryOperation.Create.INSTANCE -> {
                errorMessage.postValue("素材库名称不能为空")
                false
            }
            LibraryOperation.Delete.INSTANCE -> {
                errorMessage.postValue("素材库不可以同名")
                false
            }
            else -> {
                nameCheckResult.postValue(name)
                true
            }
        }
    }

    override fun containsItem(item: Item): Boolean {
        return if (isOnlineMode()) {
            onlineSelectedItems.contains(item)
        } else {
            selectedItems.contains(item)
        }
    }

    /**
     * On success the deleted library object is posted so observers can drop it; any non-Success
     * result posts the no-network text.
     */
    fun deleteMediaLibrary(folderVo: LibraryDescVO) {
        viewModelScope.launch(context = Dispatchers.IO) {
            val result = mediaLibraryRepository.deleteLibrary(folderVo.libraryId)
            if (result is Result.Success) {
                _deletedLibraryEvent.postValue(folderVo)
                errorMessage.postValue("删除素材库成功")
            } else {
                errorMessage.postValue("没有网络连接")
            }
        }
    }

    fun modifyMediaLibrary(libraryId: Long, name: String, desc: String?, cover: String?, privacy: Int) {
        viewModelScope.launch(context = Dispatchers.IO) {
            val data = ModifyMediaLibraryVO(cover, desc, name, libraryId, privacy)
            // Local mode produces an Error without calling any data source, so only handleResult's
            // error path can run for it.
            val result =
                if (mediaLibraryRepository.localMode) {
                    Result.Error(Throwable("not implemented"))
                } else {
                    mediaLibraryRepository.remoteDataSource.modifyMediaLibrary(data)
                }

            // The posted ModifyMediaLibraryVO is the request built above, not data returned by the
            // server.
            handleResult(this@MediaLibrariesManagementViewModel, result) {
                _modifiedLibraryEvent.postValue(data)
                errorMessage.postValue("修改信息成功")
            }
        }
    }

    fun createMediaLibrary(name: String, desc: String? = null, cover: String? = null, privacy: Int = 0) {
        viewModelScope.launch(context = Dispatchers.IO) {

            val vo = CreateMediaLibraryVO(cover, desc, name, privacy)
            val result = if (mediaLibraryRepository.localMode) {
                mediaLibraryRepository.localDataSource.createMediaLibrary(vo)
            } else {
                mediaLibraryRepository.remoteDataSource.createMediaLibrary(vo)
            }
            // The created library is posted only when the success data is a LibraryDescVO, while
            // the success text is posted whatever the data type.
            handleResult(this@MediaLibrariesManagementViewModel, result) { data ->
                when (data) {
                    is LibraryDescVO -> _createdLibraryEvent.postValue(data)
                }
                errorMessage.postValue("新建素材库成功")
            }
        }
    }

    /**
     * A failed rename posts nothing, neither an event nor a message.
     */
    fun renameMediaLibrary(library: LibraryDescVO, name: String) {
        viewModelScope.launch(context = Dispatchers.IO) {
            val result = mediaLibraryRepository.renameLibrary(library.libraryId, name)

            if (result is Result.Success) {
                _renamedLibrary.postValue(Pair(library, name))
                errorMessage.postValue("重命名成功")
            }
        }
    }

    /** Library id and whether a move or copy out of it is running. */
    val processingState = MutableLiveData<Pair<Long, Boolean>>()

    /**
     * Runs the import on an IO coroutine, passing this view model along with the import data and
     * target library id.
     */
    fun importMedias(importData: ImportData?, libraryId: Long) {
        viewModelScope.launch(context = Dispatchers.IO) {
            AddMediasToLibraryCoroutine(importData, this@MediaLibrariesManagementViewModel, libraryId).run()
        }
    }

    fun moveMedias(fromLibraryId: Long, medias: List<Item>, toLibraryIds: List<Long>) {
        // Set with value rather than postValue, so this must be called on the main thread;
        // observers see the busy flag before the coroutine starts.
        processingState.value = Pair(fromLibraryId, true)
        viewModelScope.launch(context = Dispatchers.IO) {
            try {
                moveMediasCoroutine(fromLibraryId, toLibraryIds, medias)
            } finally {
                // The finally block clears the flag even when the move throws or the coroutine is
                // cancelled.
                processingState.postValue(Pair(fromLibraryId, false))
            }
        }
    }

    /**
     * Works the same way as moveMedias, with a copy run in place of the move.
     */
    fun copyMedias(fromLibraryId: Long, medias: List<Item>, toLibraryIds: List<Long>) {
        processingState.value = Pair(fromLibraryId, true)
        viewModelScope.launch(context = Dispatchers.IO) {
            try {
                CopyMediasCoroutine(this@MediaLibrariesManagementViewModel, fromLibraryId, toLibraryIds, medias).run()
            } finally {
                processingState.postValue(Pair(fromLibraryId, false))
            }
        }
    }

    fun setSelectionMode(mode: Boolean) {
        _selectionModeEvent.postValue(mode)
    }

    /**
     * A null id does nothing. Otherwise it posts the library as selected and turns on both online
     * mode and selection mode; all three arrive through postValue.
     */
    fun selectLibrary(libraryId: Long?) {
        libraryId?.let {
            _selectedLibraryEvent.postValue(Pair(it, true))
            _onlineModeEvent.postValue(true)
            setSelectionMode(true)
        }
    }

    // 添加素材到库
    fun importToLibrary(importData: ImportData?) {
        viewModelScope.launch(context = Dispatchers.IO) {
            // A null import is dropped silently, as is a failed insert below.
            if (importData == null) return@launch

            val insertResult = mediaLibraryRepository.insertLibraryItems(
                importData.libraryIds,
                importData.itemList
            )

            if (insertResult !is Result.Success) return@launch
            errorMessage.postValue("已添加至素材库")
            // Reloads the whole library list after the insert so observers of librariesEvent see
            // the updated contents.
            val librariesResult = mediaLibraryRepository.loadLibraries()
            if (librariesResult is Result.Success) {
                _libraries.postValue(librariesResult.data)
            }
        }
    }

    /**
     * Local mode makes no call; only remote mode forwards the library id to the remote data
     * source.
     */
    fun closeVerifyMessage(libraryId: Long) {
        viewModelScope.launch(context = Dispatchers.IO) {
            val librariesResult =
                if (mediaLibraryRepository.localMode) {
                    Result.Error(Throwable("not implemented"))
                } else {
                    mediaLibraryRepository.remoteDataSource.closeVerifyMessage(libraryId)
                }
        }
    }

    /**
     * Online mode only records the pick. Offline mode may start a download first, and then appends
     * to selectedItems.
     */
    override fun addItem(item: Item) {
        if (isOnlineMode()) {
            onlineSelectedItems.add(item)
        } else {
            var newItem = item
            // Only remote items not yet in items are added to items and downloaded. Local items,
            // and remote ones already present, go straight to selectedItems below.
            if (!item.isLocal && !items.contains(newItem)) {
                items.add(newItem)
                if (!TextUtils.isEmpty(newItem.url)) {
                    // Without a network the item is marked failed at progress 0, and notifyFailure
                    // is called without queuing any download.
                    if (!isNetworkConnected()) {
                        newItem.process = 0
                        newItem.downloadStatus = Item.DownloadStatus.STATUS_FAILED
                        newItem.notifyFailure()
                    } else {
                        val downloadObject = FileDownloadObject.Builder()
                        downloadObject.url = newItem.url

                        downloadObject.setOption(true)
                        downloadObject.priority(0)
                        downloadObject.supportResume(true)
                        // For an item with id 42 this gives file name "42.mp4", and the path built
                        // below becomes the folder's absolute path plus "/42.mp4".
                        downloadObject.fileName = StringBuilder().append(newItem.id).append(".mp4").toString()
                        val pathBuilder = java.lang.StringBuilder()
                        // mkdir creates only the last folder in the path, so the folder's parent
                        // has to exist already.
                        val folder = storage.getFileById(1)
                        if (!folder.exists()) {
                            folder.mkdir()
                        }
                        pathBuilder.append(folder.absolutePath).append('/')
                        downloadObject.downloadPath = pathBuilder.append(newItem.id).append(".mp4").toString()
                        downloadObject.bizType(1)

                        val downObj = downloadObject.build()
                        downObj.startTime = System.currentTimeMillis()
                        // The listener is bound to newItem, so progress and status land on the
                        // same instance added to selectedItems.
                        FileDownloadApi.addDownloadTask(QyContext.getAppContext(), downObj, ItemDownloadListener(newItem, null))
                    }
                }
            } else {
                // For a remote item already in items, the loop swaps in the held instance, so
                // selectedItems shares the object whose download state the listener updates. If
                // several entries are equal, the last one wins.
                if (!item.isLocal) {
                    val itemss = items
                    if (itemss.contains(newItem)) {
                        // reuse the instance already held in the item list
                        val newItemIterator = itemss.iterator()
                        while(newItemIterator.hasNext()) {
                            val next = newItemIterator.next()
                            if (next == item) {
                                newItem = next
                            }
                        }
                    }
                }
            }
            // This always appends, so adding an equal item twice puts it in selectedItems twice.
            selectedItems.add(newItem)
        }
    }
}
