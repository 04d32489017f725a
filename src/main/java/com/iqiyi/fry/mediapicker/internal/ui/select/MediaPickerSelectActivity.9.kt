package com.iqiyi.fry.mediapicker.internal.ui.select

import android.content.Intent
import android.net.Uri
import android.text.TextUtils
import android.view.View
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import com.alibaba.android.arouter.facade.annotation.Route
import com.iqiyi.fry.mediapicker.MediaPickerPreviewActivity
import com.iqiyi.fry.mediapicker.internal.entity.Album
import com.iqiyi.fry.mediapicker.internal.entity.Item
import com.iqiyi.fry.mediapicker.internal.ui.select.model.TempleteData
import com.iqiyi.fry.publish.MediaPreviewActivity
import com.iqiyi.fry.quick.advance.SearchRequest
import com.iqiyi.fry.quick.advance.vo.EpisodeVO
import com.iqiyi.fry.quick.vo.SubjectType
import com.iqiyi.fry.repository.dorvavik.vo.Star
import com.iqiyi.jiandan.R
import app.editor.MediaEncoder
import app.search.advanced.AdvancedSearchFragment
import media.picker.data.MediaPickerTabVO
import app.media.source.SelectableProvider
import app.mediapicker.select.ImagePickerConfig
import app.mediapicker.select.MediaPickerSelectViewModel
import app.mediapicker.select.SelectionListener
import app.mediapicker.select.VideoPickerConfig
import app.mediapicker.select.host.AlbumFolderView
import app.mediapicker.select.host.AlbumTabView
import r.l.h.h0.u.c.c.picker.ItemSelector
import app.core.ui.databinding.MediaPickerSelectActivityMainBinding

@Route(path = "/page/create_video")
class MediaPickerSelectActivity :
    AppCompatActivity(),
    MediaPickerSelectBottomItemView.OnCloseListener,
    MediaPickerSelectBottomView.OnBottomClickListener,
    MediaPickerSelectTempleteBottomItemView.OnTemplateClickListener,
    MediaEncoder.EncodeCallback,
    MediaPickerSelectIntellectBottomView.IntellectBottomCallback,
    ItemSelector,
    SelectableProvider,
    AlbumFolderView.AlbumFolderViewCallback {
    /**
     * This is set to true whenever a preview is launched from this screen.
     */
    var isOpenedOnce = false

    private lateinit var binding: MediaPickerSelectActivityMainBinding

    private var pendingFragment: SelectionListener? = null
    private lateinit var jdMediaEncoder: MediaEncoder
    private var currentItem: Item? = null
    private val selectionListener = object : SelectionListener {
        override fun onPanelChanged(visible: Boolean) {
            if (visible) {
                binding.mediaPickerSelectBottomItemView.visibility = View.GONE
            } else {
                // This re-delivers currentItem when the panel hides. It requires onTemplateClick
                // to have set currentItem with choicePosition other than -1.
                this@MediaPickerSelectActivity.onItemSelected(currentItem!!)
            }
        }
    }
    private var cloudVisible = false
    private val albumViewModel by viewModels<MediaPickerAlbumViewModel>()
    private val mediaPickerViewModel: MediaPickerSelectViewModel by viewModels {
        MediaPickerSelectViewModel.Companion.FACTORY
    }

    private var sourceId: String? = null

    private var choicePosition = 0

    override fun onAlbumSelected(album: Album) {
        val selectTab = binding.tabLayout.getTabAt(binding.tabLayout.selectedTabPosition)
            ?: return
        var item: MediaPickerTabVO? = null
        try {
            // An out-of-range tab index is caught and leaves item null. In that case no picker
            // switches album, but the folder list still hides below.
            item = mediaPickerViewModel.videoDataList[selectTab.position]
        } catch (e: java.lang.Exception) {
        }
        // tabType 0 sends the album to video picker fragments and tabType 1 to image picker
        // fragments. Any other value switches nothing.
        if (item != null && item.tabType == 0) {
            supportFragmentManager.fragments
                .forEach {
                    if (it is VideoPickerConfig) {
                        it.switchAlbum(album)
                    }
                }
        }
        if (item != null && item.tabType == 1) {
            supportFragmentManager.fragments
                .forEach {
                    if (it is ImagePickerConfig) {
                        it.switchAlbum(album)
                    }
                }
        }
        if (binding.albumFolderContainer.hasAlbums()) {
            binding.albumFolderContainer.hideAlbums()
        }

        if (selectTab.customView is AlbumTabView) {
            (selectTab.customView as AlbumTabView).setExpanded(false)
        }
    }

    override fun onTemplateClick(templeteData: TempleteData) {
        isOpenedOnce = true
        val intent = Intent(this, MediaPreviewActivity::class.java)
        // A mutable slot with an item, or one with no path, previews that item as selectable.
        // Otherwise the template's own video is shown with lock_templete set.
        if (templeteData.video.mutable && (templeteData.item != null || TextUtils.isEmpty(templeteData.video.path))) {
            val item = templeteData.item!!
            if (item.isLocal) {
                intent.putExtra("com.iqiyi.fry.publish.MediaPreviewActivity.MEDIA_URI", item.uri.toString())
                intent.putExtra("com.iqiyi.fry.publish.MediaPreviewActivity.MEDIA_PATH", item.localPath)
                if (item.isVideo) {
                    intent.putExtra("com.iqiyi.fry.publish.MediaPreviewActivity.MEDIA_TYPE", 1)
                } else {
                    intent.putExtra("com.iqiyi.fry.publish.MediaPreviewActivity.MEDIA_TYPE", 0)
                }
            } else {
                // Remote items always pass their url as the URI and are typed as video (1).
                intent.putExtra("com.iqiyi.fry.publish.MediaPreviewActivity.MEDIA_URI", item.url)
                intent.putExtra("com.iqiyi.fry.publish.MediaPreviewActivity.MEDIA_PATH", item.localPath)
                intent.putExtra("com.iqiyi.fry.publish.MediaPreviewActivity.MEDIA_TYPE", 1)
            }
            // When choicePosition is -1, the preview is not selectable and currentItem is left
            // unchanged.
            if (choicePosition == -1) intent.putExtra(
                "key_current_selectable",
                false
            ) else {
                currentItem = templeteData.item
                intent.putExtra("key_current_selectable", true)
            }
            intent.putExtra("is_templete", true)
            intent.putExtra("lock_templete", false)
        } else {
            intent.putExtra("com.iqiyi.fry.publish.MediaPreviewActivity.MEDIA_URI", templeteData.video.path)
            intent.putExtra("com.iqiyi.fry.publish.MediaPreviewActivity.MEDIA_PATH", templeteData.video.path)
            if (templeteData.video.itemType == 0) {
                intent.putExtra("com.iqiyi.fry.publish.MediaPreviewActivity.MEDIA_TYPE", 0)
            } else {
                intent.putExtra("com.iqiyi.fry.publish.MediaPreviewActivity.MEDIA_TYPE", 1)
            }
            intent.putExtra("is_templete", true)
            intent.putExtra("lock_templete", true)
        }
        startActivityForResult(intent, 0)
    }

    override fun onEncodeComplete(data: ArrayList<Item>) {
        // The encoder is released before any branch runs, so every outcome frees it.
        jdMediaEncoder.release()
        // Only the first matching mode applies. Network or preview comes first, then search, then
        // template, then muse, then the default editor path. Only this first branch adds the
        // replace-sticker flag.
        if (mediaPickerViewModel.isNetworkAvailable || mediaPickerViewModel.isPreviewing) {
            val intent = Intent()
                .putParcelableArrayListExtra("key_param_materials", data)
            intent.putExtra(
                "key_replace_sticker",
                mediaPickerViewModel.isCached
            )
            setResult(RESULT_OK, intent)
            finish()
        } else if (mediaPickerViewModel.isSearching) {
            val intent = Intent()
                .putParcelableArrayListExtra("key_param_materials", data)
            setResult(RESULT_OK, intent)
            finish()
        } else if (mediaPickerViewModel.hasTemplate()) {
            // Each mutable slot with a local item takes the encoded item with the same id. If no
            // encoded item matches, it falls back to that item's own localPath. Slots with no
            // item, or with a remote item, keep their current path.
            mediaPickerViewModel.templeteDataList.forEach {
                if (it.video.mutable) {
                    if (it.item == null || !it.item!!.isLocal) return@forEach
                    val id = it.item!!.id
                    var target: Item? = null
                    for (it1 in data) {
                        if (id == it1.id) {
                            target = it1
                            break
                        }
                    }
                    it.video.path = if (target != null) {
                        target.localPath
                    } else {
                        it.item!!.localPath
                    }
                }
            }
            // Encoded items overwrite template slots by position: data[i] fills
            // templeteDataList[i] as both path and thumbnail. This requires templeteDataList to
            // hold at least data.size entries. For example, 3 encoded items replace slots 0 to 2
            // and leave later slots unchanged.
            if (mediaPickerViewModel.isMultiSelect || (mediaPickerViewModel.isMuseTemplate && mediaPickerViewModel.isEditable)) {
                var i = 0
                val N = data.size
                while (i < N) {
                    mediaPickerViewModel.templeteDataList[i].video.path = data[i].localPath
                    mediaPickerViewModel.templeteDataList[i].video.thumbnail = data[i].localPath
                    i++
                }
            }
            submitSelection()
        } else if (mediaPickerViewModel.isMuseEnabled()) {
            if (loadingDialog.isDialogShowing) {
                loadingDialog.dismissAllowingStateLoss()
            }
            loadTemplateInfo(0, selectionListener)
            pendingFragment = selectionListener
        } else {
            if (loadingDialog.isDialogShowing) loadingDialog.dismissAllowingStateLoss()

            val templeteCallback = mediaPickerViewModel.templeteCallback
            val jdPublishType = templeteCallback?.reqType

            // For this request type the materials are handed back to the caller without opening
            // the editor.
            if (jdPublishType == 14) {
                val intent = Intent()
                intent.putParcelableArrayListExtra("key_param_materials", data)
                setResult(RESULT_OK, intent)
            } else {
                val intent = Intent()
                    .putParcelableArrayListExtra("key_param_materials", data)
                // Editable or editing callers get the materials as a result. Otherwise the editor
                // is launched and given the keyword, the activity parameter and startTime under
                // key_activity_id.
                if (mediaPickerViewModel.isEditable) {
                    setResult(RESULT_OK, intent)
                } else if (mediaPickerViewModel.isEditing) {
                    setResult(RESULT_OK, intent)
                } else {
                    // Open the editor through its deep link
                    intent.action = Intent.ACTION_VIEW
                    intent.addCategory(Intent.CATEGORY_BROWSABLE)
                    intent.data = Uri.parse("app://video.example/editvideo")
                    intent.putExtra(
                        "key_hash_tags",
                        mediaPickerViewModel.keyword
                    )
                    intent.putExtra(
                        "com.iqiyi.fry.mediapicker.common.media_picker_jd_activity_data_key",
                        mediaPickerViewModel.activityParam
                    )
                    intent.putExtra(
                        "key_activity_id", mediaPickerViewModel.startTime
                    )
                    startActivity(intent)
                }
            }
            // The activity finishes in every case of this branch.
            finish()
        }
    }

    override fun onError(msg: String, throwable: Throwable?) {
        loadingDialog.dismissAllowingStateLoss()
        // The callback is detached so later encoder events no longer reach this activity. The
        // encoder itself is not released here.
        jdMediaEncoder.setCallback(null)
    }

    override fun onItemRemoved(media: Item, position: Int) {
        // The request code is the primary navigation fragment's id, or 0 when there is none.
        val adapter = supportFragmentManager.primaryNavigationFragment
        val index = adapter?.id ?: 0
        val intent = Intent(this, MediaPickerPreviewActivity::class.java)
        intent.putExtra(
            "key_selection_mode",
            "key_source_mode_selected"
        )
        // The preview receives both the start item and the full current selection, with position
        // as the starting index.
        intent.putExtra("com.iqiyi.fry.publish.MediaPreviewActivity.START_ITEM", media)
        intent.putExtra("com.iqiyi.fry.publish.MediaPreviewActivity.MEDIA_URI", media.uri.toString())
        intent.putExtra("com.iqiyi.fry.publish.MediaPreviewActivity.MEDIA_PATH", media.localPath)
        intent.putExtra("com.iqiyi.fry.publish.MediaPreviewActivity.MEDIA_ISLOCAL", media.isLocal)
        intent.putExtra(
            "com.iqiyi.fry.publish.MediaPreviewActivity.MEDIA_TYPE",
            if (media.isImage) 0 else 1
        )
        intent.putExtra("key_media_selected", true)
        intent.putExtra("key_current_selectable", true)
        val selectedItems: ArrayList<Item> = getSelectedItems()
        intent.putExtra(
            "com.iqiyi.fry.publish.MediaPreviewActivity.MEDIA_ITEMS", selectedItems
        )
        intent.putExtra("com.iqiyi.fry.publish.MediaPreviewActivity.MEDIA_INDEX", position)
        isOpenedOnce = true
        if (hasNext()) intent.putExtra("is_collect_templete", true)
        intent.putParcelableArrayListExtra(
            "key_media_selected_items", selectedItems
        )
        intent.putExtra("is_templete", mediaPickerViewModel.hasTemplate())
        intent.putExtra("key_pick_pip_clip", mediaPickerViewModel.isSearching)
        startActivityForResult(intent, index)
    }

    companion object {
        @JvmStatic
        fun showSearchFragment(activity: MediaPickerSelectActivity, hotItem: Star, choicePosition: Int) {
            var fragmentManager = activity.supportFragmentManager
            var transaction = fragmentManager.beginTransaction()
            var list = ArrayList<Star>()
            list.add(hotItem)
            val f = AdvancedSearchFragment.newInstance(
                params = SearchRequest(
                    1,
                    keyword = list,
                    worksTabs = activity.mediaPickerViewModel.businessTabsLive.value?.let {
                        val subjectType = SubjectType(
                            it[choicePosition].subject?.subjectId ?: 0,
                            it[choicePosition].subject?.name ?: "",
                            0,
                            it[choicePosition].works?.size ?: 0
                        )
                        // Every episode in the chosen tab is tagged in place with a subject type.
                        // That subject type carries the tab's subject id, its name and its works
                        // count.
                        it[choicePosition].works?.onEach {
                            it.subjectType = subjectType
                        }?.toMutableList() ?: mutableListOf<EpisodeVO>()
                    } ?: emptyList(),
                ),
                focusKeyword = true,
            )

            // The fragment is added over frameLayout and pushed onto the back stack, so Back
            // removes it.
            transaction.add(
                R.id.frameLayout,
                f
            ).addToBackStack(
                AdvancedSearchFragment::class.simpleName
            ).commit()
        }
    }
}
