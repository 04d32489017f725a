package app.download2

import androidx.recyclerview.widget.RecyclerView
import app.home.tabs.DraftItem
import com.iqiyi.fry.edit.draft.VideoEditingVO
import com.iqiyi.fry.repository.dorvavik.vo.VideoClipVO
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/*
 * The draft list's coroutine jobs in the form DraftListFragment launches them (a block with a
 * trailing, unused completion argument), each running its open coroutine or view model call.
 */

class IntellectDraftOpenTask(
    private val item: DraftItem,
    private val fragment: DraftListFragment,
    private val recyclerView: RecyclerView,
    completion: Continuation<*>?
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = DraftRestoreCoroutine(item, fragment, recyclerView)()
}

class TemplateDraftOpenTask(
    private val item: DraftItem,
    private val fragment: DraftListFragment,
    private val recyclerView: RecyclerView,
    completion: Continuation<*>?
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = TemplateDraftOpenCoroutine(item, fragment, recyclerView)()
}

class EditingDraftOpenTask(
    private val fragment: DraftListFragment,
    private val draft: VideoEditingVO,
    private val item: DraftItem,
    completion: Continuation<*>?
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = DraftEditOpenCoroutine(fragment, draft, item)()
}

class ClipInfoLoadTask(
    private val viewModel: DraftListViewModel,
    private val position: Int,
    private val clips: List<VideoClipVO>,
    completion: Continuation<*>?
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = viewModel.getClipInfos(position, clips)
}

class DraftCopyTask(
    private val viewModel: DraftListViewModel,
    private val item: DraftItem,
    completion: Continuation<*>?
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = viewModel.copyDraft(item)
}
