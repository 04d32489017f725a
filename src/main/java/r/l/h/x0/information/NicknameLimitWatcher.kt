/*
 * Caps the nickname field at 20 characters and marks the form as edited on each non-null change.
 */
package r.l.h.x0.information

import android.text.Editable
import android.text.TextWatcher
import com.iqiyi.fry.user.information.InfoEditActivity
import com.iqiyi.fry.user.information.widget.EditInfoView
import app.android.toast

class NicknameLimitWatcher(
    private val activity: InfoEditActivity,
    private val editView: EditInfoView
) : TextWatcher {
    override fun afterTextChanged(s: Editable?) {}

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        // A null text returns before setEdited, so the form is not marked as edited.
        s ?: return
        activity.setEdited(true)
        // 超过 20 字时截断并提示
        if (s.length > 20) {
            // For example, 25 typed characters are cut to the first 20. The cursor is placed at
            // index 20, the end of the kept text, before the toast.
            editView.editValue = s.toString().substring(0, 20)
            editView.editEditText.setSelection(20)
            editView.toast("内容达到上限")
        }
    }


}
