/*
 * Handles a view click by opening MediaPickerSelectActivity for a result with request code 4. In
 * template mode it builds request type 15, carrying the template from the host activity's request
 * data, the view model's picker flag, keyword and start time, plus the host's choicePosition and
 * the view model's aiLibItems. Otherwise it builds request type 14 with only the picker flag and
 * passes the host's selected items. Either branch launches nothing when the fragment has no
 * context.
 */
package app.mediapicker.select

import android.content.Intent
import android.view.View
import r.l.h.h0.u.c.c.picker.ItemSelector
import com.iqiyi.fry.mediapicker.internal.ui.select.MediaPickerSelectActivity
import com.iqiyi.jiandan.R
import media.picker.data.MediaPickerReqData

class SelectClickHandler(private val fragment: AiMediaLibFragment) : Function1<View, Unit> {
    override fun invoke(it: View) {
        if (fragment.mediaViewModel.isTemplateMode()) {
            val itnSdkTemplate = fragment.activity?.intent?.getSerializableExtra("com.iqiyi.fry.mediapicker.common.media_picker_request_data_key")
            // If the extra is missing or of another type, the cast yields null, so the new request
            // is sent with a null template instead of failing.
            val reqData = itnSdkTemplate as? MediaPickerReqData
            val context = fragment.context
            if (context != null) {
                val intent = Intent(context, MediaPickerSelectActivity::class.java)
                intent.putExtra(
                    "com.iqiyi.fry.mediapicker.common.media_picker_request_data_key",
                    MediaPickerReqData(
                        requestType = 15,
                        pickerFlag = fragment.mediaViewModel.pickerFlag,
                        template = reqData?.template,
                        keyword = fragment.mediaViewModel.keyword,
                        startTime = fragment.mediaViewModel.startTime
                    )
                )
                intent.putExtra("choicePosition", (fragment.activity as MediaPickerSelectActivity).choicePosition)
                intent.putParcelableArrayListExtra(
                    "com.iqiyi.fry.mediapicker.common.media_picker_ai_lib_data_key",
                    fragment.mediaViewModel.aiLibItems
                )
                fragment.startActivityForResult(intent, 4)
            }
        } else {
            // The non-template path reads the selection from the host activity, which it treats as
            // an ItemSelector.
            val context = fragment.context
            if (context != null) {
                val intent = Intent(context, MediaPickerSelectActivity::class.java)
                intent.putExtra(
                    "com.iqiyi.fry.mediapicker.common.media_picker_request_data_key",
                    MediaPickerReqData(
                        requestType = 14,
                        pickerFlag = fragment.mediaViewModel.pickerFlag
                    )
                )
                // Selected items are passed as a serializable list
                intent.putExtra(
                    "com.iqiyi.fry.publish.MediaPreviewActivity.MEDIA_ITEMS",
                    (fragment.activity as ItemSelector).selectedItems as ArrayList<*>
                )
                fragment.startActivityForResult(intent, 4)
            }
        }
        // This runs after either branch, even when no activity was started because the context was
        // null.
        fragment.activity?.overridePendingTransition(R.anim.enter_from_right, R.anim.anim_hold)
    }
}
