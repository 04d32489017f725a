/*
 * Enforces a 100-character limit on the profile intro field. Each change is forwarded to the
 * activity, which is also marked as edited.
 */
package r.l.h.x0.information

import android.text.Editable
import android.text.TextWatcher
import com.iqiyi.fry.user.information.InfoEditActivity
import com.iqiyi.fry.user.information.widget.EditInfoView
import app.android.toast

class IntroLimitWatcher(
    private val activity: InfoEditActivity,
    private val editView: EditInfoView
) : TextWatcher {
    override fun afterTextChanged(s: Editable?) {}

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        s ?: return
        // The activity gets the text before truncation, so it can receive more than 100
        // characters.
        activity.onIntroChange(s)
        activity.setEdited(true)
        // 超过 100 字时截断并提示
        if (s.length > 100) {
            // For example, 130 pasted characters leave the first 100, and the cursor moves to
            // index 100, the end of the kept text.
            editView.editValue = s.toString().substring(0, 100)
            editView.toast("内容达到上限")
            editView.editEditText.setSelection(100)
        } else if (s.isEmpty()) {
            // Clearing the field brings back the hint prompt.
            editView.setHintText("填写简介更容易获得大家关注哦")
        }
    }


}
