/*
 * Shows picked or cloud media in a full-screen horizontal ViewPager2 whose adapter also acts as
 * the player controller. onCreate reads the intent into a MediaPreviewVO, picks one of three
 * adapters by selection mode and cloud items, and stores it in mMediaPreviewController, which must
 * happen before any setPlaylist, setData or selectPage call. It then moves the pager below the
 * status bar or notch, shows a one-time guide overlay, and fills data from one of three sources:
 * an item list in the intent, a MediaStore load whose cursor arrives in onCursorLoaded, or the
 * cloud items. onPause and onResume pause and restart playback around the activity's lifecycle.
 */
package com.iqiyi.fry.mediapicker

import android.database.Cursor
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.ViewCompat
import androidx.core.view.updateLayoutParams
import androidx.viewpager2.widget.ViewPager2
import core.common.android.extras.ViewUtils2
import app.editor.GsonHolder
import app.feed.share.BaseActivity
import app.helper.getPageView
import app.media.picker.MediaLoaderCallbacks
import app.media.preview.ItemSelectedResultAltLambda
import app.media.preview.ItemSelectedResultCopyLambda
import app.media.preview.ItemSelectedResultLambda
import app.media.preview.ItemValidationLambda
import app.media.preview.MediaSelectionResultAltLambda
import app.media.preview.MediaSelectionResultCopyLambda
import app.media.preview.MediaSelectionResultLambda
import app.media.preview.PagePreviewChangeListener
import app.media.preview.PreviewTopMarginListener
import app.media.preview.SearchItemListToken
import app.mediapicker.adapter.PlayerControl
import app.mediapicker.adapter.PreviewAdapter
import app.mediapicker.adapter.PreviewAdapter2
import app.mediapicker.adapter.SelectablePreviewAdapter
import account.common.ToastUtils2
import core.widget.helper.StatusBarHelper
import com.iqiyi.fry.mediapicker.internal.entity.Album
import com.iqiyi.fry.mediapicker.internal.entity.Item
import com.iqiyi.fry.mediapicker.internal.ui.preview.MediaPreviewVO
import com.iqiyi.fry.mediapicker.internal.ui.select.model.SearchItemInfo
import com.iqiyi.jiandan.R
import com.iqiyi.jiandan.databinding.ActivityMediaPickerPreviewBinding
import fingerprint.core.FingerPrintUtils

class MediaPickerPreviewActivity : BaseActivity(), MediaLoaderCallbacks.Callbacks {

    lateinit var binding: ActivityMediaPickerPreviewBinding
    lateinit var mMediaPreviewVO: MediaPreviewVO
    private val mediaSelector = MediaLoaderCallbacks()
    /**
     * Public field set in onCreate from the intent with a default of 0; the cursor path reads
     * mMediaPreviewVO.mediaIndex instead, whose default is -1.
     */
    @JvmField var mediaIndex = -1

    private var album: Album = Album.ALL

    /**
     * Assigned only inside the adapter choice in onCreate; any lifecycle or loader callback that
     * reaches it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var mMediaPreviewController: PlayerControl

    /**
     * Set in onPause and cleared in onResume, so onResume only restarts playback that onPause
     * itself stopped.
     */
    private var wasPlayingBeforePause = false
    private var selectionMode : String? = null
    private var pickPipClip: Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        setTransitionAnim(2)
        super.onCreate(savedInstanceState)
        supportActionBar?.hide()
        StatusBarHelper.with(this).init()
        binding = ActivityMediaPickerPreviewBinding.inflate(layoutInflater)
        setContentView(binding.root)
        mediaIndex = intent?.let {
            ViewUtils2.getIntExtra(it, "com.iqiyi.fry.publish.MediaPreviewActivity.MEDIA_INDEX", 0)
        } ?: 0
        album = intent?.getParcelableExtra("key_selection_local_album") ?: Album.ALL
        selectionMode = intent?.let { ViewUtils2.getStringExtra(it, "key_selection_mode", "") }
        pickPipClip = intent?.getBooleanExtra("key_pick_pip_clip", false)?:false
        // Arguments are positional; the cloud item JSON is decoded with Gson into a list of
        // SearchItemInfo, and an absent extra leaves that list null.
        mMediaPreviewVO = MediaPreviewVO(
            intent?.getBooleanExtra(
                "key_current_selectable",
                false
            )
                ?: false,
            ViewUtils2.getIntExtra(intent, "key_selection_mode", 1),
            intent?.getStringExtra("com.iqiyi.fry.publish.MediaPreviewActivity.MEDIA_PATH"),
            intent?.getStringExtra("com.iqiyi.fry.publish.MediaPreviewActivity.MEDIA_URI"),
            intent?.getIntExtra("com.iqiyi.fry.publish.MediaPreviewActivity.MEDIA_INDEX", -1),
            intent?.getStringExtra("com.iqiyi.fry.publish.MediaPreviewActivity.CLOUD_MEDIA_ITEMS")?.let {
                GsonHolder.mGson.fromJson<ArrayList<SearchItemInfo>>(
                    it,
                    SearchItemListToken().type
                )
            },
            intent?.getIntExtra("com.iqiyi.fry.publish.MediaPreviewActivity.MEDIA_TYPE", 0),
            intent?.getBooleanExtra("com.iqiyi.fry.publish.MediaPreviewActivity.MEDIA_ISLOCAL", true) ?: true,
            intent?.getBooleanExtra("is_templete", false) ?: false,
            intent?.getBooleanExtra("lock_templete", false) ?: false,
            intent?.getBooleanExtra("key_media_selected", false) ?: false,
            intent?.getIntExtra("key_media_number", 0) ?: 0,
            intent?.getIntExtra("key_media_position", 0) ?: 0,
            intent?.getStringExtra("key_current_selectable_reason") ?: "",
            intent?.getIntExtra("key_max_select_count", -1),
            null,
            intent?.getIntExtra("key_single_min_duration", -1),
        )
        binding.viewPager.apply {
            // Selected-source mode uses PreviewAdapter2; otherwise a null or empty cloud list
            // picks SelectablePreviewAdapter, the only type onCursorLoaded can cast to, and a
            // non-empty one picks PreviewAdapter. Every branch copies pickPipClip into
            // isSingleMode.
            adapter = if (selectionMode == "key_source_mode_selected") {
                PreviewAdapter2(
                    mMediaPreviewVO,
                    MediaSelectionResultLambda(this@MediaPickerPreviewActivity),
                    ItemSelectedResultLambda(this@MediaPickerPreviewActivity)
                ).apply {
                    isSingleMode = pickPipClip
                }.also { mMediaPreviewController = it }
            } else
            if (mMediaPreviewVO.cloudMediaItems.isNullOrEmpty()) {
                SelectablePreviewAdapter(
                    mMediaPreviewVO,
                    null,
                    MediaSelectionResultAltLambda(this@MediaPickerPreviewActivity),
                    ItemSelectedResultAltLambda(this@MediaPickerPreviewActivity),
                    ItemValidationLambda(this@MediaPickerPreviewActivity, this)
                ).apply {
                    isSingleMode = pickPipClip
                }.also { mMediaPreviewController = it }
            } else {
                PreviewAdapter(
                    mMediaPreviewVO,
                    MediaSelectionResultCopyLambda(this@MediaPickerPreviewActivity),
                    ItemSelectedResultCopyLambda(this@MediaPickerPreviewActivity)
                ).apply {
                    isSingleMode = pickPipClip
                }.also { mMediaPreviewController = it }
            }

            orientation = ViewPager2.ORIENTATION_HORIZONTAL

            // The no-op transformer leaves pages unchanged, while any non-null transformer makes
            // ViewPager2 drop its RecyclerView item animator.
            setPageTransformer { _, _ -> }
            registerOnPageChangeCallback(PagePreviewChangeListener(this@MediaPickerPreviewActivity))
        }
        // 上边距 沉浸式
        val top = if (hasNotch()) getSafeInsetTop() else getStatusBarHeight()
        binding.viewPager.apply {
            // If the pager is already laid out with no pending layout, the margin is added at
            // once; otherwise the listener applies it after layout. For example, a 16px margin and
            // a 72px status bar give 88px.
            if (ViewCompat.isLaidOut(this) && !isLayoutRequested){
                binding.viewPager.updateLayoutParams<ConstraintLayout.LayoutParams> {
                    topMargin += top
                }
            } else {
                addOnLayoutChangeListener(
                    PreviewTopMarginListener(this@MediaPickerPreviewActivity,top)
                )
            }
        }
        // The key is built from the user id, so each account sees the overlay once; the flag is
        // stored as soon as the guide is shown, so leaving without tapping still counts as seen.
        val guideSp = ToastUtils2.getUserId() + "_key_new_user_guide_previewed"
        if (!FingerPrintUtils.getBooleanPref(applicationContext, guideSp, false)) {
            val guideView =
                layoutInflater.inflate(R.layout.preview_guide, binding.root, false).apply {
                    // MATCH_PARENT overrides the sizes from the layout file so the guide covers
                    // the whole root.
                    layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
                    layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT
                }
            binding.root.addView(guideView)
            FingerPrintUtils.putBooleanPref(applicationContext, guideSp, true, false)
            guideView.setOnClickListener {
                guideView.visibility = View.GONE
            }
        }
        // The selected items go to setPlaylist before any setData call below.
        intent?.getParcelableArrayListExtra<Item>("key_media_selected_items")?.let { list ->
            mMediaPreviewController.setPlaylist(list)
        }
        if (selectionMode == "key_source_mode_selected") {
            val list = intent?.getParcelableArrayListExtra<Item>("com.iqiyi.fry.publish.MediaPreviewActivity.MEDIA_ITEMS")
            mMediaPreviewController.setData(list)
            val startItem = intent?.getParcelableExtra<Item>("com.iqiyi.fry.publish.MediaPreviewActivity.START_ITEM")
            if (startItem != null){
                list?.let {
                    // indexOf returns -1 when startItem is not found, and that value is passed to
                    // selectPage unchanged.
                    selectPage(it.indexOf(startItem))
                }
            } else {
                // An item matches on url, uri string or local path. selectPage runs for every
                // match, so the last one wins: if items 1 and 3 match, the pager ends on 3.
                list?.forEachIndexed { index, item ->
                    if (
                        item.url == mMediaPreviewVO.mediaUri
                        || item.uri.toString() == mMediaPreviewVO.mediaUri
                        || item.localPath == mMediaPreviewVO.mediaPath
                    ){
                        selectPage(index)
                    }
                }
            }
        } else
        if (mMediaPreviewVO.isLocal) {
            // mediaType 0 loads JPEG and PNG images, and every other value loads MP4 and QuickTime
            // video. Rows come back through onCursorLoaded.
            mediaSelector.start(
                this,
                when (mMediaPreviewVO.mediaType) {
                    0 -> MimeType.of(MimeType.JPEG, MimeType.PNG)
                    1 -> MimeType.of(MimeType.MP4, MimeType.QUICKTIME)
                    else -> MimeType.of(MimeType.MP4, MimeType.QUICKTIME)
                },
                this,
                1
            )
            mediaSelector.loadAlbum(album)
        } else {
            mMediaPreviewController.setData(mMediaPreviewVO.cloudMediaItems)
            // Cloud items match on url only; as above, the last match decides the page.
            mMediaPreviewVO.cloudMediaItems?.forEachIndexed { index, searchItemInfo ->
                if (searchItemInfo.url == mMediaPreviewVO.mediaUri) selectPage(index)
            }
        }
    }

    /**
     * Jumps without animation, then posts so the page view exists after layout before the
     * controller attaches to it.
     */
    private fun selectPage(index: Int) {
        with(binding.viewPager) {
            setCurrentItem(index, false)
            post {
                val pageView = getPageView(binding.viewPager, index)
                mMediaPreviewController.attachView(pageView)
            }
        }
    }

    override fun onBackPressed() {
        // The controller is released before finish, and super.onBackPressed is not called.
        mMediaPreviewController.release()
        finish()
    }

    override fun onPause() {
        super.onPause()
        // The state is recorded before pausing so onResume knows whether to play again.
        wasPlayingBeforePause = mMediaPreviewController.isPlaying()
        if (wasPlayingBeforePause) {
            mMediaPreviewController.pause()
        }
    }

    override fun onResume() {
        super.onResume()
        if (wasPlayingBeforePause) {
            mMediaPreviewController.play()
            wasPlayingBeforePause = false
        }
    }

    override fun onCursorLoaded(loaderId: Int, cursor: Cursor?) {
        // A null or empty cursor, or a null mediaIndex, leaves the pager untouched.
        if (cursor != null && cursor.count > 0) {
            mMediaPreviewVO.mediaIndex?.let { index ->
                cursor.moveToPosition(index)
                (mMediaPreviewController as SelectablePreviewAdapter).swapCursor(cursor)
                // The cast holds only when the SelectablePreviewAdapter branch was chosen.
                // cursor.position is where moveToPosition left it: an index in range stays the
                // same, while by the Cursor contract index 5 in a 3-row cursor leaves position 3
                // and a negative index leaves -1.
                selectPage(cursor.position)
            }
        }
    }

    /**
     * A loader reset triggers no action here, and the adapter is not told about it.
     */
    override fun onReset() {

    }


}
