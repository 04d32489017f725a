/*
 * Handles the add, cancel and favourite taps from the cloud media view on behalf of the picker
 * activity. Each handler first checks the network and shows a toast when offline. It then branches
 * on PassportManager.isInitialized(). When that is true, it starts work in the picker model's
 * viewModelScope. Otherwise it calls loginIfNeeded, and the callback marks the media as favourited
 * through the activity's picker model. All decisions read the state of that one model, chiefly
 * isSyncing, isRefreshing and netlibId.
 */
package com.iqiyi.fry.mediapicker.internal.ui.select

import androidx.lifecycle.viewModelScope
import app.analytics.PingbackReporter
import app.collect.ui.library.CollectLibraryDialog
import app.helper.isNetworkConnected
import app.media.library.model.ReqAddMediasVO
import app.media.library.model.ReqDeleteMediasVO
import app.mediapicker.select.addMaterials
import app.mediapicker.select.deleteMedias
import app.mediapicker.select.mediaAdd
import app.mediapicker.select.mediaCancel
import app.passport.bridge.PassportManager
import common.view.ViewUtils2
import kotlinx.coroutines.launch

class CloudViewListener constructor(
    private val view: MediaPickerSelectCloudView,
    private val activity: MediaPickerSelectActivity
) : MediaPickerSelectCloudView.MediaLibCallBack {

    override fun onAddClick(mediaId: String) {
        // Offline taps stop here, before any model work or login prompt.
        if (!isNetworkConnected()) {
            ViewUtils2.showToast(view, "\u6ca1\u6709\u7f51\u7edc\u8fde\u63a5")
            return
        }
        if (PassportManager.isInitialized()) {
            // The model is held in a local, so the coroutine calls the same instance that was
            // looked up here.
            val pickerModel = MediaPickerSelectActivity.getPickerModel(activity)
            pickerModel.viewModelScope.launch {
                pickerModel.mediaAdd()
            }
        } else {
            // The flags are read inside the callback, so they reflect the model when it runs, not
            // when the tap happened.
            PassportManager.loginIfNeeded(activity) {
                if (!MediaPickerSelectActivity.getPickerModel(activity).isSyncing) {
                    activity.pickerModel.favourite()
                }
                // isSyncing is read again after favourite(). The netlibId variant is chosen only
                // if the model is syncing and not refreshing at that point; otherwise only the
                // media id is passed.
                if (activity.pickerModel.isSyncing && !activity.pickerModel.isRefreshing) {
                    activity.pickerModel.materialFavorited(
                        mediaId,
                        activity.pickerModel.netlibId
                    )
                } else {
                    activity.pickerModel.materialFavorited(mediaId)
                }
            }
        }
    }

    /**
     * Same flow as onAddClick, but the initialized branch runs mediaCancel instead of mediaAdd.
     */
    override fun onCancelClick(mediaId: String) {
        if (!isNetworkConnected()) {
            ViewUtils2.showToast(view, "\u6ca1\u6709\u7f51\u7edc\u8fde\u63a5")
            return
        }
        if (PassportManager.isInitialized()) {
            val pickerModel = MediaPickerSelectActivity.getPickerModel(activity)
            pickerModel.viewModelScope.launch {
                pickerModel.mediaCancel()
            }
        } else {
            PassportManager.loginIfNeeded(activity) {
                if (!MediaPickerSelectActivity.getPickerModel(activity).isSyncing) {
                    activity.pickerModel.favourite()
                }
                if (activity.pickerModel.isSyncing && !activity.pickerModel.isRefreshing) {
                    activity.pickerModel.materialFavorited(
                        mediaId,
                        activity.pickerModel.netlibId
                    )
                } else {
                    activity.pickerModel.materialFavorited(mediaId)
                }
            }
        }
    }

    override fun onFavoriteClick(mediaId: String, selected: Boolean) {
        if (!isNetworkConnected()) {
            ViewUtils2.showToast(view, "\u6ca1\u6709\u7f51\u7edc\u8fde\u63a5")
            return
        }
        // This is sent only after the network check, so offline taps report nothing.
        PingbackReporter.sendBlockShowWithDefaults(
            "usermedialibrary",
            "userlibrary",
            "0",
            "like"
        )
        if (PassportManager.isInitialized()) {
            // Direct library edits need syncing on and no refresh running; any other state falls
            // through to the collect dialog below.
            if (MediaPickerSelectActivity.getPickerModel(activity).isSyncing
                && !activity.pickerModel.isRefreshing
            ) {
                // A selected tap deletes and an unselected one adds. For example, mediaId "42"
                // with netlibId 7 gives a delete request for library 7 with media [42].
                if (selected) {
                    val deleteMedias: MutableList<Long> = mutableListOf()
                    // toLong() throws NumberFormatException for a non-numeric id.
                    deleteMedias.add(mediaId.toLong())
                    val delReq = ReqDeleteMediasVO(
                        activity.pickerModel.netlibId.toLong(),
                        deleteMedias
                    )
                    val pickerModel = activity.pickerModel
                    pickerModel.viewModelScope.launch {
                        pickerModel.deleteMedias(delReq)
                    }
                } else {
                    val netLibIds: MutableList<Long> = mutableListOf()
                    netLibIds.add(activity.pickerModel.netlibId.toLong())
                    val addMedias: MutableList<Long> = mutableListOf()
                    addMedias.add(mediaId.toLong())
                    // Each request carries exactly one library id and one media id.
                    val body = ReqAddMediasVO(netLibIds, addMedias)
                    val pickerModel = activity.pickerModel
                    pickerModel.viewModelScope.launch {
                        addMaterials(pickerModel, body)
                    }
                }
            } else {
                // Shows the collect dialog for mediaId and the current netlibId instead of editing
                // the library directly.
                CollectLibraryDialog.Factory.newInstance(
                    "\u6DFB\u52A0\u81F3\u7D20\u6750\u5E93",
                    mediaId,
                    activity.pickerModel.netlibId
                ).show(activity.supportFragmentManager, "CollectFragmentDialog")
            }
        } else {
            // This matches the login path of onAddClick; the selected flag plays no part here.
            PassportManager.loginIfNeeded(activity) {
                if (!MediaPickerSelectActivity.getPickerModel(activity).isSyncing) {
                    activity.pickerModel.favourite()
                }
                if (activity.pickerModel.isSyncing && !activity.pickerModel.isRefreshing) {
                    activity.pickerModel.materialFavorited(
                        mediaId,
                        activity.pickerModel.netlibId
                    )
                } else {
                    activity.pickerModel.materialFavorited(mediaId)
                }
            }
        }
    }
}
