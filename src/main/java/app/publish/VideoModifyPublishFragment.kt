/*
 * Edits an already published feed item's title, cover and tags, then submits the changes through
 * HotTagViewModel2. onAttach injects the view model factory, onCreateView inflates the layout, and
 * onViewCreated reads the FeedInfo argument, wires every listener and observer, and starts
 * downloading the current cover. Cover edits come back as CoverPath events, tag edits come back
 * from TagPanelDialog, and both are kept on the view model so that the editors can be reopened
 * with them. The view registers on EventBus in onViewCreated and unregisters in onDestroyView; a
 * successful save posts a ProfileEvent and finishes the activity.
 */
package app.publish

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.InputFilter
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.children
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import app.analytics.PingbackReporter
import app.android.dipToPx
import app.feed.share.BaseNotchFragment
import app.clip.config.MediaFileHelper
import app.download.listener.FileDownloadListener
import app.editor.MaxBytesInputFilter
import app.editor.RegexInputFilter
import app.event.ProfileEvent
import app.fry.JDAppDelegate
import app.helper.loadImageUrl
import app.settings.ViewModelFactory
import r.j.a.TabListenerFactory
import app.ui.binding.EditPageBinding
import app.ui.dialog.PageState
import app.android.showToast
import com.iqiyi.fry.publish.MediaPreviewActivity
import com.iqiyi.fry.publish.cover.JDCoverEditActivity
import com.iqiyi.fry.publish.cover.model.CoverInfo
import com.iqiyi.fry.publish.cover.model.CoverPath
import com.iqiyi.fry.repository.feed.vo.FeedInfo
import com.iqiyi.jiandan.R
import javax.inject.Inject
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.velreren.video.module.download.exbean.FileDownloadObject

class VideoModifyPublishFragment : BaseNotchFragment() {

    @JvmField
    var binding: EditPageBinding? = null
    @JvmField
    var title: String? = null
    var coverPath: String? = null //封面本地地址
    /**
     * Holds the local copy of the current cover and stays "" until the download started at the end
     * of onViewCreated completes.
     */
    var coverDownloadPath: String = ""
    @Inject
    lateinit var viewModelFactory: ViewModelFactory
    private val viewModel: HotTagViewModel2 by viewModels { viewModelFactory }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // This must run before viewModel is first read, because the viewModels delegate needs the
        // lateinit viewModelFactory.
        JDAppDelegate.from(context).appComponent().inject(this)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = EditPageBinding.inflate(inflater, container, false).run {
        binding = this
        root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        EventBus.getDefault().unregister(this)
    }

    /**
     * Empty paths are ignored. Otherwise the edited cover and its ratio, sticker, text and origin
     * data are stored on the view model so the cover editor can restore them, and closeButton is
     * set to PageState.Loading.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun coverPathEventMessage(event: CoverPath) {
        if (!TextUtils.isEmpty(event.path)) {
            this.coverPath = event.path
            viewModel.ratioList = event.imageRatioInfos
            viewModel.stickerList = event.stickers
            viewModel.textList = event.textStickers
            viewModel.lastTag = event.originCoverPath
            binding!!.coverImage.setImageUrl(event.path, null)
            binding!!.closeButton.setState(PageState.Loading.INSTANCE)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        EventBus.getDefault().register(this)

        // Without the FeedInfo argument all setup below is skipped, but the EventBus registration
        // above stays until onDestroyView.
        val info = arguments?.getParcelable<FeedInfo>("com.iqiyi.fry.publish.VideoModifyPublishFragment.FEED_INFO") ?: return
        val content = info.feedContent

        val layoutParams = binding!!.contentContainer.layoutParams as ConstraintLayout.LayoutParams
        // Landscape content gets 4:3 and everything else gets 3:4: 1920x1080 gives "4:3", 720x720
        // or 1080x1920 gives "3:4", and a zero or negative side falls back to "3:4".
        if (content.width <= 0 || content.height <= 0) {
            layoutParams.dimensionRatio = "3:4"
        } else if (content.width > content.height) {
            layoutParams.dimensionRatio = "4:3"
        } else {
            layoutParams.dimensionRatio = "3:4"
        }
        binding!!.contentContainer.layoutParams = layoutParams
        title = info.text
        binding!!.titleBar.setOnTitleBarClickListener(PublishTitleBarListener(this))

        val tags = info.labelList
        if (tags != null) {
            displayTags(tags.mapNotNull { it.title })
        }
        // MaxBytesInputFilter caps the title at 60 bytes and shows InputExceedToast when the cap
        // is hit.
        binding!!.searchEdit.filters = arrayOf<InputFilter>(RegexInputFilter(null, 1), MaxBytesInputFilter(60).apply {
            onLimitReached = { InputExceedToast(this@VideoModifyPublishFragment).invoke() }
        })
        // The text is set before TitleTextWatcher is added on the next lines, so the initial title
        // does not reach the watcher.
        binding!!.searchEdit.setText(info.text)
        binding!!.coverImage.loadImageUrl(content.staticCoverUrl)
        binding!!.searchEdit.addTextChangedListener(TitleTextWatcher(this@VideoModifyPublishFragment))

        // Submits the current title, coverPath (null while the cover is unedited) and the ratio
        // list; the outcome arrives through viewModel.state.
        binding!!.closeButton.setOnClickListener {
            binding!!.closeButton.setState(PageState.Failed.INSTANCE)
            viewModel.modify(info, binding!!.searchEdit.text.toString(), coverPath, viewModel.ratioList)
        }
        binding!!.coverImage.setOnClickListener {
            activity?.let {
                val url = content.url.toString()
                val intent = Intent(it, MediaPreviewActivity::class.java)
                intent.putExtra("key_selection_mode", -1)
                intent.putExtra("com.iqiyi.fry.publish.MediaPreviewActivity.MEDIA_TYPE", 1)
                intent.putExtra("com.iqiyi.fry.publish.MediaPreviewActivity.MEDIA_ISLOCAL", false)
                intent.putExtra("com.iqiyi.fry.publish.MediaPreviewActivity.MEDIA_PATH", url)
                intent.putExtra("com.iqiyi.fry.publish.MediaPreviewActivity.MEDIA_URI", url)
                it.startActivity(intent)
            }
        }
        binding!!.countText.setOnClickListener {
            // The cover editor gets the edited cover if there is one, else the downloaded copy,
            // which is "" until that download has finished.
            val realPath = if (TextUtils.isEmpty(coverPath)) {
                coverDownloadPath
            } else {
                coverPath ?: ""
            }
            // lastTag is passed only when it is non-empty; otherwise the argument is null.
            val coverInfo = CoverInfo(
                0, content.width, content.height, "", realPath,
                viewModel.lastTag?.takeIf { !TextUtils.isEmpty(it) },
                viewModel.ratioList, viewModel.textList, viewModel.stickerList
            )
            context?.let {
                val intent = Intent(it, JDCoverEditActivity::class.java)
                        .putExtra("com.iqiyi.fry.publish.cover.JDCoverEditFragment.COVER_INFO", coverInfo)
                        .putExtra("com.iqiyi.fry.publish.cover.JDCoverEditFragment.ONLY_SHOW_LOCAL", true)
                startActivity(intent)
            }
        }
        binding!!.bottomDivider.setOnClickListener {
            PingbackReporter.sendClick(
                VideoModifyPingback.RPAGE, "block", "0", "topic",
                s2 = VideoModifyPingback.S2, s3 = VideoModifyPingback.S3, s4 = VideoModifyPingback.S4
            )
            // The current tags are read back from tagLayout. Its children are all TagView because
            // displayTags is the only place that adds them.
            val dialog = TagPanelDialog.newInstance(
                binding!!.tagLayout.children.map { (it as TagView).text.toString() }.toList(), null, false
            )
            // Cancel hides only the divider. On dismiss, displayTags hides it instead.
            dialog.cancelCallback = {
                binding!!.dividerView.visibility = View.GONE
            }
            dialog.onDismissListener = { tags ->
                // Any difference from the current tags, or a failed comparison, counts as a change
                val changed = try {
                    // selectedTags = [a, b] and tags = [a, c] marks a change at index 1. A null
                    // selectedTags makes the size check true. If tags is shorter than
                    // selectedTags, the index lookup throws and the catch reports a change.
                    var changed = tags.size != viewModel.selectedTags?.size
                    viewModel.selectedTags?.forEachIndexed { index, tag ->
                        if (tags[index] != tag) {
                            changed = true
                        }
                    }
                    changed
                } catch (e: Exception) {
                    true
                }
                if (changed) {
                    binding!!.closeButton.setState(PageState.Loading.INSTANCE)
                }
                displayTags(tags)
            }
            dialog.show(childFragmentManager, "TagPanelDialog")
            binding!!.dividerView.visibility = View.VISIBLE
        }
        // On success, title and cover are taken from the result extras and sent with the feed id
        // in a ProfileEvent before the activity closes. On failure, the message is shown and
        // closeButton returns to PageState.Loading.
        viewModel.state.observe(viewLifecycleOwner) { result ->
            if (result.success) {
                val extras = result.extras
                val newTitle = extras?.get("title")
                val newCover = extras?.get("cover")
                EventBus.getDefault().post(ProfileEvent(info.feedId, null, null, null, null, newTitle, newCover, 30))
                showToast("修改信息成功")
                activity?.finish()
            } else {
                showToast(result.message)
                binding!!.closeButton.setState(PageState.Loading.INSTANCE)
            }
        }
        // The group is hidden as soon as any currently selected tag appears in the returned list.
        // With no selected tags it stays visible.
        viewModel.selectedSetLive.observe(viewLifecycleOwner) { retList ->
            val inVisible = viewModel.selectedTags?.any { retList.contains(it) } ?: false
            binding!!.group.visibility = if (inVisible) View.GONE else View.VISIBLE
        }
        // The group is hidden when parseActivityType returns 27 or ugcType is 1. Only the
        // remaining case loads the labels that feed selectedSetLive.
        if (TabListenerFactory.parseActivityType(info.sourceProvider) == 27) {
            binding!!.group.visibility = View.GONE
        } else {
            if (info.ugcType != 1) {
                viewModel.loadMutuallyExclusiveLabels()
            } else {
                binding!!.group.visibility = View.GONE
            }
        }
        val fileHelper = viewModel.storageManager
        // The current time in the file name gives each view creation its own target file.
        val path = fileHelper.getMediaPathFor(fileHelper.getFileById(3), "JD_VIDEO_MODIFY_IMAGE_" + System.currentTimeMillis(), MediaFileHelper.MediaType.PNG)
        val url = content.staticCoverUrl ?: ""
        val itemCallback = object : FileDownloadListener {
            override fun onStart(obj: FileDownloadObject) {}
            override fun onResume2(obj: FileDownloadObject) {}
            override fun onPause(obj: FileDownloadObject) {}
            override fun onError(obj: FileDownloadObject) {}
            // Only completion matters: coverDownloadPath is set here and nowhere else in this
            // class, so an error leaves it "".
            override fun onComplete(obj: FileDownloadObject) {
                coverDownloadPath = path
            }
        }
        viewModel.downloadCover(url, itemCallback, path)
    }

    /**
     * Replaces the shown tags and keeps selectedTags, tagLayout and keyword in step. For example,
     * ["a", "b"] yields two 18dp-high TagViews and keyword "a, b", joined with the default ", "
     * separator.
     */
    private fun displayTags(tags: List<String>) {
        viewModel.selectedTags = tags
        binding!!.dividerView.isGone = true
        binding!!.tagLayout.removeAllViews()
        // An empty list hides tagLayout and shows nameText instead.
        binding!!.tagLayout.isVisible = tags.isNotEmpty()

        tags.forEach { tag ->
            val tagView = TagView(requireContext())
            tagView.text = tag
            binding!!.tagLayout.addView(tagView, ViewGroup.MarginLayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    dipToPx(18)))
        }
        viewModel.keyword = tags.joinToString()
        binding!!.nameText.isVisible = tags.isEmpty()
    }

}
