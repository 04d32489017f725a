/*
 * Opens a template draft in TemplatePreviewActivity once the item's data is an IBaseEditVO whose
 * isEditable, read on the IO dispatcher, is true. Failed checks show a toast on the RecyclerView,
 * and an uninitialized LoginManager leads to a login prompt instead.
 */
package app.download2

import android.content.Intent
import androidx.recyclerview.widget.RecyclerView
import app.editor.LoginManager
import app.home.tabs.DraftItem
import com.iqiyi.fry.data.IBaseEditVO
import com.iqiyi.fry.template.TemplatePreviewActivity
import com.iqiyi.jiandan.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import common.view.ViewUtils2

class TemplateDraftOpenCoroutine(
    private val item: DraftItem,
    private val fragment: DraftListFragment,
    private val recyclerView: RecyclerView
) {

    suspend operator fun invoke() {
        try {
            val raw = item.videoDraft.data
            if (raw !is IBaseEditVO) {
                ViewUtils2.showToast(recyclerView, "草稿类型异常，无法加载")
                return
            }
            if (withContext(Dispatchers.IO) {
                    raw.isEditable
                }) {
                // Only initialization is checked here, unlike DraftEditOpenCoroutine, so a
                // logged-in but uninitialized LoginManager still gets the login prompt.
                if (LoginManager.isInitialized()) {
                    // The draft goes under the "template_draft" extra; with no fragment context
                    // nothing starts.
                    fragment.context?.let { ctx ->
                        val i = Intent(ctx, TemplatePreviewActivity::class.java)
                        i.putExtra("template_draft", item.videoDraft)
                        fragment.startActivity(i)
                    }
                } else {
                    ViewUtils2.showToast(fragment, R.string.not_initialized_yet, 0)
                    LoginManager.login(fragment.context)
                }
            } else {
                ViewUtils2.showToast(recyclerView, "草稿素材丢失,加载失败")
            }
        } catch (t: Throwable) {
            ViewUtils2.showToast(recyclerView, "草稿素材丢失,加载失败")
        }
    }
}
