package app.video.editing

import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.lifecycleScope
import app.edit.action.CommandHistory
import app.edit.command.text.TextReadAction
import app.edit.effect.EffectElement
import app.edit.effect.SubtitleTrackManager
import app.edit.effect.TextSubtitle
import app.editor.bridge.BaseMuseEditor
import app.editor.menu2.EditMenuHelper
import app.fry.JDAppDelegate
import app.ui.binding.EditorBinding
import app.ui.loading.LoadingDialog
import com.iqiyi.fry.edit.draft.EditVideoClipVO
import com.iqiyi.fry.edit.draft.VideoEditingVO
import com.iqiyi.fry.edit.frame.FlatFrameScroller
import com.iqiyi.fry.mediapicker.internal.entity.Item
import com.iqiyi.fry.quick.ObraVexMaterialSelectActivity
import com.iqiyi.fry.repository.dorvavik.vo.VideoClipVO
import com.iqiyi.fry.repository.draft.VideoDraft
import com.iqiyi.muses.resource.custom.entity.MusesCustomRes
import app.edit.effect.MusicItem
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * The video editing screen: previews the draft in [EditorBinding.videoPlayer], rebuilds its
 * timeline once the preview surface exists ([VideoSurfaceCallback]) and lets clips be added
 * before or after the selected one from the same source video.
 */
class VideoEditingFragment : Fragment(), FlatFrameScroller.InsertClipListener {

    lateinit var binding: EditorBinding

    /** True until the draft has been loaded into the editor; the first surface loads it. */
    @JvmField var isFinishing = true

    val viewModel: VideoEditingViewModel by viewModels {
        JDAppDelegate.get(requireContext()).appComponent().modelFactory()
    }

    /** The view model, under the name the timeline code uses for it. */
    val editor: VideoEditingViewModel
        get() = viewModel

    /** Music is added and replaced through the editing view model. */
    val musicViewModel: VideoEditingViewModel
        get() = viewModel

    fun getEditViewModel(): VideoEditingViewModel = viewModel

    /** The editor the preview shows. */
    val player: BaseMuseEditor
        get() = viewModel.museEditor

    /** The element picked on the timeline, or null. */
    var selectedItem: EffectElement? = null

    private var editMode: EditMenuHelper.EditMode = EditMenuHelper.EditMode.MAIN

    private val history by lazy { CommandHistory(requireContext()) }

    private val textController by lazy { TextController(player, viewModel.stickerRepo, history) }

    /** Shown while a text style downloads. */
    private val downloadDialog by lazy { LoadingDialog(requireContext(), "") }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val args = arguments ?: return
        if (viewModel.currentDraft == null) {
            @Suppress("UNCHECKED_CAST")
            viewModel.currentDraft = args.getParcelable<Parcelable>("key_param_draft") as VideoDraft<VideoEditingVO>?
        }
        // Without a draft the picked materials are the clips to edit.
        if (viewModel.currentDraft == null && viewModel.clipRepo.clipVos.isEmpty()) {
            args.getParcelableArrayList<Parcelable>("key_param_materials")?.forEach {
                if (it is Item) viewModel.clipRepo.snapshotVos.add(EditVideoClipVO.fromItem(it))
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = EditorBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.videoPlayer.setSurfaceCallback(VideoSurfaceCallback(this))
        viewModel.textEditState.observe(viewLifecycleOwner) { (text, resourceId, subtitle) ->
            viewModel.addTextEdit(text, resourceId, subtitle, false, null)
            refreshViews()
        }
        viewModel.toastMessage.observe(viewLifecycleOwner) {
            if (!it.isNullOrEmpty()) common.view.ViewUtils2.showToast(this, it)
        }
        viewModel.musicStateLiveData.observe(viewLifecycleOwner) { refreshViews() }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (data == null) return
        when (requestCode) {
            REQ_OK_ADD_MUSIC -> lifecycleScope.launch(Dispatchers.IO) { AddMusicResultHandler(data, this@VideoEditingFragment).run() }
            REQ_OK_ADD_MUSIC_STAMP -> lifecycleScope.launch(Dispatchers.IO) { AddMusicStampResultHandler(data, this@VideoEditingFragment).run() }
        }
    }

    override fun onAddPreClip(selection: Int) {
        addContinuousClip(selection, selection) { InsertPreClipCollector(viewModel).emit(it) }
    }

    override fun onAddNextClip(selection: Int) {
        addContinuousClip(selection, selection + 1) { InsertNextClipCollector(viewModel).emit(it) }
    }

    /** Fetches the clip next to clip [selection] in its source and inserts it at [position]. */
    private fun addContinuousClip(selection: Int, position: Int, load: suspend (String) -> app.chat.net.Resource<VideoClipVO>) {
        val clipId = viewModel.clipRepo.clipVos.getOrNull(selection)?.clipId ?: return
        // On the main thread: the toasts are set, not posted; the download itself runs on IO.
        lifecycleScope.launch {
            RetrieveClipAndAddCoroutine(load, clipId, viewModel) { clip -> insertClip(position, clip) }.run()
        }
    }

    private fun insertClip(position: Int, clip: VideoClipVO) {
        val vo = EditVideoClipVO(originFile = clip.localPath ?: return, mediaType = clip.mediaType,
            totalDuration = clip.totalDuration, innerStart = clip.startTime, innerEnd = clip.endTime,
            clipId = clip.clipId.toString())
        player.insertClip(position, vo.toOriginalVideoClip())
        viewModel.clipRepo.insertClipVo(position, vo)
        binding.frameScroller.onClipInserted(0, player.getClip(0, position).originalVideoClip)
        viewModel.saveDraft(0L)
        refreshViews()
    }

    /** After a resource is applied the draft keeps it. */
    fun onResourceApplied() {
        viewModel.saveDraft(0L)
    }

    /** Redraws the element list and the menu's item states from the tracks. */
    fun refreshViews() {
        if (!this::binding.isInitialized) return
        binding.expListView.refresh()
        binding.menuView.refreshItemStates()
    }

    /**
     * Switches the screen to [mode]. Levels below 2 leave editing: the selection is cleared. With
     * [refresh] the views redraw.
     */
    fun syncEditContext(mode: EditMenuHelper.EditMode, level: Int, refresh: Boolean) {
        Log.d(TAG, "syncEditContext, mode=$mode, level=$level")
        editMode = mode
        if (level < 2) selectedItem = null
        if (refresh) refreshViews()
    }

    /** Applies a text-reading voice to a subtitle as a command that can be undone. */
    class TextController(
        private val editor: BaseMuseEditor,
        private val textManager: SubtitleTrackManager,
        private val history: CommandHistory
    ) {
        fun applySubtitle(subtitle: TextSubtitle, customRes: MusesCustomRes?, resPath: String?) {
            val action = TextReadAction(editor, textManager)
            action.text = subtitle
            action.customRes = customRes
            action.content = resPath
            history.execute(action)
        }
    }

    companion object {
        private const val TAG = "VideoEditingFragment"
        const val REQ_OK_ADD_MUSIC = 0x1001
        const val REQ_OK_ADD_MUSIC_STAMP = 0x1002

        @JvmStatic
        fun editorOf(fragment: VideoEditingFragment): VideoEditingViewModel = fragment.viewModel

        @JvmStatic
        fun getTextController(fragment: VideoEditingFragment): TextController = fragment.textController

        @JvmStatic
        fun getDownloadDialog(fragment: VideoEditingFragment): LoadingDialog = fragment.downloadDialog

        @JvmStatic
        fun onDialogDismissed(fragment: VideoEditingFragment) {
            fragment.refreshViews()
        }
    }
}

/**
 * Calls the owner producer on every invoke, so the store is resolved only when it is asked for.
 */
class ViewModelStoreGetter(private val ownerProducer: () -> ViewModelStoreOwner) :
    () -> ViewModelStore {
    override fun invoke(): ViewModelStore = ownerProducer().viewModelStore
}

class FragmentOwnerGetter(private val fragment: Fragment) : () -> Fragment {
    override fun invoke(): Fragment = fragment
}

/**
 * 处理 onActivityResult 返回的音乐素材
 */
class AddMusicResultHandler(
    private val data: Intent,
    private val fragment: VideoEditingFragment
) {
    private val TAG = "VideoEditingFragment"

    suspend fun run() {
        // 音频素材信息
        val music = ObraVexMaterialSelectActivity.parseMusicMaterial(data)
        // A result without parseable music is only logged, and nothing is added.
        if (music == null) {
            Log.w(TAG, "onActivityResult: EditConstants.REQ_OK_ADD_MUSIC return null musicItem")
            return
        }
        // Parsing runs in the caller's context, and only the add switches to the main dispatcher.
        withContext(Dispatchers.Main) {
            fragment.musicViewModel.addMusicMaterial(music)
        }
    }
}

class AddMusicStampResultHandler(
    private val data: Intent,
    private val fragment: VideoEditingFragment
) {
    private val TAG = "VideoEditingFragment"

    suspend fun run() {
        // 音频素材信息
        val music = ObraVexMaterialSelectActivity.parseMusicMaterial(data)
        if (music == null) {
            Log.w(TAG, "onActivityResult: EditConstants.REQ_OK_ADD_MUSIC return null musicItem")
            return
        }
        withContext(Dispatchers.Main) {
            // The replacement happens only if a music item is still selected when this block runs.
            // Otherwise the parsed music is dropped.
            val originMusic = fragment.selectedItem as? MusicItem
            if (originMusic != null) {
                fragment.getEditViewModel().replaceMusic(originMusic.id, music, true)
            }
        }
    }
}
