/*
 * Checks that a draft item's data is an IBaseEditVO whose isEditable, read on the IO dispatcher,
 * is true, then hands the item to DraftListFragment.openTemplateDraft; otherwise a toast shows on
 * the RecyclerView.
 */
package app.download2

import androidx.recyclerview.widget.RecyclerView
import app.home.tabs.DraftItem
import com.iqiyi.fry.data.IBaseEditVO
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import common.view.ViewUtils2

class DraftRestoreCoroutine(
    private val item: DraftItem,
    private val fragment: DraftListFragment,
    private val recyclerView: RecyclerView
) {

    suspend operator fun invoke() {
        val raw = item.videoDraft.data
        try {
            if (raw !is IBaseEditVO) {
                ViewUtils2.showToast(recyclerView, "草稿类型异常，无法加载")
                return
            }
            if (withContext(Dispatchers.IO) {
                    raw.isEditable
                }) {
                // The fragment opens the draft; openTemplateDraft makes the login check.
                DraftListFragment.openTemplateDraft(fragment, item)
            } else {
                ViewUtils2.showToast(recyclerView, "草稿素材丢失,加载失败")
            }
        } catch (t: Throwable) {
            ViewUtils2.showToast(recyclerView, "草稿素材丢失,加载失败")
        }
    }
}
