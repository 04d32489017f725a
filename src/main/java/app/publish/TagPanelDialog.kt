/*
 * Hosts a full-screen bottom dialog around a TagPanel for choosing topic tags, and wires panel
 * callbacks to HotTagViewModel calls and toasts. Initial tags, preset topic items and a loaded
 * flag travel through the fragment arguments from newInstance, are read in onCreate and pushed to
 * the panel in onViewCreated. Preset topic items switch the dialog into a mode without the search
 * area; otherwise hot labels and search history are fetched. Both dismiss and cancel report the
 * panel's current tags through onDismissListener.
 */
package app.publish

import android.content.Context
import android.content.DialogInterface
import android.graphics.Rect
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.WindowManager
import android.widget.FrameLayout
import androidx.fragment.app.viewModels
import app.feed.share.SafeDialogFragment
import app.fry.JDAppDelegate
import app.settings.ViewModelFactory
import com.iqiyi.fry.publish.TopicItem
import com.iqiyi.jiandan.R
import app.android.showToast
import javax.inject.Inject

class TagPanelDialog : SafeDialogFragment() {
    private var panel: TagPanel? = null

    private var tags: Array<String>? = null

    /**
     * Created lazily on first access in onCreate, so viewModelFactory must already be injected by
     * then.
     */
    private val viewModel by viewModels<HotTagViewModel>(factoryProducer = { viewModelFactory })

    @Inject
    lateinit var viewModelFactory: ViewModelFactory

    var onDismissListener: ((List<String>) -> Unit)? = null

    var cancelCallback: (() -> Unit)? = null

    override fun onAttach(context: Context) {
        // Injection runs before super.onAttach so the factory is set before any view model access.
        JDAppDelegate.getInjector(context).component.inject(this)
        super.onAttach(context)
    }

    override fun dismiss() {
        // Runs only when the panel exists and has tags; the cancel button also reaches this path,
        // after cancelCallback.
        panel?.tags?.let {
            onDismissListener?.invoke(it)
        }
        super.dismiss()
    }

    override fun onCancel(dialog: DialogInterface) {
        panel?.tags?.let {
            onDismissListener?.invoke(it)
        }
        super.onCancel(dialog)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.ActionSheetTransparent)
        // Any failure reading the argument leaves tags null rather than crashing creation.
        tags = try {
            arguments?.getStringArray(TAGS)
        } catch (e: Exception) {
            null
        }
        viewModel.topicList = arguments?.getParcelableArrayList(TOPIC_TAGS)
        viewModel.hasLoaded = arguments?.getBoolean(HAS_LOADED)?:false
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        panel = TagPanel(inflater.context).apply {
            layoutParams = ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        }
        return FrameLayout(inflater.context).apply {
            setBackgroundResource(R.color.background_dark_3)
            addView(panel)
        }
    }

    override fun onDestroyView() {
        view?.viewTreeObserver?.removeOnGlobalLayoutListener(onGlobalLayoutListener)
        super.onDestroyView()
    }

    override fun onStart() {
        super.onStart()
        // Sets the window to match the parent, pinned to the bottom, with the soft keyboard
        // requested visible.
        dialog?.window?.let {
            it.attributes = it.attributes.apply {
                width = ViewGroup.LayoutParams.MATCH_PARENT
                height = ViewGroup.LayoutParams.MATCH_PARENT
                gravity = Gravity.BOTTOM
                softInputMode = WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE
            }
        }
    }

    private var lastWindowHeight: Int = 0

    private var keyboardChanged: Boolean = false

    /**
     * Compares each layout's visible height with the first one recorded, which is never updated.
     * Example: first 2000, keyboard opens to 1200 so keyboardChanged becomes true; back to 2000
     * while flagged, so hideKeyboard runs and the flag clears.
     */
    private val onGlobalLayoutListener = ViewTreeObserver.OnGlobalLayoutListener {
        val r = Rect()
        //获取当前页面窗口的显示范围  , 将页面的显示区域放到 rect 中.
        view?.run {
            getWindowVisibleDisplayFrame(r)
            val height = r.height()
            if (lastWindowHeight == 0) {
                lastWindowHeight = height
            } else if (lastWindowHeight != height) {
                keyboardChanged = true
            } else if (keyboardChanged) {
                panel?.hideKeyboard()
                keyboardChanged = false
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Removed again in onDestroyView so the listener does not outlive this view.
        view.viewTreeObserver.addOnGlobalLayoutListener(onGlobalLayoutListener)
        panel?.setTags(tags)
        panel?.onCancelClick = {
            cancelCallback?.invoke()
            dismiss()
        }
        panel?.onTagDuplicated = { _ ->
            showToast(R.string.add_same_topic)
        }
        // The message embeds tagMaxCount, or 5 when the panel is gone.
        panel?.onExceeded = {
            val msg = buildString {
                append("最多只能添加")
                append(panel?.tagMaxCount ?: 5)
                append("个话题")
            }
            showToast(msg)
        }
        panel?.onWorkExceedLimit = {
            showToast(R.string.input_exceed_limit)
        }
        panel?.onSearchText = {
            if (it.isNotEmpty()) {
                viewModel.searchResultsCoroutine(it)
            }
        }
        panel?.onClearHistoryTags = {
            viewModel.clearSearchHistory()
        }
        panel?.onSensitiveClickListener = {
            viewModel.selectSensitive(it)
        }
        // Returns true only when the new label is exclusive and an exclusive label is already
        // present. Example: with exclusiveLabels {A, B} and current [A], adding B shows a toast
        // and returns true, while adding C returns false.
        panel?.mutuallyExclusiveProcessor = { currentLabels, newLabel ->
            val isEx = exclusiveLabels.contains(newLabel)
            var result = false
            if (isEx) {
                val anyMatchExclusiveLabel = currentLabels.firstOrNull { exclusiveLabels.contains(it) }  //看看已经添加的整个标签列表里面是否有活动互斥标签
                if (anyMatchExclusiveLabel != null) {
                    showToast(R.string.activity_topic_limit)
                    result = true
                }
            }
            result
        }

        viewModel.selectedTagsSource.observe(viewLifecycleOwner) {
            showSuggestions(it)
        }

        // A non-empty preset list is bound directly and the search area is hidden; exclusiveLabels
        // is then never filled, so the exclusivity check always returns false.
        if((viewModel.topicList?.size ?: 0) > 0) {
            viewModel.topicList?.let {
                panel?.bindTopicItems(it)
            }
            panel?.setSearchAreaVisible(false)
        } else {
            viewModel.hotLabelCoroutine()
            viewModel.topicItemsLiveDataSource.observe(viewLifecycleOwner) {
                showTagList(it)
            }

            viewModel.searchHistoryCoroutine()
            // The exclusive set is replaced wholesale by the history source on each emission.
            viewModel.historyTags.observe(viewLifecycleOwner) { exclusiveLabels = it }
            panel?.setSearchAreaVisible(true)
        }

        // A true loaded flag limits selection to one tag.
        if(viewModel.hasLoaded) {
            panel?.tagMaxCount = 1
        }

        viewModel.recentTagsSource.observe(viewLifecycleOwner) {
            showHistoryTags(it)
        }
        viewModel.state.observe(viewLifecycleOwner) {
            onSensitiveResult(it)
        }

        viewModel.tagMutexLabelsCoroutine()
    }

    private var exclusiveLabels = setOf<String>()


    /**
     * A sensitive result only shows a toast; otherwise its content is handed to the panel as the
     * chosen search item.
     */
    private fun onSensitiveResult(item: TagItem) {
        if (item.sensitive) {
            showToast(R.string.topic_has_sensitive_word)
        } else {
            panel?.onSearchSelected(item.content)
        }
    }

    private fun showTagList(data: List<TopicItem>) {
        panel?.bindTopicItems(data)
    }

    private fun showSuggestions(data: List<LabelSearchInfo>) {
        panel?.setSearchResults(data)
    }

    private fun showHistoryTags(data: ArrayList<String>) {
        panel?.setHistoryTags(data)
    }

    companion object {
        private const val TAGS = "com.iqiyi.fry.edit.publish.TagPanelDialog.TAGS"

        private const val TOPIC_TAGS = "com.iqiyi.fry.edit.publish.TagPanelDialog.Activity.TAGS"

        private const val HAS_LOADED = "com.iqiyi.fry.edit.publish.TagPanelDialog.Social_Together.TAGS"

        /**
         * All three arguments are written only when tags is non-null; with null tags the bundle
         * stays empty, so onCreate reads null tags, a null topic list and a false flag.
         */
        fun newInstance(tags: List<String>? = null, topicItems: ArrayList<TopicItem>?, hasLoadedTopic:Boolean = false) = TagPanelDialog().apply {
            arguments = Bundle().apply {
                tags?.run {
                    putStringArray(TAGS, toTypedArray())
                    putParcelableArrayList(TOPIC_TAGS, topicItems)
                    putBoolean(HAS_LOADED, hasLoadedTopic)
                }
            }
        }
    }
}
