/*
 * Pages sticker lists from the material service, caches sticker assets under one storage folder by
 * the MD5 hash of their URL, and loads fonts, reporting results through LiveData. loadSticker
 * moves a cursor forward with each page and adds every non-empty page to the loadSticker list.
 * downDynamicSticker works through a sticker's text background, then its image, then its fonts,
 * stops at the first failure, and reports the outcome on isLoadingImg. hasCachedFile lets it skip
 * any asset whose file already exists.
 */
package app.intellect.template

import android.content.Context
import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.android.runOnMainThread
import app.material.search.MaterialApi
import app.chat.net.LoadStatus
import app.chat.net.wrap
import app.clip.config.MediaFileHelper
import app.template.intellect.data.FileUtils2
import com.bumptech.glide.Glide
import com.iqiyi.fry.template.model.StickerDTO
import com.iqiyi.fry.template.model.StickerStieDTO
import com.iqiyi.muses.data.remote.download.MusesDownloadCallback
import com.iqiyi.muses.data.template.MuseTemplateBean
import com.iqiyi.muses.resource.MusesFontManager
import com.iqiyi.muses.resource.font.entity.MusesFont
import fingerprint.core.FingerPrintUtils
import kotlinx.coroutines.launch
import java.io.File

class IntellectTemplateViewModel(
    val storageManager: MediaFileHelper,
    val materialService: MaterialApi
) : ViewModel() {

    /**
     * Must be assigned before isVideoItem runs, since reading a lateinit property earlier throws.
     */
    lateinit var videoList :  ArrayList<MuseTemplateBean.Video>
    var currentIndex = 0

    /**
     * Paging position sent to getStickers; it starts at 0 and is replaced by the index each
     * successful page returns.
     */
    private var cursor = 0L

    private val _stickerInfo = MutableLiveData<ArrayList<StickerDTO>>()
    val stickerInfo: LiveData<ArrayList<StickerDTO>> get() = _stickerInfo

    @JvmField
    val fontList = MutableLiveData<ArrayList<MusesFont>>()
    val fontInfo: LiveData<ArrayList<MusesFont>> get() = fontList

    val stringList = ArrayList<String>()

    private var loadCount = 0

    /**
     * Taken from each successful page; once it is false, _hasMore reports NO_MORE.
     */
    var hasMore = true

    /**
     * Outcome of downDynamicSticker: true once the assets and any fonts are in place, false on any
     * failure.
     */
    private val _isLoading = MutableLiveData<Boolean>()
    val isLoadingImg: LiveData<Boolean> get() = _isLoading

    private var pageSize = 30

    private val _hasMore = MutableLiveData<LoadStatus>()

    val hasMoreSizeLiveData : LiveData<LoadStatus> get() = _hasMore

    /**
     * Gets the status of every sticker request, whether it succeeded or not.
     */
    private val _ret = MutableLiveData<LoadStatus>()

    val retInfoLiveData: LiveData<LoadStatus> get() = _ret

    /**
     * Gathers every non-empty page in arrival order, while _stickerInfo holds only the latest
     * page.
     */
    val loadSticker = ArrayList<StickerDTO>()

    // Size of the preview surface, set by calculateSurfaceSize.
    var surfaceWidth = 0
    var surfaceHeight = 0

    /**
     * The preview box is the screen width wide and 9/16 of it high. A landscape video fills it; a
     * portrait one keeps the box height and is 9/16 of that wide.
     */
    fun calculateSurfaceSize(isPortrait: Boolean, screenWidth: Int) {
        // Integer division truncates: for a screenWidth of 1080 the height is 607, and a portrait
        // width is 607 * 9 / 16 = 341.
        surfaceHeight = screenWidth * 9 / 16
        surfaceWidth = if (isPortrait) surfaceHeight * 9 / 16 else screenWidth
    }

    fun isVideoItem(index: Int): Boolean {
        // An index out of range gives false instead of throwing; only itemType 1 counts as a
        // video.
        return if (index >= videoList.size || index < 0) {
            false
        } else videoList[index].itemType == 1
    }

    fun loadSticker() {
        viewModelScope.launch {
            // Sends the cursor as text with a page size of 30; the status is posted before the
            // result is checked.
            var ret = wrap {
                       materialService.getStickers(cursor.toString(), pageSize)
            }
            _ret.postValue(ret.status)
            if (ret.isSuccess) {
                // A successful result with null data changes nothing except the status posted
                // above.
                ret.data?.let {
                    hasMore = it.hasMore
                    cursor = it.index
                    if(!hasMore){
                        _hasMore.postValue(LoadStatus.NO_MORE)
                    }else{
                        _hasMore.postValue(ret.status)
                    }
                    it.list.let{stickerList->
                        if (stickerList.isNullOrEmpty()) {
                            _stickerInfo.value = null
                        } else {
                            _stickerInfo.value = stickerList
                            loadSticker.addAll(stickerList)
                        }
                    }
                }
            }
            else{
                _stickerInfo.value = null
            }
        }
    }

    /**
     * Cached files sit in the folder from getFileById(1), created here if missing, named by the
     * URL's MD5 hash with .png for images and .zip for archives.
     */
    fun hasCachedFile(url: String,isPng : Boolean): Boolean {// if has cache, return true
        var file = storageManager.getFileById(1)
        if(!file.exists()){
            file.mkdir()
        }

        if (isPng){
            file = File(file, FingerPrintUtils.md5(url).toString() + ".png")
        }else{
            file = File(file, FingerPrintUtils.md5(url).toString() + ".zip")
        }

        if(file.exists()){
            return true
        }

        return false

    }

    /**
     * Glide's get() blocks the calling thread until each image arrives, so this runs off the main
     * thread. The loading and dataLoading flags mark whether the text font and the date font are
     * done or absent, and each font callback posts a result only when the other font is already
     * done. For example, with font set and dataFont null, dataLoading starts true, so completing
     * the text font stores its path and posts status.
     */
    fun downDynamicSticker(item : StickerStieDTO,viewModel : IntellectTemplateViewModel,context : Context, font : MusesFont?, dataFont : MusesFont?) {
        var loading = true
        var dataLoading = dataFont == null
        var status = true
        val item1 = item.stickerText
        run {
            if (item1 != null) {
                if(!item1.textBackground.isNullOrEmpty()){
                    if(!viewModel.hasCachedFile(item1.textBackground,true)){
                        status = try {
                            Glide.with(context)
                                .asFile()
                                .load(item1.textBackground)
                                .submit()
                                .get()
                                .apply {
                                    // Copies Glide's downloaded file into the cache folder under
                                    // the hashed name, so hasCachedFile finds it next time.
                                    FileUtils2.copyFile(this, File(viewModel.storageManager.getFileById(1).absolutePath.toString() + File.separator + FingerPrintUtils.md5(item1.textBackground) + ".png"))
                                }
                            true
                        }catch (e : Exception){
                            false
                        }
                        if(!status){
                            Log.w("IntellectTemplate","down textback error an url = " + item1.textBackground)
                        }
                    }
                }
            }
        }
        // A failed background download ends the work here with false, so the image and fonts are
        // never fetched.
        if(!status){
            viewModel.runOnMainThread {
                viewModel._isLoading.value = false
            }
            return
        }
        run {
            val item2 = item.stickerImage
            if (item2 != null) {
                if(!item2.imageUrl.isNullOrEmpty()){
                    // imageType 0 means a PNG; any other type is fetched as a zip and unpacked.
                    if(!viewModel.hasCachedFile(item2.imageUrl,item2.imageType == 0)){
                        if(item2.imageType == 0){
                            status = try {
                                Glide.with(context)
                                    .asFile()
                                    .load(item2.imageUrl)
                                    .submit()
                                    .get()
                                    .apply {
                                        FileUtils2.copyFile(this, File(viewModel.storageManager.getFileById(1).absolutePath.toString() + File.separator + FingerPrintUtils.md5(item2.imageUrl) + ".png"))
                                    }
                                true
                            }catch (e : Exception){
                                false
                            }
                            if(!status){
                                Log.w("IntellectTemplate","down imgItem url error an url = " + item2.imageUrl)
                            }
                        }else{
                            try {
                                var file = File(viewModel.storageManager.getFileById(1).absolutePath.toString() + File.separator + FingerPrintUtils.md5(item2.imageUrl) + ".zip")
                                FileUtils2.downloadFile(item2.imageUrl,file)
                                // Success is judged by the zip existing, and the archive is
                                // unpacked into a folder named by the hash with no extension.
                                if(file.exists()){
                                    FileUtils2.unzipFile(file.absolutePath,viewModel.storageManager.getFileById(1).absolutePath.toString() + File.separator + FingerPrintUtils.md5(item2.imageUrl))
                                    status = true
                                }else{
                                    Log.w("IntellectTemplate","down imgItem zip error an url = " + item2.imageUrl)
                                    status = false
                                }
                            }catch (e : Exception){
                                Log.w("IntellectTemplate","down imgItem zip error an url = " + item2.imageUrl)
                                // Deletes a partial zip so hasCachedFile does not later report it
                                // as cached.
                                File(viewModel.storageManager.getFileById(1).absolutePath.toString() + File.separator + FingerPrintUtils.md5(item2.imageUrl) + ".zip").delete()
                                status = false
                            }
                        }

                    }
                }
            }
        }
        if(!status){
            viewModel.runOnMainThread {
                viewModel._isLoading.value = false
            }
            return
        }else{
            // When any font is pending, the result is left to the font callbacks; with no fonts,
            // true is posted at once.
            if(font != null || dataFont != null){

            }else{
                viewModel.runOnMainThread {
                    viewModel._isLoading.value = true
                }
            }
        }
        run {
            loading = font == null
            if(!loading){
                MusesFontManager.loadFont(context, font!!, object : MusesDownloadCallback {
                    override fun onDownloading(progress: Float) {
                    }

                    override fun onComplete(file: File) {
                        loading = true
                        // Stores the downloaded font's path on the sticker text for later use.
                        item1?.fontPath = file.path
                        if(dataLoading){
                            this.runOnMainThread {
                                viewModel._isLoading.value = status
                            }
                        }
                    }

                    override fun onAbort(file: File) {
                        status = false
                        loading = true
                        if(dataLoading){
                            this.runOnMainThread {
                                viewModel._isLoading.value = false
                            }
                        }
                    }

                    override fun onError(file: File, exception: Throwable) {
                        status = false
                        loading = true
                        if(dataLoading){
                            this.runOnMainThread {
                                viewModel._isLoading.value = false
                            }
                        }
                    }

                })
            }
        }

        run {
            // Reset to the same value it started with: true when there is no date font.
            dataLoading = dataFont == null
            if(!dataLoading){
                MusesFontManager.loadFont(context, dataFont!!, object : MusesDownloadCallback {
                    override fun onDownloading(progress: Float) {
                    }

                    override fun onComplete(file: File) {
                        dataLoading = true
                        // Stores the date font's path on the sticker's date part.
                        item.stickerDate?.fontPath = file.path
                        if(loading){
                            this.runOnMainThread {
                                viewModel._isLoading.value = status
                            }
                        }
                    }

                    override fun onAbort(file: File) {
                        status = false
                        dataLoading = true
                        if(loading){
                            this.runOnMainThread {
                                viewModel._isLoading.value = false
                            }
                        }
                    }

                    override fun onError(file: File, exception: Throwable) {
                        status = false
                        dataLoading = true
                        if(loading){
                            this.runOnMainThread {
                                viewModel._isLoading.value = false
                            }
                        }
                    }

                })
            }
        }
    }
}
