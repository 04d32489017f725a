/*
 * Lets the user pick tags for a post. Tags come from typed search results, hot topics, the history
 * view and a topic's related tags. Every addition goes through addTag, which checks for
 * duplicates, the tagMaxCount limit and mutuallyExclusiveProcessor. It then records the tag in
 * selectedTags, highlights matching views in each area and adds a removable chip to tagLayout;
 * removeTag undoes all of this. showTopic adds a topic and, from the items given to
 * bindTopicItems, fills the description and related-tag area, which currentTopic tracks so that
 * removing that topic clears it. The search list has no adapter until bindTopicItems runs.
 */
package app.publish

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.LinearLayout
import androidx.recyclerview.widget.LinearLayoutManager
import app.android.dipToPx
import app.android.runOnMainThread
import app.editor.MaxBytesInputFilter
import app.fry.AppHolder
import app.helper.hideSoftKeyboard
import app.helper.isNetworkConnected
import app.android.loadImageRes
import app.ui.binding.TopicSearchBinding
import com.iqiyi.fry.publish.TopicItem
import com.iqiyi.jiandan.R

class TagPanel : LinearLayout {
    /**
     * Used as the initializer of futuraTypeface below, so the asset is read on first access, which
     * happens in init, and the same Typeface is reused after that.
     */
    private object FuturaTypefaceLoader : () -> Typeface {
        override fun invoke(): Typeface = Typeface.createFromAsset(
            AppHolder.getApplication().assets,
            "fonts/Futura-Medium-6.ttf"
        )
    }

    /**
     * addTag rejects a new tag once selectedTags.size equals this value, and refreshState shows it
     * as the denominator of the counter.
     */
    var tagMaxCount = 5
    /**
     * Read only once, in init, to build the input filter, so assigning it after construction does
     * not change the limit on the text field.
     */
    var tagMaxWords = 40
    /**
     * Returns true to reject newTag given the currently selected set; in that case addTag returns
     * false without invoking any callback. The default never rejects.
     */
    var mutuallyExclusiveProcessor: (tags: Set<String>, newTag: String) -> Boolean = NoMutualExclusion

    /**
     * Hot-topic views keyed by title, created by bindTopicItems and recoloured by addTag and
     * removeTag.
     */
    private val tagViews = HashMap<String, SelectableTagView>()
    /**
     * Views for the related tags of the topic shown in topicArea; they are rebuilt by showTopic
     * and cleared when that topic is removed.
     */
    private val recommendTagViews = HashMap<String, SelectableTagView>()
    /**
     * Maps each selected tag to its chip in tagLayout so that removeTag can detach it; adding the
     * same tag again overwrites the entry.
     */
    private val historyTagViews = HashMap<String, TagView>()

    private val futuraTypeface by lazy(FuturaTypefaceLoader)

    private val binding by lazy {
        TopicSearchBinding.bind(this)
    }

    /**
     * Toggles a related tag. Removal passes false so the topic area that listed this tag stays on
     * screen.
     */
    private val tagClickListener = { tag: String ->
        hideKeyboard()
        if (selectedTags.contains(tag)) {
            removeTag(tag, false)
        } else {
            addTag(tag)
        }
        Unit
    }
    /**
     * Toggles a hot topic. Removal uses the full removeTag, which also clears the topic area if
     * this was currentTopic; adding goes through showTopic so the topic's details appear.
     */
    private val historyClickListener = { tag: String ->
        hideKeyboard()
        if (selectedTags.contains(tag)) {
            removeTag(tag)
        } else {
            showTopic(tag)
        }
        Unit
    }

    /**
     * Acts only for the cancel button: it empties the input and drops the keyboard.
     */
    private val cancelClickListener = { view: View ->
        if (view.id == R.id.cancelBtn) {
            binding.tagTextEt.setText("")
            hideKeyboard()
        }
        Unit
    }

    /**
     * Selected tags in insertion order; the tags property returns this same list object rather
     * than a copy.
     */
    private val selectedTags = ArrayList<String>()
    /**
     * Topic whose details fill topicArea; an empty string means none is shown.
     */
    private var currentTopic = ""

    /**
     * Tapping a selected chip removes its tag completely, including the topic area when the tag is
     * currentTopic.
     */
    private val historyTagClickListener = { view: View ->
        val tagView = view as TagView
        removeTag(tagView.text.toString())
    }

    /**
     * A search result flagged as new is handed to onSensitiveClickListener instead of being added,
     * but only while the network is connected; otherwise it is added and the result list is
     * collapsed.
     */
    private val tagAdapter = LabelSearchAdapter { label, _ ->
        if (label.isNew && isNetworkConnected()) {
            onSensitiveClickListener?.invoke(label.title)
        } else {
            addTag(label.title)
            binding.recyclerView.visibility = View.GONE
            hideKeyboard()
        }
    }

    private var topicItems: List<TopicItem>? = null
    private var recommendTopicTags: ArrayList<String>? = null
    var onTagDuplicated: ((String) -> Unit)? = null
    var onCancelClick: (() -> Unit)? = null
    var onExceeded: (() -> Unit)? = null
    var onWorkExceedLimit: (() -> Unit)? = null
    var onSearchText: ((String) -> Unit)? = null
    var onClearHistoryTags: (() -> Unit)? = null
    var onSensitiveClickListener: ((String) -> Unit)? = null
    val tags: List<String>
        get() = selectedTags

    constructor(context: Context) : super(context, null, 0)

    init {
        // Inflation must come first because the lazy binding binds to the views it adds.
        LayoutInflater.from(context).inflate(R.layout.layout_tag_pannel, this)

        binding.cancelBtn.setOnClickListener {
            cancelClickListener(it)
        }
        binding.cancelBtn.loadImageRes(R.drawable.music_search_close1)

        val filter = MaxBytesInputFilter(tagMaxWords)

        filter.onLimitReached = {
            onWorkExceedLimit?.let {
                it()
            }
        }

        binding.titleBar.setNavigationOnClickListener {
            onCancelClick?.invoke()
        }
        binding.tagTextEt.filters = arrayOf(filter)
        binding.tagTextEt.addTextChangedListener(TextChangeWatcher(this@TagPanel))
        refreshState()
        // Returning false leaves the action unconsumed, so the keyboard's default handling still
        // runs after the keyboard is hidden.
        binding.tagTextEt.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                hideKeyboard()
            }
            false
        }
        binding.tagCountTv.typeface = futuraTypeface
        this.setOnClickListener {
            hideKeyboard()
        }
        binding.historyTopicView.clearCallback = {
            onClearHistoryTags?.invoke()
        }
        // A tag picked from the history view toggles it: it is removed if selected, otherwise
        // shown as a topic.
        binding.historyTopicView.setTextCallBack { handleTagSelection(it) }
    }

    fun setHistoryTags(list: ArrayList<String>) {
        for (tag in list) {
            binding.historyTopicView.addHistory(tag)
        }
    }

    /**
     * Each entry is trimmed and passed through addTag, so duplicates, the count limit and
     * exclusion still apply and their callbacks may fire; a null array adds nothing. addTag does
     * not update the counter, so refreshState runs once at the end.
     */
    fun setTags(array: Array<String>?) {
        @Suppress("NON_EXHAUSTIVE_WHEN")
        when {
            array != null -> {
                for (tag in array) {
                    addTag(tag.trim())
                }
            }
        }

        refreshState()
    }

    /**
     * Calling this again appends only titles that are non-empty and not already in tagViews. Tags
     * selected earlier are then highlighted, and the search list gets its layout manager and
     * adapter.
     */
    fun bindTopicItems(tagTexts: List<TopicItem>) {
        topicItems = tagTexts
        for (bean in tagTexts) {
            if (!TextUtils.isEmpty(bean.title) && !tagViews.containsKey(bean.title)) {
                val tagView =
                    SelectableTagView(context)
                tagView.text = bean.title
                tagView.setOnClickListener { view ->
                    SelectableTagView.onTagClicked(
                        historyClickListener,
                        tagView,
                        view
                    )
                }
                tagViews[bean.title] = tagView
                binding.hotTagLayout.addView(
                    tagView,
                    ViewGroup.MarginLayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        dipToPx(35)
                    )
                )
            }
        }
        for (tag in selectedTags) {
            if (tagViews.containsKey(tag)) {
                tagViews[tag]?.setSelectState(0xFF5C5C5C.toInt())
            }
            binding.historyTopicView.highlightTag(tag, 0xFF5C5C5C.toInt())
        }
        val recyclerView = binding.recyclerView
        recyclerView.layoutManager = LinearLayoutManager(recyclerView.context)
        recyclerView.itemAnimator = null
        recyclerView.adapter = tagAdapter
    }

    internal fun setSearchAreaVisible(isVisible: Boolean) {
        binding.searchArea.visibility = if (isVisible) View.VISIBLE else View.GONE
    }

    /**
     * Checks run in order: duplicate (onTagDuplicated with an empty string), count limit
     * (onExceeded), then exclusion (silent). For example, with 5 of 5 selected a new tag triggers
     * onExceeded and returns false. Only a true result adds the tag.
     */
    fun addTag(newTag: String): Boolean {
        return if (selectedTags.toSet().contains(newTag)) {
            with(onTagDuplicated) {
                if (this != null) {
                    invoke("")
                }
            }

            false
        } else if (selectedTags.size == tagMaxCount) {
            with(onExceeded) {
                if (this != null) {
                    invoke()
                }
            }

            false
        } else {
            // The rejection check sees a snapshot copy of the set.
            if (mutuallyExclusiveProcessor(selectedTags.toSet(), newTag)) {
                false
            } else {
                selectedTags.add(newTag)
                tagViews[newTag]?.setSelectState(0xFF5C5C5C.toInt())
                recommendTagViews[newTag]?.setSelectState(0xFF5C5C5C.toInt())
                binding.historyTopicView.highlightTag(newTag, 0xFF5C5C5C.toInt())
                true
            }
        }.also {
            // On success a chip is appended to tagLayout, which becomes visible, and the input is
            // cleared.
            if (it) {
                binding.tagLayout.visibility = VISIBLE
                binding.tagLayout.addView(
                    TagView(context).also { view ->
                        view.text = newTag
                        view.setOnClickListener { view1 ->
                            historyTagClickListener(view1)
                        }
                        historyTagViews[newTag] = view
                    },
                    ViewGroup.MarginLayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        dipToPx(32)
                    )
                )
                binding.tagTextEt.setText("")
            }
        }
    }

    /**
     * isRemoveSelf decides whether removing currentTopic also tears down the topic area. Callers
     * coming from a related tag pass false because that tag lives inside the area.
     */
    fun removeTag(tag: String, isRemoveSelf: Boolean = true) {
        if (recommendTagViews.containsKey(tag)) {
            recommendTagViews[tag]?.setSelectState(recommendTagViews[tag]!!.unSelectBg)
        }
        if (tagViews.containsKey(tag)) {
            tagViews[tag]?.setSelectState(tagViews[tag]!!.unSelectBg)
        }
        // Restores the history view's unselected colour, even when the tag was never highlighted
        // there.
        binding.historyTopicView.highlightTag(tag, 0xFF1E1E1E.toInt())
        if (historyTagViews.containsKey(tag)) {
            binding.tagLayout.removeView(historyTagViews[tag])
        }
        selectedTags.remove(tag)
        // Hides the chip row once the last tag is gone.
        if (selectedTags.isEmpty()) {
            binding.tagLayout.visibility = View.GONE
        }
        refreshState()

        // The topic area is reset only when the removed tag is the topic that owns it.
        if (isRemoveSelf) {
            if (TextUtils.equals(tag, currentTopic)) {
                binding.topicName.text = ""
                binding.topicDescribe.text = ""
                binding.recommendLabelLayout.removeAllViews()
                recommendTagViews.clear()
                binding.topicArea.visibility = View.GONE
                binding.topicDescribeArrow.visibility = View.GONE
                currentTopic = ""
                recommendTopicTags = null
            }
        }
    }

    @SuppressLint("SetTextI18n")
    fun refreshState() {
        // For example, two tags with a limit of five read "2/5".
        binding.tagCountTv.text = "${selectedTags.size}/$tagMaxCount"
        val text = binding.tagTextEt.text.toString()
        with(onSearchText) {
            if (this != null) {
                invoke(text)
            }
        }
        // The cancel button and the result list are both shown only while the input has text.
        binding.cancelBtn.visibility = if (TextUtils.isEmpty(text)) GONE else VISIBLE
        if (TextUtils.isEmpty(text)) {
            binding.recyclerView.visibility = GONE
        } else {
            binding.recyclerView.visibility = VISIBLE
        }

        // Counter turns to the warning colour once tagMaxCount tags are selected.
        binding.tagCountTv.setTextColor(if (selectedTags.size < tagMaxCount) 0x99FFFFFF.toInt() else 0xFFFF7D55.toInt())
    }

    fun hideKeyboard() {
        hideSoftKeyboard(binding.tagTextEt)
        binding.tagTextEt.clearFocus()
    }

    fun onSearchSelected(title: String) {
        addTag(title)
        binding.recyclerView.visibility = GONE
        hideKeyboard()
    }

    /**
     * Shows the list and replaces all adapter rows with the new results.
     */
    fun setSearchResults(list: List<LabelSearchInfo>) {
        binding.recyclerView.visibility = VISIBLE
        val text = binding.tagTextEt.text.toString()

        tagAdapter.replaceAll(list, true)
    }

    // Adds the topic as a tag and shows its description and related tags when it has any.
    private fun showTopic(topic: String) {
        // Nothing changes when addTag rejects the topic, so a duplicate or over-limit topic leaves
        // the current area as it is.
        if (addTag(topic)) {
            binding.recommendLabelLayout.removeAllViews()
            recommendTagViews.clear()
            recommendTopicTags = null
            // Both lookups use the first item whose title matches; each is null if bindTopicItems
            // has not run or no title matches.
            val brief =
                topicItems?.firstOrNull { it.title == topic }?.comment
            val tags =
                topicItems?.firstOrNull { it.title == topic }?.relatedList
            // With neither a description nor related tags, the area is hidden and currentTopic
            // keeps its old value.
            if (TextUtils.isEmpty(brief) && (tags == null || tags.size <= 0)) {
                binding.topicName.text = ""
                binding.topicDescribe.text = ""
                binding.topicArea.visibility = View.GONE
                binding.topicDescribeArrow.visibility = View.GONE
            } else {
                // From here on, removing this topic clears the area.
                currentTopic = topic
                recommendTopicTags = ArrayList()
                binding.topicArea.visibility = View.VISIBLE
                binding.topicDescribeArrow.visibility = View.VISIBLE
                if (!TextUtils.isEmpty(brief)) {
                    binding.topicName.visibility = View.VISIBLE
                    binding.topicDescribe.visibility = View.VISIBLE
                    binding.topicName.text = "#" + topic + "#"
                    binding.topicDescribe.text = brief
                } else {
                    binding.topicName.text = ""
                    binding.topicDescribe.text = ""
                    binding.topicName.visibility = View.GONE
                    binding.topicDescribe.visibility = View.GONE
                }
                if (tags != null && tags.size > 0) {
                    binding.topicRecommendLabel.visibility = View.VISIBLE
                    binding.recommendLabelLayout.visibility = View.VISIBLE
                    for (tag in tags) {
                        // Every related entry is recorded, including empty and repeated ones,
                        // while views are built only for distinct non-empty ones. For example,
                        // ["a", "", "a"] records three entries but creates one view.
                        recommendTopicTags?.add(tag)
                        if (TextUtils.isEmpty(tag) || recommendTagViews.containsKey(tag)) {
                            continue
                        }
                        val selectableTag =
                            SelectableTagView(context)
                        selectableTag.tagType = 1
                        selectableTag.text = tag
                        selectableTag.setOnClickListener { view ->
                            SelectableTagView.onTagClicked(
                                tagClickListener,
                                selectableTag,
                                view
                            )
                        }
                        recommendTagViews[tag] = selectableTag
                        selectableTag.setSelectState(selectableTag.unSelectBg)
                        selectableTag.setTextColor(Color.parseColor("#99FFFFFF"))
                        binding.recommendLabelLayout.addView(
                            selectableTag,
                            ViewGroup.MarginLayoutParams(
                                ViewGroup.LayoutParams.WRAP_CONTENT,
                                dipToPx(35)
                            )
                        )
                    }
                    // Related tags that are already selected start out highlighted.
                    for (tag in selectedTags) {
                        if (recommendTagViews.containsKey(tag)) {
                            recommendTagViews[tag]?.setSelectState(0xFF5C5C5C.toInt())
                        }
                        binding.historyTopicView.highlightTag(tag, 0xFF5C5C5C.toInt())
                    }
                } else {
                    binding.topicRecommendLabel.visibility = View.GONE
                    binding.recommendLabelLayout.visibility = View.GONE
                }
                // Runs through runOnMainThread, so the scroll can come after the views added
                // above; it brings the new area into view.
                runOnMainThread {
                    binding.scrollView.fullScroll(View.FOCUS_DOWN)
                }
            }
        }
    }

    /**
     * Mirrors historyClickListener for tags picked from the history view.
     */
    private fun handleTagSelection(tag: String) {
        if (selectedTags.contains(tag)) {
            removeTag(tag)
        } else {
            showTopic(tag)
        }
    }

    /**
     * Default processor that never rejects a tag.
     */
    private object NoMutualExclusion : Function2<Set<String>, String, Boolean> {
        override fun invoke(p1: Set<String>, p2: String): Boolean = false

    }

}
