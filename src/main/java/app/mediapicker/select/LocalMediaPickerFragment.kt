/*
 * Shows a grid of the device's local media once storage permission is granted. On resume, a stored
 * notice state decides whether to show a notice dialog, request the permission, show the grid, or
 * show a settings prompt. Once the grid is shown, a MediaLoaderCallbacks instance loads a cursor
 * for the current album, and onCursorLoaded either swaps it into the adapter or shows the empty
 * view. Tapping an item opens a preview activity with selection limits packed into extras, and its
 * result is applied back to the hosting IMediaPicker in onActivityResult. Subclasses supply the
 * request code, the maximum count and the mime types.
 */
package app.mediapicker.select

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.database.Cursor
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.text.format.DateUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import app.analytics.PingbackReporter
import app.android.ActivityUtilsKt
import app.creation.download.StoragePermissionDialog
import app.media.picker.MediaLoaderCallbacks
import app.ui.decoration.GridSpacingDecoration
import app.search.material.DataChangeEvent
import app.mediapicker.select.interfaces.IMediaPicker
import app.ui.binding.MediaPickerBinding

import com.iqiyi.fry.mediapicker.MediaPickerPreviewActivity
import com.iqiyi.fry.mediapicker.MimeType
import com.iqiyi.fry.mediapicker.internal.entity.Album
import com.iqiyi.fry.mediapicker.internal.entity.Item
import com.iqiyi.fry.mediapicker.internal.ui.select.MediaPickerLocalEmptyView
import com.iqiyi.fry.mediapicker.internal.ui.select.MediaPickerSelectActivity
import com.iqiyi.jiandan.R


import java.util.EnumSet

import kotlinx.coroutines.launch

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import fingerprint.core.FingerPrintUtils

/**
 * The host activity is cast to IMediaPicker in many places and to MediaPickerSelectActivity in the
 * sticker path, so it must implement those types. The fragment also acts as the loader's callbacks
 * and as the permission dialog's listener.
 */
abstract class LocalMediaPickerFragment : Fragment(), MediaLoaderCallbacks.Callbacks,
	StoragePermissionDialog.PermissionDialogListener {
	
	/**
	 * Built by hand in onCreateView; any method touching it before that throws on the
	 * uninitialized lateinit.
	 */
	lateinit var binding: MediaPickerBinding
	var isTemplete = false
	var replaceTemplete = false
	var pickPipClip = false
	var addStickerMode = false
	var extractMusic = false
	var selectSourceTag: String? = null
	var selectRpage: String = ""
	/**
	 * Guards showMediaGrid so repeated onResume calls do not restart the loader or stack another
	 * grid decoration; onCreateView resets it for each new view.
	 */
	var gridLoaded = false
	/**
	 * Replaced with a fresh instance in switchAlbum, so other code must read this field rather
	 * than keep its own reference.
	 */
	var mediaLoader = MediaLoaderCallbacks()
	var localAlbum: Album = Album.ALL
	var mediaAdapter: MediaSelectCursorAdapter? = null
	/**
	 * Set on every item click, just before the duration checks that compare against it.
	 */
	var lastClickedItem: Item? = null

	abstract fun getRequestCode(): Int
	abstract fun getMaxCount(): Int
	abstract fun getMimeTypes(): EnumSet<MimeType>

	/**
	 * Requests the storage permission once; later calls show the permission prompt.
	 * Shows the media grid if the permission is already granted.
	 */
	fun requestStoragePermission() {
		if (!hasStoragePermission()) {
			// The pref makes the system permission dialog appear only once; after that the in-page
			// settings prompt is shown instead.
			if (!FingerPrintUtils.getBooleanPref(context, "request_permission", false)) {
				FingerPrintUtils.putBooleanPref(context, "request_permission", true, false)
				val permissions =
					arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
				// Request code 1000 is the one onRequestPermissionsResult matches.
				requestPermissions(permissions, 1000)
			} else {
				showPermissionPrompt()
			}
		} else {
			showMediaGrid()
		}
	}

	/**
	 * Checks if the storage permission is granted.
	 *
	 * @return `true` if the storage permission is granted, `false` otherwise.
	 */
	fun hasStoragePermission(): Boolean {
		// Only READ_EXTERNAL_STORAGE is checked, and a detached fragment with no context counts as
		// not granted.
		val context = context
		return context != null && ContextCompat.checkSelfPermission(
			context, Manifest.permission.READ_EXTERNAL_STORAGE
		) == PackageManager.PERMISSION_GRANTED
	}

	// Method to show the media grid once permission is granted
	fun showMediaGrid() {
		// Without this guard, a second call would add another GridSpacingDecoration and start the
		// loader again.
		if (gridLoaded) return
		val activity = requireActivity()
		if (activity is MediaPickerSelectActivity) {
			val activity = activity as MediaPickerSelectActivity
			val pickerModel = activity.pickerModel
			// The flag lives on the activity's model, so recommendations and album lists are
			// requested once per activity, not once per fragment.
			if (!pickerModel.isRecLoaded) {
				pickerModel.isRecLoaded = true
				pickerModel.requestRecMaterial(false)
				// the 视频/图片 tabs' album lists, which reselecting the tab shows
				pickerModel.viewModelScope.launch { pickerModel.getAlbumByMediaType(activity) }
			}
		}
		binding.listContainer.visibility = View.GONE
		mediaLoader.start(
			requireActivity(),
			getMimeTypes(),
			this, getMaxCount()
		)

		val cellSize =
			(ActivityUtilsKt.getScreenWidth() - ActivityUtilsKt.dipToPx(60)) / 3
		// The adapter survives view recreation and is reattached to the new RecyclerView below.
		if (mediaAdapter == null) {
			// isTemplete picks which of the two select modes is passed to the adapter.
			val mode = if (isTemplete) 65538 else 65537
			mediaAdapter = MediaSelectCursorAdapter(
				activity as IMediaPicker,
				null,
				selectMode = mode
			)
		}
		if (mediaAdapter != null) {
			mediaAdapter!!.isTemplete = replaceTemplete
			mediaAdapter!!.isEditable = pickPipClip
			mediaAdapter!!.sourcePage = selectSourceTag
			mediaAdapter!!.pageName = selectRpage
			// The listener is set again on each grid load, so it picks up the current flags and
			// page names.
			mediaAdapter!!.selectListener = (object : MediaSelectCursorAdapter.MediaSelectListener {
				override fun onItemSelected(item: Item, position: Int, enabled: Boolean) {
					val positionString = position.toString()
					PingbackReporter.sendClick(
						selectRpage,
						"block",
						positionString,
						"clipplay",
						materialId = item.materialId,
						s2 = selectSourceTag
					)
					// Stored first so that the duration check below compares against this item.
					lastClickedItem = item
					(activity as IMediaPicker).notifyChanged()
					val requestCode = getRequestCode()
					val context = context
					// If the fragment has been detached, the click is reported but no preview
					// opens.
					if (context != null) {
						val intent = Intent(context, MediaPickerPreviewActivity::class.java)
						intent.putExtra("com.iqiyi.fry.publish.MediaPreviewActivity.MEDIA_URI", item.uri.toString())
						intent.putExtra("com.iqiyi.fry.publish.MediaPreviewActivity.MEDIA_PATH", item.localPath)
						intent.putExtra("com.iqiyi.fry.publish.MediaPreviewActivity.MEDIA_INDEX", item.itemIndex)
						intent.putExtra("key_selection_local_album", localAlbum)
						intent.putExtra("com.iqiyi.fry.publish.MediaPreviewActivity.MEDIA_TYPE", if (item.isImage()) 0 else 1)
						intent.putExtra("key_media_selected", enabled)

						val selectedItems: List<Item> =
							(activity as IMediaPicker).selectedItems
						val selCount = selectedItems.size
						val next: Boolean = (activity as IMediaPicker).hasNext()
						// When the host reports hasNext, the preview gets a fixed cap of 6 and the
						// template limit message instead of any duration rules.
						if (next) {
							intent.putExtra("key_max_select_count", 6)
							intent.putExtra(
								"key_current_selectable_reason", getString(R.string.select_collect_templete_num_limit)
							)
						} else {
							var maxTip: String = getString(R.string.toast_clip_duration_max)
							var selectable = enabled
							// The current total plus this clip must fit in 15 minutes. For
							// example, 600000 ms plus 300000 ms gives 900000, which is not over
							// the limit, so the item counts as selectable even when it was not
							// enabled.
							val clipVideoMax = (activity as IMediaPicker).getSize() + item
								.duration <= 15 * DateUtils.MINUTE_IN_MILLIS
							selectable = selectable || clipVideoMax
							if ((activity as IMediaPicker).hasSelection()) {
								intent.putExtra(
									"key_single_min_duration",
									(activity as IMediaPicker).getSize()
								)
								// If the selection total exceeds the tapped item's duration and
								// that item is a video, it cannot be selected. For example, a
								// total of 10000 ms against an 8000 ms video gives the
								// minimum-duration tip.
								if ((activity as IMediaPicker).getSize()
									> (lastClickedItem?.duration ?: 0L)
								) {
									if (lastClickedItem != null && lastClickedItem!!.isVideo()) {
										maxTip = getString(R.string.select_templete_duration_min)
										selectable = false
									}
								}
							}
							// 900000 ms is the same 15-minute limit used above.
							intent.putExtra("key_max_select_duration", 900000)
							intent.putExtra("key_current_selectable", selectable)
							intent.putExtra("key_current_selectable_reason", maxTip)
						}
						if ((activity as IMediaPicker).hasNext()) intent.putExtra("is_collect_templete", true)
						// The safe cast gives null when the host's list is not an ArrayList, and
						// then the preview receives no item list.
						intent.putParcelableArrayListExtra("key_media_selected_items", selectedItems as? ArrayList<Item>)
						intent.putExtra("is_templete", isTemplete)
						intent.putExtra("key_pick_pip_clip", pickPipClip)
						startActivityForResult((intent), requestCode)
					}
				}
			})
		}
		val gallery = binding.recyclerView
		gallery.visibility = View.VISIBLE
		gallery.setHasFixedSize(true)
		gallery.layoutManager =
			GridLayoutManager(gallery.context, 3)
		gallery.adapter = mediaAdapter
		val spacing = gallery.resources.getDimensionPixelOffset(R.dimen.media_spacing)
		// Three columns here, matching the GridLayoutManager span count.
		gallery.addItemDecoration(GridSpacingDecoration(3, spacing, true, true))
		// The album can only be loaded after start, which hands the loader its callbacks.
		mediaLoader.loadAlbum(localAlbum)
		gridLoaded = true
	}

	/**
	 * Shows a prompt to instruct the user to grant the permission.
	 */
	fun showPermissionPrompt() {
		binding.listContainer.visibility = View.VISIBLE
		// Opens this app's system settings page; when the user comes back, onResume checks the
		// permission again.
		binding.listContainer.setOnClickListener { v: View? ->
			val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
			val uri = Uri.fromParts("package", requireActivity().packageName, null)
			intent.setData(uri)
			startActivity(intent)
		}
	}

	fun showEmptyState() {
		// Returns early if the layout lacks either view.
		if (binding.recyclerView == null || binding.emptyView == null) return
		binding.recyclerView.visibility = View.GONE
		binding.emptyView.visibility = View.VISIBLE
		if (addStickerMode) binding.emptyView.setEmptyWord("哎呀，相册暂无照片")
		// If both flags are set, the video wording wins because it is applied last.
		if (extractMusic) binding.emptyView.setEmptyWord("哎呀，相册暂无视频")
	}

	/**
	 * Shows the media grid if the storage permission is granted, else the permission prompt.
	 */
	override fun onRefuse() {
		// Even when the notice dialog is refused, the grid still appears if the permission was
		// granted earlier.
		if (hasStoragePermission()) {
			showMediaGrid()
		} else {
			showPermissionPrompt()
		}
	}

	/**
	 * Starts the storage permission request.
	 */
	override fun onAllow() {
		requestStoragePermission()
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	fun dataChangeEventMessage(event: DataChangeEvent) {
		// Redraws the grid with the current cursor when another screen posts a data change.
		if (mediaAdapter != null) mediaAdapter!!.notifyDataSetChanged()
	}

	override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
		super.onActivityResult(requestCode, resultCode, data)
		if (resultCode == Activity.RESULT_OK && requestCode == getRequestCode()) {
			// In template mode, only the first item returned as added is passed to isDisabled, and
			// its result is ignored.
			if (isTemplete) {
				if (data != null) {
					val templetes: MutableList<Item> =
						data.getParcelableArrayListExtra<Item>("com.iqiyi.fry.publish.MediaPreviewActivity.MEDIAS_TO_ADD")
							?: return
					if (templetes!!.isEmpty()) return
					val selected = templetes[0]
					if (selected != null) (activity as IMediaPicker).isDisabled(selected)
				}
				return
			}
			// Becomes true if any item was removed or any added item is reported disabled, which
			// clears the whole selection.
			var isItemDisable = false
			if (data != null) {
				// remove
				val toRemove: MutableList<Item>? =
					data.getParcelableArrayListExtra<Item>("com.iqiyi.fry.publish.MediaPreviewActivity.MEDIAS_TO_REMOVE")
				if (toRemove != null) {
					for (item in toRemove) {
						(activity as IMediaPicker).select(item)
						isItemDisable = true
					}
				}
				// add
				val tobeAdded: MutableList<Item>? =
					data.getParcelableArrayListExtra<Item>("com.iqiyi.fry.publish.MediaPreviewActivity.MEDIAS_TO_ADD")
				if (tobeAdded != null) {
					for (item in tobeAdded) {
						if ((activity as IMediaPicker).isDisabled(item)) isItemDisable = true
					}
				}
				if (isItemDisable) (activity as IMediaPicker).clear()
			}
		}
	}

	// A notice dialog that the fragment manager restores comes back without its listener: hand it on
	override fun onAttachFragment(childFragment: Fragment) {
		super.onAttachFragment(childFragment)
		if (childFragment is StoragePermissionDialog) childFragment.listener = this
	}

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		isTemplete = arguments?.getBoolean("isTemplete") ?: false
		replaceTemplete = arguments?.getBoolean("templete_replace") ?: false
		pickPipClip = arguments?.getBoolean("key_pick_pip_clip") ?: false
		selectSourceTag = arguments?.getString("select_s2")
		// If arguments are null, the let yields null and toString turns it into the text "null"
		// rather than an empty string.
		selectRpage = arguments?.let { it.getString("select_rpage", "") }.toString()
		addStickerMode = arguments?.getBoolean("isAddSticker") ?: false
		extractMusic = arguments?.getBoolean("isExtractMusic") ?: false
		// This is paired with the unregister in onDestroy, so the subscription lasts the
		// fragment's whole lifetime, not just the lifetime of its view.
		EventBus.getDefault().register(this)
	}

	override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
		// Each required view is looked up in turn, and the first one missing throws an exception
		// naming it.
		val rootView = inflater.inflate(R.layout.new_select_local_video_fragment_layout, container, false)
		val describe = rootView.findViewById<TextView?>(R.id.describe)
		if (describe == null) {
			throw NullPointerException("Missing required view with ID: describe")
		} else {
			val empty = rootView.findViewById<MediaPickerLocalEmptyView>(R.id.empty_view)
			if (empty == null) {
				throw NullPointerException(
					"Missing required view with ID: emptyView"
				)
			} else {
				val goSet = rootView.findViewById<TextView>(R.id.go_set)
				if (goSet == null) {
					throw NullPointerException(
						"Missing required view with ID: goSet"
					)
				} else {
					val icon = rootView.findViewById<ImageView>(com.bun.miitmdid.R.id.icon)
					if (icon == null) {
						throw NullPointerException(
							"Missing required view with ID: icon"
						)
					} else {
						val permission = rootView.findViewById<RelativeLayout>(R.id.permission)
						if (permission == null) {
							throw NullPointerException(
								"Missing required view with ID: permission"
							)
						} else {
							val gallery = rootView.findViewById<RecyclerView>(R.id.select_local_video_recycleview)
							return if (gallery == null) {
								throw NullPointerException(
									"Missing required view with ID: selectLocalVideoRecycleview"
								)
							} else {
								// A new view needs the RecyclerView set up again, so the next
								// showMediaGrid must not return early.
								gridLoaded = false
								binding = MediaPickerBinding(
									rootView as ConstraintLayout,
									describe,
									empty,
									goSet,
									icon,
									permission,
									gallery
								)
								binding.root
							}
						}
					}
				}
			}
		}
	}

	override fun onDestroy() {
		super.onDestroy()
		EventBus.getDefault().unregister(this)
	}

	override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String?>, grantResults: IntArray) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults)
		if (requestCode == 1000) {
			// An empty result, such as a cancelled request, is treated as denied; only the first
			// permission's result decides the outcome.
			if (grantResults.size > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
				showMediaGrid()
			} else {
				showPermissionPrompt()
			}
		}
	}

	override fun onResume() {
		super.onResume()
		val permissionSettingStatus = FingerPrintUtils.getIntPref(
			requireContext(), "permission_storage_notice_state", 0
		)
		// State 0 shows the notice dialog, whose onAllow and onRefuse callbacks continue the flow.
		// State 1 requests the permission, and any other value follows the current grant.
		if (permissionSettingStatus == 0) {
			val fragmentManager = childFragmentManager
			val dialog = StoragePermissionDialog()
			dialog.listener = this
			dialog.show(fragmentManager, "PermissionStorageNoticeDialog")
		} else {
			val permissionSettingStatus = FingerPrintUtils.getIntPref(
				requireContext(), "permission_storage_notice_state", 0
			)
			if (permissionSettingStatus == 1) {
				requestStoragePermission()
			} else if (hasStoragePermission()) {
				showMediaGrid()
			} else {
				showPermissionPrompt()
			}
		}
	}

	override fun onCursorLoaded(loaderId: Int, data: Cursor?) {
		// A null cursor and an empty cursor both lead to the empty view.
		if (data == null) {
			showEmptyState()
			return
		}
		if (data.count > 0) {
			binding.recyclerView.visibility = View.VISIBLE
			binding.emptyView.visibility = View.GONE
			if (mediaAdapter != null) {
				mediaAdapter!!.swapCursor(data)
			}
			if (addStickerMode || extractMusic) {
				// This cast assumes the sticker and music modes only run inside
				// MediaPickerSelectActivity.
				val activity = activity as MediaPickerSelectActivity
				if (activity.pickerModel.isPreviewing || activity.pickerModel.isNetworkAvailable) {
					activity.binding.stickerBottomView.setVisibility(View.VISIBLE)
					// Type 1 is used when the network is available; otherwise the view is shown
					// only because a preview is active, and type 0 is used.
					activity.binding.stickerBottomView.setType(if (activity.pickerModel.isNetworkAvailable) 1 else 0)
					activity.binding.stickerBottomView.setOnClickNextLinstener(activity)
					activity.binding.stickerBottomView.setOnStickerClickLinstener(
						StickerBottomViewListener(
							activity
						)
					)
				}
			}
		} else {
			showEmptyState()
		}
	}

	/**
	 * Nothing is released here, so the adapter keeps its last cursor.
	 */
	override fun onReset() {}

	fun switchAlbum(album: Album) {
		localAlbum = album
		// Destroying the old loader and clearing its callbacks keeps results for the previous
		// album from reaching this fragment.
		mediaLoader.loaderManager?.destroyLoader(mediaLoader.loaderId)
		mediaLoader.callbacks = null
		mediaLoader = MediaLoaderCallbacks()
		mediaLoader.start(requireActivity(), getMimeTypes(), this, getMaxCount())
		// The same start-then-load order as in showMediaGrid, so the new loader has its callbacks
		// before the album query runs.
		mediaLoader.loadAlbum(localAlbum)
	}
}
