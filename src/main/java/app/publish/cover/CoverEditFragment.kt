/*
 * Hosts the cover editor: a still image is played as a one-clip timeline in a preview engine, and
 * the user places text and image stickers on it. The preview engine, the on-screen sticker
 * container and the editing panel are kept in step through the callbacks below. The current cover
 * and sticker data live in the shared CoverStickerController. The fragment mirrors the item being
 * edited in currentEditObject and in the panel. Applying captures a frame with the stickers and
 * opens CoverScaleEditFragment. A picked cover comes back over EventBus, and a picked image
 * sticker comes back through onActivityResult.
 */
package app.publish.cover

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.SurfaceHolder
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.doOnNextLayout
import androidx.fragment.app.FragmentTransaction
import androidx.fragment.app.viewModels
import app.android.dpToPx
import app.android.dipToPx
import app.android.getScreenWidth
import app.android.runOnMainThread
import app.editor.GsonHolder
import app.editor.bridge.BaseMuseEditor
import app.feed.share.BasePageFragment
import app.ui.dialog.ConfirmDialog
import app.fry.JDAppDelegate
import app.helper.saveBitmap
import app.jobs.JobManagerHolder
import app.publish.cover.model.CoverImgInfo
import app.settings.ViewModelFactory
import app.ui.binding.CoverEditBinding
import app.util.ViewUtils2
import com.iqiyi.fry.edit.draft.EditStickerVO
import com.iqiyi.fry.edit.draft.EditTextVO
import com.iqiyi.fry.edit.editplayer.GestureStickerContainer
import app.edit.effect.EffectTrackItem
import app.edit.effect.StickerItem
import app.edit.effect.TextSubtitle
import com.iqiyi.fry.edit.panel.TextStyleConfig
import com.iqiyi.fry.mediapicker.internal.entity.Item
import com.iqiyi.fry.mediapicker.internal.ui.select.MediaPickerSelectActivity
import com.iqiyi.fry.publish.cover.JDCoverSelectActivity
import com.iqiyi.fry.publish.cover.model.CoverPath
import com.iqiyi.fry.publish.cover.view.CoverClickAreaView
import com.iqiyi.fry.publish.cover.view.CoverEditPanelContainer
import com.iqiyi.jiandan.R
import com.iqiyi.muses.core.callback.IMusePreviewerCallback
import com.iqiyi.muses.core.callback.IMusesEditorEventDataCallback
import com.iqiyi.muses.model.EditorInitParam
import com.iqiyi.muses.model.EditorStruct
import com.iqiyi.muses.model.MuseMediaInfo
import com.iqiyi.muses.model.OriginalVideoClip
import com.iqiyi.muses.resource.sticker.entity.MusesSticker
import javax.inject.Inject
import media.picker.data.MediaPickerReqData
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Implements four callback interfaces, so the panel, the preview engine, the gesture container and
 * the click area all report into the same edit state: currentEditObject, hasUserEdits and
 * subtitleLocked.
 */
class CoverEditFragment : BasePageFragment(),
    CoverEditPanelContainer.Callback2, IMusesEditorEventDataCallback,
    GestureStickerContainer.GestureStickerCallback, CoverClickAreaView.StickerClickListener {

    /**
     * Assigned in onCreateView. Every click handler, observer and callback reads it, so none of
     * them may run before the view exists.
     */
    lateinit var mBinding: CoverEditBinding

    /**
     * Injected in onAttach. onAttach runs before onCreate, so the factory is ready the first time
     * viewModel is read in onCreate.
     */
    @Inject
    lateinit var viewModelFactory: ViewModelFactory

    /**
     * Shared state across this fragment's lifecycle: editor, coverInfo, savedPath, sticker track,
     * editor and canvas sizes. captureCoverFrame and captureOriginCover reach it through a
     * parameter.
     */
    val viewModel: CoverStickerController by viewModels { viewModelFactory }

    // 当前编辑的sticker或text
    private var currentEditObject: Any? = null

    /**
     * Stays 0 until the root view is first laid out. setEditPanelVisible(true) then reuses it as
     * the play area's top margin, so the play area takes the hidden title's place.
     */
    private var titleTopMargin = 0

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Must run before super-class code or onCreate touches viewModel, because the lazy
        // viewModels delegate reads viewModelFactory.
        JDAppDelegate.getInstance(context).lazyService.inject(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel.apply {
            // Both keys are optional. A missing COVER_INFO leaves coverInfo null. A missing
            // ONLY_SHOW_LOCAL gives false, because only a stored true passes the == true check.
            coverInfo = arguments?.getParcelable("com.iqiyi.fry.publish.cover.JDCoverEditFragment.COVER_INFO")
            onlyShowLocal = arguments?.getBoolean("com.iqiyi.fry.publish.cover.JDCoverEditFragment.ONLY_SHOW_LOCAL") == true
            // 有origin的拿origin的素材
            savedPath = coverInfo?.let {
                // Only originCoverPath is taken here, not coverPath. A null savedPath later makes
                // the preview callback capture a fresh base image instead of restoring stickers.
                it.originCoverPath
            }
        }

        viewModel.apply {
            // The editor is sized as screen width minus 7.5dp, at 16:10. For example, a 1080px
            // screen at density 3 gives 1080 - 22.5 = 1057.5, so editorSize becomes 1057 by 660
            // (10 * 1057.5 / 16 = 660.9).
            val width = getScreenWidth() - dpToPx(7.5f)
            this.editorSize[0] = width.toInt()
            this.editorSize[1] = (10 * width / 16).toInt()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // A freshly inflated root is not laid out yet, so the first branch is normally skipped.
        // The padding is then applied on the first layout, when statusBarHeight and the notch
        // check can be read.
        mBinding = CoverEditBinding.inflate(layoutInflater)
        if (mBinding.root.let { it.isLaidOut && !it.isLayoutRequested }) {
            titleTopMargin = if (hasNotch()) isDialogShowing() else statusBarHeight
            mBinding.titleArea.setPadding(0, titleTopMargin, 0, 0)
        } else {
            mBinding.root.doOnNextLayout {
                titleTopMargin = if (hasNotch()) isDialogShowing() else statusBarHeight
                mBinding.titleArea.setPadding(0, titleTopMargin, 0, 0)
            }
        }
        return mBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Paired with the unregister call in onDestroyView. Each view instance registers exactly
        // once, which matters because EventBus throws when the same subscriber registers twice.
        EventBus.getDefault().register(this)
        // Tapping the play area ends any edit and returns the edited sticker to the engine through
        // resetEditState. setEditPanelVisible disables this area while a panel is open.
        ViewUtils2.throttleClick(mBinding.playClickArea) {
            resetEditState(this)
        }
        ViewUtils2.throttleClick(mBinding.coverLoad) { }
        mBinding.playerStickerContainer.callback = this
        mBinding.editingPanelContainer.callback = this
        // Leaving with edits asks for confirmation through saveConfirmDialog. Leaving with no
        // edits goes straight to the activity's back handling.
        ViewUtils2.throttleClick(mBinding.selectClose) {
            activity?.let {
                if (hasUserEdits) {
                    saveConfirmDialog.show(childFragmentManager, "ConfirmDialog")
                } else {
                    it.onBackPressed()
                }
            }
        }
        ViewUtils2.throttleClick(mBinding.addText) {
            // With no text being edited, 文字 starts a new empty one under the next sticker id
            // (the text panel opens only for a TextSubtitle).
            if (currentEditObject !is TextSubtitle) {
                resetEditState(this)
                // nextId++ hands out the current id and then advances it, so consecutive new texts
                // get distinct ids.
                setEditObject(TextSubtitle("").apply { id = viewModel.stickerTrack.nextId++ })
                setEditPanelVisible(true)
            }
            // setEditPanelVisible may have just changed the play area's layout params, which
            // requests a new layout. The panel is shown after that layout, so editToolBg.height is
            // read once it has been measured.
            if (mBinding.playArea.let { layout -> layout.isLaidOut && !layout.isLayoutRequested }) {
                mBinding.editingPanelContainer.showTextPanel(mBinding.editToolBg.height)
            } else {
                mBinding.playArea.doOnNextLayout {
                    mBinding.editingPanelContainer.showTextPanel(mBinding.editToolBg.height)
                }
            }
        }
        ViewUtils2.throttleClick(mBinding.addSticker) {
            // Opens the sticker panel without touching currentEditObject. A sticker picked there
            // reaches onStickerSelected or onStickerRemoved.
            if (mBinding.playArea.let { layout -> layout.isLaidOut && !layout.isLayoutRequested }) {
                mBinding.editingPanelContainer.showStickerPanel(false, mBinding.editToolBg.height)
            } else {
                mBinding.playArea.doOnNextLayout {
                    mBinding.editingPanelContainer.showStickerPanel(false, mBinding.editToolBg.height)
                }
            }
        }
        // Opens the cover picker (video frames / local pictures); the picked cover comes back as a
        // CoverImgInfo event.
        ViewUtils2.throttleClick(mBinding.changeCover) {
            context?.let {
                startActivity(
                    Intent(it, JDCoverSelectActivity::class.java)
                        .putExtra("com.iqiyi.fry.publish.cover.JDCoverSelectFragment.COVER_INFO", viewModel.coverInfo)
                        .putExtra("com.iqiyi.fry.publish.cover.JDCoverSelectFragment.ONLY_SHOW_LOCAL", viewModel.onlyShowLocal)
                )
            }
        }
        // The button is disabled before the asynchronous capture. captureCoverFrame re-enables it
        // when no bitmap comes back, and also after it starts the scale screen, so double taps
        // cannot start two captures.
        ViewUtils2.throttleClick(mBinding.selectApplication) {
            mBinding.selectApplication.isEnabled = false
            captureCoverFrame(viewModel, this)
        }
        viewModel.editor = BaseMuseEditor.createEditor(null, 1, false, false)
        // 1280 by 800 is the same 16:10 ratio used for editorSize in onCreate.
        val editorInitParam = EditorInitParam(
            false, MuseMediaInfo(
                1280,
                800
            )
        )

        // previewCallback is a property initialised when the fragment is constructed, so it
        // already exists here even though it is declared further down.
        viewModel.editor?.initEditEngine("NLE_UseIn_Muse", editorInitParam, previewCallback)
        viewModel.editor?.setEventDataCallback(this)

        // The original cover is preferred over the composed coverPath, so re-editing starts from
        // the image without stickers baked in.
        val originCoverPath = viewModel.coverInfo?.let {
            it.originCoverPath ?: it.coverPath
        }

        // An empty or missing path falls back to a black placeholder image in storage directory 2.
        // The placeholder is written once, as a 100x62 RGB_565 bitmap, and later runs reuse the
        // file.
        val coverPath = originCoverPath.takeUnless {
            it.isNullOrEmpty()
        } ?: viewModel.storageManager.getFileInDirectory(
            viewModel.storageManager.getFileById(2), "JD_VIDEO_END_BLACK_CLIP.jpg"
        ).let { file ->
            if (!file.exists()) {
                // The bitmap is recycled right after saving. Only the file path is kept.
                val bitmap = Bitmap.createBitmap(100, 62, Bitmap.Config.RGB_565)
                bitmap.eraseColor(Color.BLACK)
                saveBitmap(bitmap, file.path, null)
                bitmap.recycle()
            }
            file.path
        }
        // 一段original视频
        val originalVideoClip = OriginalVideoClip.Builder(coverPath)
            .clipType(1)
            .setInnerSpan(0, 3000)
            .build().apply {
                // The inner span and the timeline slot both cover 0 to 3000, so the single still
                // image fills the whole timeline as clip 0 of track 0. coverPathEventMessage later
                // swaps this clip's file.
                origDuration = 3000
                order = 0
                timelineStart = 0
                timelineEnd = 3000
            }

        // Appending before the surface exists is intended: playback only starts in surfaceChanged.
        viewModel.editor?.appendClip(originalVideoClip)

        // The click area resolves taps against the same sticker track the controller edits and
        // reports them to onStickerClick.
        mBinding.clickChangeArea.stickerEditManager = viewModel.stickerTrack
        mBinding.clickChangeArea.mShowStickerCallback = this

        // The canvas size converts stickers to subtitle and overlay geometry in the preview
        // callback. Before the first layout the listener fills it in, and it updates again on
        // every later layout.
        mBinding.playerStickerContainer.let {
            if (it.isLaidOut && !it.isLayoutRequested) {
                viewModel.canvasWidth = it.measuredWidth
                viewModel.canvasHeight = it.measuredHeight
            } else {
                // The listener is never removed, so canvasWidth and canvasHeight follow every
                // resize of the sticker container.
                it.addOnLayoutChangeListener { view, _, _, _, _, _, _, _, _ ->
                    view.let {
                        viewModel.canvasWidth = it.measuredWidth
                        viewModel.canvasHeight = it.measuredHeight
                    }
                }
            }
        }
        // surfaceCreated and surfaceDestroyed are left empty. Only the first surfaceChanged
        // matters, because that is when the surface has a size.
        mBinding.editVideoPlayer.holder.addCallback(object : SurfaceHolder.Callback {
            override fun surfaceCreated(holder: SurfaceHolder) {

            }

            override fun surfaceChanged(holder: SurfaceHolder, format: Int, width: Int, height: Int) {
                // takeIf passes only while isReady is still false, so start(0) and seekTo(0) run
                // once per view. Later size changes only keep isReady true.
                isReady.takeIf { !it }?.let {
                    viewModel.editor?.start(0)
                    viewModel.editor?.seekTo(0)
                }
                isReady = true
            }

            override fun surfaceDestroyed(holder: SurfaceHolder) {

            }
        })

        // A pair from the controller selects its second element as the sticker being edited and
        // draws it at frame 0. setEditObject then mirrors it into the panel.
        viewModel.stickerPairs.observe(viewLifecycleOwner, {
            mBinding.playerStickerContainer.hideSticker(false)
            mBinding.playerStickerContainer.selectSticker(it.second, false)
            mBinding.playerStickerContainer.setFrame(0)
            setEditObject(it.second)
        })

        // Does the same as setEditObject but inline, and also selects the sticker in the player
        // container without the frame reset.
        viewModel.stickerList.observe(viewLifecycleOwner, { sticker ->
            mBinding.playerStickerContainer.hideSticker(false)
            currentEditObject = sticker
            mBinding.editingPanelContainer.currentEditObject = sticker
            mBinding.playerStickerContainer.selectSticker(sticker, false)
        })
    }

    /**
     * The editor is released here, after onDestroyView has already stopped it.
     */
    override fun onDestroy() {
        viewModel.editor?.onRelease()
        super.onDestroy()
    }

    /**
     * Stops playback with the view, since the SurfaceView the editor renders into goes away.
     */
    override fun onDestroyView() {
        viewModel.editor?.stop()
        EventBus.getDefault().unregister(this)
        super.onDestroyView()
    }

    /**
     * Set by every user edit callback and by a cover change. Only the close button reads it, to
     * decide whether to ask before leaving.
     */
    private var hasUserEdits: Boolean = false
    /**
     * Guards surfaceChanged so playback starts only on the first surface size. The view creates a
     * new SurfaceHolder callback each time, but this field keeps its value.
     */
    private var isReady = false

    /**
     * Only state 1 is handled; progress and error reports are ignored. In state 1 the fragment
     * either captures a base cover or rebuilds the saved stickers into the engine.
     */
    private val previewCallback = object : IMusePreviewerCallback {
        override fun videoStateChanged(state: Int) {
            when (state) {
                1 -> {
                    // When no original cover is known, the current frame is captured one second
                    // later and saved as savedPath. The tag names the posted job.
                    if (viewModel.savedPath == null)
                        JobManagerHolder.postDelayed({
                            getOriginCaptureImage()
                        }, 1000, "getOriginCaptureImage")
                    else {
                        // Each saved text sticker is added to the track under a fresh order. It
                        // then goes into the engine as a subtitle sized against the current
                        // canvas.
                        viewModel.coverInfo?.let {
                            it.textStickers?.forEach { vo ->
                                val item = EffectTrackItem(0)
                                item.order = viewModel.stickerTrack.allocateOrder()
                                val stickerItem = vo.toStickerItem()
                                viewModel.stickerTrack.addItemToTrack(item, stickerItem, 0)
                                // If a subtitle with the same id already exists in the engine, it
                                // is modified rather than applied again.
                                val existedInfo: EditorStruct.SubtitleInfo? =
                                    viewModel.editor?.getSubtitleInfoOf(stickerItem.id)
                                val subtitleInfo: EditorStruct.SubtitleInfo =
                                    stickerItem.toSubtitleInfo(
                                        viewModel.canvasWidth,
                                        viewModel.canvasHeight
                                    )
                                if (existedInfo == null) {
                                    viewModel.editor?.applySubtitle(subtitleInfo)
                                } else {
                                    viewModel.editor?.modifySubtitle(
                                        subtitleInfo,
                                        false,
                                        true
                                    )
                                }
                            }
                        }

                        viewModel.coverInfo?.let {
                            // Image stickers use the same track order allocation as texts, but
                            // they go into the engine as overlays, with no existence check.
                            it.stickers?.forEach { vo ->
                                val item = EffectTrackItem(1)
                                item.order = viewModel.stickerTrack.allocateOrder()
                                val stickerItem = vo.toStickerItem()
                                viewModel.stickerTrack.addItemToTrack(item, stickerItem, 0)
                                val overlayInfo: EditorStruct.OverlayInfo = stickerItem.toOverlayInfo(
                                    viewModel.canvasWidth, viewModel.canvasHeight
                                )
                                viewModel.editor?.applyOverlay(overlayInfo)
                            }
                        }
                    }
                }
                else -> {}
            }
        }

        override fun videoPlayProgress(progress: Int) {
        }

        override fun handlerError(what: Int, info: String) {
        }

    }

    /**
     * An instance-level wrapper, so the delayed job posted in previewCallback can call the
     * companion capture with this fragment's viewModel.
     */
    private fun getOriginCaptureImage() {
        captureOriginCover(viewModel)
    }

    /**
     * The panel reports closing here. The title bar and the play area margin are restored through
     * setEditPanelVisible.
     */
    override fun onClose() {
        setEditPanelVisible(false)
    }

    /**
     * true means an editing panel is open: the title is hidden, the play area moves up to
     * titleTopMargin, and playClickArea is disabled. false restores the 82dp top margin, closes
     * and hides the panel, and enables taps again.
     */
    private fun setEditPanelVisible(isVideoPanel: Boolean) {
        if (isVideoPanel) {
            mBinding.titleArea.visibility = View.GONE
            var layoutParams = mBinding.playArea.layoutParams as ConstraintLayout.LayoutParams
            layoutParams.setMargins(dpToPx(7.5f).toInt(), titleTopMargin, dpToPx(7.5f).toInt(), 0)
            mBinding.playArea.layoutParams = layoutParams
            mBinding.editingPanelContainer.visibility = View.VISIBLE
            mBinding.playClickArea.isEnabled = false
        } else {
            mBinding.titleArea.visibility = View.VISIBLE
            var layoutParams = mBinding.playArea.layoutParams as ConstraintLayout.LayoutParams
            layoutParams.setMargins(dpToPx(7.5f).toInt(), dipToPx(82), dpToPx(7.5f).toInt(), 0)
            mBinding.playArea.layoutParams = layoutParams
            mBinding.editingPanelContainer.closePanel()
            mBinding.editingPanelContainer.visibility = View.GONE
            mBinding.playClickArea.isEnabled = true
        }
    }

    /**
     * Touches go to a sticker only when that sticker is the one being edited. The inner return
     * leaves the function directly. A null sticker, or no current edit, falls through to false.
     */
    override fun shouldDispatchStickerTouch(stickerItem: StickerItem?): Boolean {
        return stickerItem?.let {
            currentEditObject?.let {
                return it == stickerItem
            }
        } == true
    }

    /**
     * The engine reports the rendered subtitle box as fractions of the canvas. These are turned
     * into pixel size, position and rotation on the text item held by the sticker container.
     */
    override fun onSubtitleRect(
        trackIndex: Int,
        clipIndex: Int,
        rect: EditorStruct.OverlayRect,
        angle: Float
    ) {
        // The edit flag is set even when the update below is skipped.
        hasUserEdits = true
        Log.i("FragmentExtensions", "onSubtitleRect: ${GsonHolder.mGson.toJson(rect)}")
        // subtitleLocked is set after a deselect pushes a subtitle, and cleared by the next
        // onStickerChanged. In between, the box reported back by the engine is not written onto
        // the item.
        if (subtitleLocked) {
            return
        }
        val textItem = mBinding.playerStickerContainer.currentSticker as? TextSubtitle
        textItem ?: return
        // The container's measured size converts rect fractions to pixels. For example, with w =
        // 1000 and rect.width = 0.4, width becomes 400px.
        val w = mBinding.playerStickerContainer.measuredWidth
        val h = mBinding.playerStickerContainer.measuredHeight
        val width = w * rect.width
        val height = h * rect.height
        // The value is the center minus half the size, so with getXPosition(w) at 0.5 and width
        // 400, centerX is 1000 * 0.5 - 200 = 300. That is the box's left edge, and it is stored as
        // x.
        val centerX = w * textItem.getXPosition(w) - width / 2
        val centerY = h * textItem.getYPosition(h) - height / 2

        // The log turns the position back into center fractions. It logs 0.5 when a dimension is
        // 0, which avoids dividing by zero.
        Log.i(
            "FragmentExtensions",
            "onSubtitleRect: centerX = ${if (width == 0f) 0.5f else (centerX + width / 2) / w}, " +
                    "centerY = ${if (height == 0f) 0.5f else (centerY + height / 2) / h}"
        )

        textItem.width = width
        textItem.height = height
        // The angle is negated before it is stored on the item.
        textItem.rotation = -angle
        textItem.x = centerX
        textItem.y = centerY
        mBinding.playerStickerContainer.applyTextSticker(textItem)
    }

    // 为true时忽略onSubtitleRect回调
    private var subtitleLocked = false
    /**
     * Text editing opens the panel area but not a specific tool panel.
     */
    override fun onTextStickerEdit(textItem: TextSubtitle) {
        setEditPanelVisible(true)
    }

    override fun onStickerCopied(sticker: StickerItem) {

    }

    /**
     * Only a text item that becomes selected is pushed to the engine. The lock is set first, so
     * the engine's own onSubtitleRect reply does not move it again.
     */
    override fun onStickerDeselected(old: StickerItem?, new: StickerItem?) {
        hasUserEdits = true
        val current = new as? TextSubtitle ?: return
        subtitleLocked = true
        viewModel.updateSubtitle(current)
    }

    /**
     * Any sticker change releases the lock, so later engine rect reports apply again.
     */
    override fun onStickerChanged(old: StickerItem?, new: StickerItem?) {
        hasUserEdits = true
        subtitleLocked = false
    }

    /**
     * The panel is closed and reset before the controller drops the sticker, so it cannot keep
     * showing a removed item.
     */
    override fun onStickerRemoved(sticker: StickerItem) {
        hasUserEdits = true
        mBinding.editingPanelContainer.closePanel()
        mBinding.editingPanelContainer.reset()
        viewModel.removeSticker(sticker)
        setEditObject(null)
        setEditPanelVisible(false)
    }

    /**
     * The new sticker's overlay is taken out of the engine, matching how a sticker under edit is
     * shown only in the container.
     */
    override fun onStickerReplaced(
        old: StickerItem?,
        new: StickerItem?,
        moved: Boolean,
        replacedByCopy: Boolean
    ) {
        hasUserEdits = true
        new?.let { viewModel.removeOverlay(new) }
    }

    /**
     * Passes text changes to the engine without setting hasUserEdits.
     */
    override fun onTextItemChanged(text: TextSubtitle) {
        viewModel.updateSubtitle(text)
    }

    /**
     * Unlike onStyleReplaced, this also restyles the sticker container's preview. The style goes
     * only to a TextSubtitle held by the panel; anything else is logged.
     */
    override fun onStyleUpdated(config: TextStyleConfig) {
        hasUserEdits = true
        val currentEdit = mBinding.editingPanelContainer.currentEditObject
        mBinding.playerStickerContainer.setTextStyleConfig(config)
        if (currentEdit is TextSubtitle) {
            currentEdit.textStyle = config
            viewModel.updateSubtitle(currentEdit)
        } else Log.w("FragmentExtensions", "onTextStyleChanged: $currentEdit is not a textItem")
    }

    /**
     * Stores the replaced style on the panel's text item and pushes it to the engine, without
     * touching the container preview.
     */
    override fun onStyleReplaced(
        old: TextStyleConfig,
        styleConfig: TextStyleConfig,
        fromUser: Boolean
    ) {
        hasUserEdits = true
        val currentEdit = mBinding.editingPanelContainer.currentEditObject
        if (currentEdit is TextSubtitle) {
            currentEdit.textStyle = styleConfig
            viewModel.updateSubtitle(currentEdit)
        } else Log.w("FragmentExtensions", "onTextStyleApply: $currentEdit is not a textItem")
    }

    /**
     * Confirming text always closes the panel. A text item left empty is removed from the
     * container, the controller and the edit state; any other text keeps newStyle.
     */
    override fun onCoverTextChanged(
        text: String?,
        originText: String?,
        lastStyle: TextStyleConfig,
        newStyle: TextStyleConfig
    ) {
        hasUserEdits = true
        setEditPanelVisible(false)
        val currentEdit = mBinding.editingPanelContainer.currentEditObject
        if (currentEdit is TextSubtitle) {
            // The item's own text is checked, not the text parameter.
            if (currentEdit.text.isNullOrEmpty()) {
                mBinding.editingPanelContainer.closePanel()
                mBinding.playerStickerContainer.hideSticker()
                viewModel.removeSticker(currentEdit)
                setEditObject(null)
            } else {
                currentEdit.textStyle = newStyle
                viewModel.updateSubtitle(currentEdit)
            }
        } else Log.w("FragmentExtensions", "onTextStyleConfirm: $currentEdit is not a textItem")
    }

    // 点击replace的时候处理
    override fun onReplaceChanged(change: Boolean) {
        // The picker request mode is 1 for adding and 2 for replacing. The result comes back to
        // onActivityResult under request code 1004, which must match the check there.
        context?.let {
            val intent = Intent(it, MediaPickerSelectActivity::class.java).apply {
                val mediaPickerRequestData =
                    MediaPickerReqData(if (!change) 1 else 2, false, null, false, null, 0L, null, null, null, null, null, null,
                        false, null, 0L, false, false, 131070)
                putExtra(
                    "com.iqiyi.fry.mediapicker.common.media_picker_request_data_key",
                    mediaPickerRequestData
                )
            }
            startActivityForResult(intent, 1004)
        }
        // The enter animation is applied even when no context was available to start the picker.
        requireActivity().overridePendingTransition(
            R.anim.enter_from_right,
            R.anim.anim_hold
        )
    }

    /**
     * Cancelled results and any request code other than 1004 are ignored.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode != Activity.RESULT_OK) return
        if (requestCode == 1004) {
            // A result without the materials list returns early. Only the first picked item's
            // localPath is used.
            val listParcelable =
                data?.extras?.getParcelableArrayList<Item>("key_param_materials")
                    ?: return
            // Replacing casts currentEditObject to StickerItem. Either way the panel closes
            // afterwards.
            if (data.extras?.getBoolean("key_replace_sticker") == true) {
                viewModel.replaceSticker(
                    currentEditObject as StickerItem,
                    listParcelable[0].localPath
                )
            } else {
                viewModel.addSticker(
                    listParcelable[0].localPath
                )
            }
            setEditPanelVisible(false)
        }
    }

    /**
     * Receives the cover picked in JDCoverSelectActivity on the main thread, since it touches the
     * editor and view state.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun coverPathEventMessage(event: CoverImgInfo) {
        hasUserEdits = true
        // The still image of clip 0 is swapped in place, keeping its timeline and span, and the
        // clip is pushed back to the engine.
        val originalVideoClip = viewModel.editor?.getClip(0, 0)?.originalVideoClip?.apply {
            file = event.coverPath
        }
        // The new cover becomes the base cover that captureCoverFrame passes on.
        viewModel.savedPath = event.coverPath
        viewModel.editor?.modifyClipAt(0, originalVideoClip)
    }

    /**
     * Built on first use, which is the first close tap with edits, so getString runs only while
     * the fragment is attached.
     */
    private val saveConfirmDialog by lazy {
        // Through the factory's default-argument bridge: mask 2182 leaves subtitle, description,
        // mode and the close icon at their defaults; no outside touch and no dismiss on click.
        ConfirmDialog.Factory.`create$default`(
            ConfirmDialog.factory, getString(R.string.save_cover_edit_dialog_title), null, null,
            getString(R.string.edit_delete_cancel), EmptyDialogListener.INSTANCE,
            getString(R.string.edit_delete_ok), DialogDismissFinishListener(this),
            1, false, false, R.color.color_main, false, 2182
        )
    }

    /**
     * Behaviour depends on what is being edited. With a text item, tapping another text switches
     * the edit to it; with an image sticker, tapping another image sticker swaps which one is
     * drawn by the engine; with nothing under edit, the tapped item is selected and its panel
     * opens. Mixed taps leave the state unchanged.
     */
    override fun onStickerClick(item: StickerItem?) {
        item ?: return
        // If the panel is already open (isEnabled2), only its content is swapped. Otherwise the
        // panel is opened and, after layout, the matching tool panel is shown.
        currentEditObject?.let {
            if (it is TextSubtitle) {
                if (item !is TextSubtitle) {

                } else {
                    mBinding.playerStickerContainer.selectSticker(item)
                    viewModel.updateSubtitle(item)
                    currentEditObject = item
                    mBinding.editingPanelContainer.currentEditObject = item
                    if (mBinding.editingPanelContainer.isEnabled2()) {
                        mBinding.editingPanelContainer.setTextItem(item)
                    } else {
                        setEditPanelVisible(true)
                        if (mBinding.playArea.let { layout ->
                                layout.isLaidOut && !layout.isLayoutRequested
                            }) {
                            mBinding.editingPanelContainer.showTextPanel(mBinding.editToolBg.height)
                        } else {
                            mBinding.playArea.doOnNextLayout {
                                mBinding.editingPanelContainer.showTextPanel(mBinding.editToolBg.height)
                            }
                        }
                    }
                }
            } else {
                if (item !is TextSubtitle) {
                    mBinding.playerStickerContainer.selectSticker(item)
                    viewModel.removeOverlay(item)
                    // The newly tapped sticker leaves the engine and the previous one is drawn
                    // there again. Only the edited sticker lives in the container.
                    viewModel.applyOverlay(it as StickerItem)
                    currentEditObject = item
                    mBinding.editingPanelContainer.currentEditObject = item
                    if (mBinding.editingPanelContainer.isEnabled2()) {
                        mBinding.editingPanelContainer.setReplace(true)
                    } else {
                        setEditPanelVisible(true)
                        if (mBinding.playArea.let { layout ->
                                layout.isLaidOut && !layout.isLayoutRequested
                            }) {
                            mBinding.editingPanelContainer.showStickerPanel(false, mBinding.editToolBg.height)
                        } else {
                            mBinding.playArea.doOnNextLayout {
                                mBinding.editingPanelContainer.showStickerPanel(
                                    false,
                                    mBinding.editToolBg.height
                                )
                            }
                        }
                    }
                } else {

                }
            }
        } ?: run {
            // The first selection mirrors the item into both the fragment and the panel before
            // branching on its type.
            mBinding.playerStickerContainer.selectSticker(item)
            currentEditObject = item
            mBinding.editingPanelContainer.currentEditObject = item
            when (item) {
                is TextSubtitle -> {
                    viewModel.updateSubtitle(item)
                    setEditPanelVisible(true)
                    if (mBinding.playArea.let { layout ->
                            layout.isLaidOut && !layout.isLayoutRequested
                        }) {
                        mBinding.editingPanelContainer.showTextPanel(mBinding.editToolBg.height)
                    } else {
                        mBinding.playArea.doOnNextLayout {
                            mBinding.editingPanelContainer.showTextPanel(mBinding.editToolBg.height)
                        }
                    }
                }
                else -> {
                    // An image sticker leaves the engine's overlay layer while it is edited.
                    // resetEditState applies it back when editing ends.
                    viewModel.removeOverlay(item)
                    setEditPanelVisible(true)
                    if (mBinding.playArea.let { layout ->
                            layout.isLaidOut && !layout.isLayoutRequested
                        }) {
                        mBinding.editingPanelContainer.showStickerPanel(false, mBinding.editToolBg.height)
                    } else {
                        mBinding.playArea.doOnNextLayout {
                            mBinding.editingPanelContainer.showStickerPanel(
                                false,
                                mBinding.editToolBg.height
                            )
                        }
                    }
                }
            }
        }
    }

    /**
     * Marks an edit and closes the panel, then hands the panel's sticker to viewModel.addSticker.
     */
    override fun onStickerRemoved(stickerItem: MusesSticker, position: Int) {
        hasUserEdits = true
        setEditPanelVisible(false)
        viewModel.addSticker(stickerItem)
    }

    /**
     * A sticker picked from the panel replaces the one under edit. When no image sticker is under
     * edit, only the panel closes.
     */
    override fun onStickerSelected(stickerItem: MusesSticker, position: Int) {
        hasUserEdits = true
        setEditPanelVisible(false)
        if (currentEditObject is StickerItem) {
            viewModel.replaceSticker(
                currentEditObject as StickerItem,
                stickerItem
            )
        }
    }

    /**
     * These helpers take the fragment or the controller as a parameter, not an implicit receiver,
     * so the capture callbacks hold them only through that argument.
     */
    companion object {

        /**
         * Captures the current frame with stickers at editorSize, saves it to a new cover path and
         * opens CoverScaleEditFragment. The apply button stays disabled until a bitmap arrives. It is
         * re-enabled through runOnMainThread both on failure and after the transaction.
         */
        private fun captureCoverFrame(viewModel: CoverStickerController, fragment: CoverEditFragment) {
            viewModel.editor?.let { editor ->
                editor.getCaptureImageAt(
                    0,
                    -1,
                    viewModel.editorSize[0],
                    viewModel.editorSize[1],
                    false
                ) {
                    // A missing frame ends the attempt. The button is re-enabled on the main
                    // thread, since the callback thread is not guaranteed to be it.
                    if (it?.frameBitmap == null) {
                        fragment.runOnMainThread {
                            fragment.mBinding.selectApplication.isEnabled = true
                        }
                    }
                    // Each capture writes to a new path from createCoverPath, so earlier captures
                    // are not overwritten.
                    it?.frameBitmap?.let { bitmap ->
                        val coverPath = viewModel.createCoverPath()
                        ViewUtils2.saveBitmapFile(bitmap, coverPath)
                        val parentFragmentManager = fragment.parentFragmentManager
                        // savedPath travels as the original cover, so re-editing starts from the
                        // image without stickers. An empty text or sticker list is sent as null.
                        val coverPath1 =
                            CoverPath(
                                coverPath,
                                viewModel.savedPath,
                                viewModel.coverInfo?.imageRatioInfos,
                                viewModel.stickerTrack.textEffects.map {
                                    EditTextVO.fromStickerItem(it)
                                }.takeIf { it.isNotEmpty() },
                                viewModel.stickerTrack.stickerEffects.map {
                                    EditStickerVO.fromStickerItem(it)
                                }.takeIf { it.isNotEmpty() }
                            )
                        // When a scale screen is already attached under this tag, only a warning
                        // is logged and no second one is added.
                        val tag = CoverScaleEditFragment::class.java.name
                        (parentFragmentManager.findFragmentByTag(tag) as? CoverScaleEditFragment)?.run {
                            Log.w(
                                "CoverScaleEditFragment",
                                "There is already a CoverScaleEditFragment instance."
                            )
                        } ?: parentFragmentManager.beginTransaction().apply {
                            // The scale screen is added over android.R.id.content of the parent
                            // manager and put on the back stack, so back returns to this editor.
                            setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
                            val coverScaleFragment = CoverScaleEditFragment().apply {
                                arguments = Bundle().apply {
                                    putParcelable(
                                        "com.iqiyi.fry.publish.cover.JDCoverEditFragment.COVER_INFO",
                                        coverPath1
                                    )
                                }
                            }
                            add(android.R.id.content, coverScaleFragment, tag)
                            addToBackStack(CoverScaleEditFragment::class.java.simpleName)
                            commit()
                        }
                        // Re-enables the button after the transaction on the success path,
                        // matching the failure path above.
                        fragment.runOnMainThread {
                            fragment.mBinding.selectApplication.isEnabled = true
                        }
                    }
                }
            }
        }

        /**
         * Captures at the same editorSize as the final cover but only records the result as
         * savedPath. It runs only when no original cover was passed in.
         */
        private fun captureOriginCover(viewModel: CoverStickerController) {
            viewModel.editor?.let { editor ->
                editor.getCaptureImageAt(
                    0,
                    -1,
                    viewModel.editorSize[0],
                    viewModel.editorSize[1],
                    false
                ) {
                    // If no bitmap arrives, savedPath stays null.
                    it?.frameBitmap?.let { bitmap ->
                        val path = viewModel.createCoverPath()
                        ViewUtils2.saveBitmapFile(bitmap, path)
                        viewModel.savedPath = path
                    }
                }
            }
        }

        /**
         * Hides the container's sticker, returns an image sticker under edit to the engine's
         * overlays, and clears the current edit. A text item needs no re-apply here.
         */
        private fun resetEditState(fragment: CoverEditFragment) {
            fragment.mBinding.playerStickerContainer.hideSticker()
            // Only StickerItem values are re-applied. A TextSubtitle is already kept in the engine
            // by updateSubtitle.
            fragment.currentEditObject?.let {
                if (it is StickerItem) {
                    fragment.viewModel.applyOverlay(it)
                }
            }
            fragment.setEditObject(null)
        }
    }

    /**
     * The one place that updates the fragment's and the panel's current edit object together.
     * Style and text callbacks read the panel's copy, so the two must not drift apart.
     */
    fun setEditObject(
        currentEditObject: Any?
    ) {
        this.currentEditObject = currentEditObject
        mBinding.editingPanelContainer.currentEditObject = currentEditObject
    }
}
