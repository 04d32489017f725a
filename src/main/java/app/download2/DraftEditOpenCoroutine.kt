/*
 * Resets the draft's text styles off the main thread, then either prompts for login or starts
 * VideoEditingActivity with the item's videoDraft under the "key_param_draft" extra.
 */
package app.download2

import android.content.Intent
import app.editor.LoginManager
import app.home.tabs.DraftItem
import com.iqiyi.fry.edit.VideoEditingActivity
import com.iqiyi.fry.edit.draft.VideoEditingVO
import com.iqiyi.jiandan.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import common.view.ViewUtils2

class DraftEditOpenCoroutine(
    private val fragment: DraftListFragment,
    private val draft: VideoEditingVO,
    private val draftItem: DraftItem
) {

    suspend operator fun invoke() {
        withContext(Dispatchers.IO) {
            draft.resetTextStyles()
        }
        // The login prompt shows only when both checks fail; if LoginManager is either initialized
        // or logged in, the editor opens.
        if (!LoginManager.isInitialized() && !LoginManager.isLoggedIn()) {
            ViewUtils2.showToast(fragment, R.string.not_initialized_yet, 0)
            LoginManager.login(fragment.context)
        } else {
            // Nothing starts when the fragment has no context.
            fragment.context?.let { ctx ->
                val i = Intent(ctx, VideoEditingActivity::class.java)
                i.putExtra("key_param_draft", draftItem.videoDraft)
                fragment.startActivity(i)
            }
        }
    }
}
