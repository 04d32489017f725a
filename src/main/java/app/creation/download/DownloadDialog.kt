/*
 * Shows a small circular-progress dialog that downloads a video from the URL in its arguments to a
 * path from the CachePathResolver view model, then saves it to the album. When the activity is
 * created, it checks the storage permission and whether the file already exists, and otherwise
 * starts a FileDownloadApi task. That task's listener drives the progress ring, the finished state
 * and the error toast. Dismissing or cancelling the dialog pauses unfinished downloads, and the
 * action button deletes the task.
 */
package app.creation.download

import android.annotation.SuppressLint
import android.content.Context
import android.content.DialogInterface
import android.graphics.Color
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import app.helper.saveToAlbumAsync
import app.download.listener.FileDownloadListener
import app.draft.cache.CachePathResolver
import app.fry.AppHolder
import app.fry.JDAppDelegate
import app.helpers.Helpers
import app.settings.ViewModelFactory
import app.ui.binding.CircleProgressBinding
import app.download3.Downloader
import app.feed.share.SafeDialogFragment
import common.view.ViewUtils2
import app.android.dipToPx
import app.android.runOnMainThread
import com.iqiyi.jiandan.R
import file.download.manager.FileDownloadApi
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.velreren.video.module.download.exbean.FileDownloadObject
import share.util.ShareUtils
import java.io.File

/**
 * 下载视频并保存到相册的弹窗
 */
class DownloadDialog : SafeDialogFragment() {

    /**
     * Assigned in onCreateView; because it is lateinit, reading it before then throws.
     */
    lateinit var binding: CircleProgressBinding
    val layoutId: Int = R.layout.download_dialog

    /**
     * Filled from the arguments in onAttach; it stays empty when the arguments carry no URL.
     */
    var downloadUrl = ""
    @Inject
    lateinit var viewModelFactory: ViewModelFactory
    /**
     * The factory is injected in onAttach, so this must not be read before then; the model also
     * keeps the current download object for the action button.
     */
    val viewModel: CachePathResolver by viewModels { viewModelFactory }

    val itemCallback: FileDownloadListener = object : FileDownloadListener {
        // FileDownloadController hands a failed task to onStart, and its progress to onError.
        override fun onStart(bean: FileDownloadObject) {
            ViewUtils2.showToast(this@DownloadDialog, "下载出现异常")
            dismissSelf()
        }

        override fun onPause(bean: FileDownloadObject) {
            runOnMainThread {
                // Only resets the ring's maximum to 100 and leaves the shown percentage as it is.
                binding!!.progressView
                    .setMax(100)
            }
        }

        @SuppressLint("RestrictedApi")
        override fun onComplete(bean: FileDownloadObject) {
            // 保存到相册
            val path = bean.filePath
            if (path != null) {
                // The album save runs on IO, and the success UI then updates on Main. A failed
                // save is logged, reported to the user and closes the dialog.
                GlobalScope.launch(Dispatchers.Main) {
                    // withContext returns the try block's result: true when the album save
                    // returns, false when it throws.
                    val saved = withContext(Dispatchers.IO) {
                        try {
                            saveToAlbumAsync(File(path), "video/mp4", false)
                            true
                        } catch (e: Exception) {
                            Log.w("DownLoadDialog", e.toString())
                            false
                        }
                    }
                    if (!saved) {
                        ViewUtils2.showToast(this@DownloadDialog, "保存失败")
                        dismissSelf()
                        return@launch
                    }
                    // Finished state: the ring is pinned at 100, the percentage title gives way to
                    // the subtitle and cover, the action button is hidden, and the dialog closes
                    // itself two seconds later.
                    updateProgress(100)
                    binding!!.titleText.visibility = View.GONE
                    binding!!.subtitleText.visibility = View.VISIBLE
                    binding!!.actionButton.visibility = View.GONE
                    binding!!.coverImage.visibility = View.VISIBLE
                    binding!!.root.postDelayed({ dismissSelf() }, 2000)
                }
            }

        }

        override fun onResume2(bean: FileDownloadObject) {
        }

        override fun onError(bean: FileDownloadObject) {
            val size = bean.fileSize
            // A size of zero or less means the total is unknown, so the progress is left unchanged
            // rather than dividing by zero.
            if (size > 0) {
                val percent = bean.completeSize.toFloat() / bean.fileSize.toFloat()
                    // Scaled to 0–100 and lowered by 5, so the ring stays short of full until
                    // onComplete sets 100. Example: 50 of 80 MB gives 62.5 - 5 = 57.5, shown as
                    // 57. Fractions under 5% give negative values, which showProgress ignores.
                    updateProgress(
                            (percent * 100 - 5).toInt()
                    )
            }
        }
    }

    override fun getLayoutRes(): Int = layoutId

    @SuppressLint("SetTextI18n")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (binding!!.progressView).run {
            setBeginColor(Color.WHITE)
            setEndColor(Color.WHITE)
            setRingColor(0x2effffff)
        }
        showProgress(0)
    }

    fun showProgress(progress: Int) {
        // Negative values are dropped, so the ring and text keep their previous state.
        if (progress < 0) return
        (binding!!.progressView).setProgress(progress)
        binding!!.titleText.text = "$progress%"
    }

    override fun onDismiss(dialog: DialogInterface) {
        // Both the dismiss path and the cancel path pause the downloader's unfinished tasks, so
        // closing the dialog by either route stops the transfer.
        Downloader.INSTANCE.pauseUnfinished()
        super.onDismiss(dialog)
    }

    override fun onCancel(dialog: DialogInterface) {
        Downloader.INSTANCE.pauseUnfinished()
        super.onCancel(dialog)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Without the storage permission, the dialog closes at once and nothing is downloaded.
        if (ShareUtils.isPermissionGrantedCompat(context, "android.permission.WRITE_EXTERNAL_STORAGE")) {
            // A file already at the resolved path counts as already saved; the download starts
            // only when that file is absent.
            if (File(viewModel.getMp4Path(downloadUrl)).exists()) {
                ViewUtils2.showToast(this, "该视频已下载至相册")
                dismiss()
            } else {
                startDownload(downloadUrl, viewModel.getMp4Path(downloadUrl))
            }
        } else {
            dismiss()
        }
        // Deletes the task by the id of the object that startDownload kept in the view model.
        ViewUtils2.setDebouncedClickListener(binding!!.actionButton) {
            // 弹窗消失，取消下载
            FileDownloadApi.deleteDownload(viewModel.downloadObject?.id)
            ViewUtils2.showToast(this, "保存失败")
            dismiss()
        }
        showProgress(0)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        JDAppDelegate.getAppComponent(context).fragmentComponent().inject(this)
        // A missing argument bundle or key gives an empty URL.
        downloadUrl = arguments?.let { it.getString(DOWNLOAD_URL, "") } ?: ""

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_TITLE, R.style.GuideDialog)
    }

    @SuppressLint("InflateParams")
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = CircleProgressBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onStart() {
        super.onStart()
        // Touches outside the dialog do not close it, and the window is fixed to a 165 dp square.
        dialog?.setCanceledOnTouchOutside(false)
        dialog?.window?.apply {
            val lp = this.attributes
            lp.width = dipToPx(165)
            lp.height = dipToPx(165)
            this.attributes = lp
        }
    }

    override fun dismiss() {
        // Every dismiss, including those from download callbacks, goes through
        // dismissAllowingStateLoss, so it does not throw after the host has saved its state.
        super.dismissAllowingStateLoss()
    }

    companion object {
        const val DOWNLOAD_URL = "com.iqiyi.fry.main.dialog.DownLoadDialog.DOWNLOAD_URL"
        @JvmStatic
        fun newInstance(downloadUrl: String): DownloadDialog {
            val dialog = DownloadDialog()
            val args = Bundle()
            args.putString(DOWNLOAD_URL, downloadUrl)
            dialog.arguments = args
            return dialog
        }
    }

    private fun startDownload(sourceUrl: String, downloadPath: String) {
        val fileInfo = FileDownloadObject.Builder()
        fileInfo.url = sourceUrl
        fileInfo.filePath = downloadPath
        Helpers.setDownloadFlags(fileInfo, 30L, true, true)
        fileInfo.setNetworkPrefer(true)
        // Kept in the view model so the action button can later delete this same task by id.
        viewModel.downloadObject = fileInfo.build()
        FileDownloadApi.addDownloadTask(AppHolder.getApplication() as Context?, viewModel.downloadObject, itemCallback)
    }

    // The download reports its progress on its own thread; the ring and text are redrawn on the
    // main thread.
    private fun updateProgress(progress: Int) {
        runOnMainThread { showProgress(progress) }
    }

    private fun dismissSelf(){
        dismiss()
    }
}
