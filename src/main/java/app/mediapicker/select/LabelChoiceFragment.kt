/*
 * Shows a non-cancelable bottom sheet listing labels, where the user picks children under each
 * label and edits text for them. onAttach sets the view model factory, onCreateView builds the
 * binding from the inflated layout, and onViewCreated wires the list, registers for events, copies
 * the arguments into the view model and starts LabelConfigLoader. The view model's labels LiveData
 * feeds updateList, which replaces the adapter data and later swaps the progress view for the
 * list. The adapter's choice and child callbacks edit viewModel.labelConfig in place, and
 * errorText is enabled only when every label in it has at least one child.
 */
package app.mediapicker.select

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.viewModels
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.android.postDelayedOnMainThread
import app.di.AppComponent2
import app.edit.panel.EditTextDialog
import app.feed.share.ShareBottomSheetBase
import app.media.library.model.MediaCollectEvent
import app.mediapicker.select.adapter.LabelAdapter
import app.search.material.Child
import app.search.material.InputContent
import app.search.material.LabelItem
import app.settings.ViewModelFactory
import app.ui.binding.ProgressListBinding
import app.media.source.SelectableProvider
import com.iqiyi.fry.mediapicker.internal.ui.select.model.LabelChilden
import com.iqiyi.fry.mediapicker.internal.ui.select.view.LabelChoiceView
import com.iqiyi.fry.ui.widget.JDProgressView
import com.iqiyi.fry.widget.RecyclerViewNoBugLinearLayoutManager
import com.iqiyi.jiandan.R
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import app.android.throttleClick

class LabelChoiceFragment : ShareBottomSheetBase(), LabelChoiceView.SelectionListener {
    /**
     * The viewModels delegate reads this lazily, so viewModel must not be read before onAttach has
     * assigned it.
     */
    lateinit var viewModelFactory: ViewModelFactory
    /**
     * Holds the label whose text dialog was opened last, so that onDismiss can post that label
     * together with the edited text.
     */
    private var currentLabel: LabelItem? = null
    private val viewModel: ClipLabelViewModel by viewModels { viewModelFactory }
    private lateinit var binding: ProgressListBinding
    private val adapter: LabelAdapter = LabelAdapter()
    companion object {
        /** The view model CollectDialogAction hands the label config from. */
        @JvmStatic
        fun obtainViewModel(fragment: LabelChoiceFragment): ClipLabelViewModel = fragment.viewModel

        @JvmStatic
        private fun updateList(fragment: LabelChoiceFragment, list: ArrayList<LabelItem>) {
            fragment.run {
                // The whole list is replaced and rebound at once; itemAnimator is null, so there
                // is no change animation.
                adapter.dataList.clear()
                adapter.dataList.addAll(list)
                adapter.notifyDataSetChanged()
                // The progress view stays up for 600 ms after data arrives before the list is
                // shown, even when the data came quickly.
                postDelayedOnMainThread(600) {
                    binding.progressView.stop()
                    binding.progressView.visibility = View.GONE
                    binding.recyclerView.visibility = View.VISIBLE
                }
            }

        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun mediaCollectEvent(event: MediaCollectEvent) {
        // Only events of type 1 close the sheet; dismissAllowingStateLoss still closes it after
        // the state has been saved.
        if (event.type == 1) {
            dismissAllowingStateLoss()
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        (activity as SelectableProvider).let {
            (it.get() as AppComponent2.SubcomponentImpl).appComponent.run {
                // The activity must implement SelectableProvider and its get() must be
                // AppComponent2.SubcomponentImpl, or this throws ClassCastException. The factory
                // must be set before viewModel is first read.
                viewModelFactory = viewModelFactoryProvider.get()
            }
        }

    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The layout is inflated with no parent, so the root's XML layout params are not applied.
        val root = inflater.inflate(R.layout.choice_label_layout, null, false)
        val jdLoad: JDProgressView? = root.findViewById(R.id.jd_load)
        val labelCancel: TextView? = root.findViewById(R.id.label_cancel)
        val labelNext: TextView? = root.findViewById(R.id.label_next)
        val labelRecycleView: RecyclerView? = root.findViewById(R.id.label_recycleView)
        val labelTop: RelativeLayout? = root.findViewById(R.id.label_top)
        // The views are checked in order, and the first missing one throws with its name before
        // any binding exists.
        if (jdLoad == null) {
            throw NullPointerException("Missing required view with ID: ".plus("jdLoad"))
        }
        if (labelCancel == null) {
            throw NullPointerException("Missing required view with ID: ".plus("labelCancel"))
        }
        if (labelNext == null) {
            throw NullPointerException("Missing required view with ID: ".plus("labelNext"))
        }
        if (labelRecycleView == null) {
            throw NullPointerException("Missing required view with ID: ".plus("labelRecycleView"))
        }
        if (labelTop == null) {
            throw NullPointerException("Missing required view with ID: ".plus("labelTop"))
        }

        // The cast requires the layout root to be a ConstraintLayout, or this throws
        // ClassCastException.
        binding = ProgressListBinding(root as ConstraintLayout, jdLoad, labelCancel, labelNext, labelRecycleView, labelTop)
        return binding.rootView
    }

    override fun onDestroyView() {
        super.onDestroyView()
        EventBus.getDefault().unregister(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Paired with the unregister call in onDestroyView, so events arrive only while the view
        // exists.
        EventBus.getDefault().register(this)
        binding.progressView.start()
        // With isCancelable false, the back key cannot close the sheet either.
        isCancelable = false//禁止点边缘返回
        adapter.listener = this
        binding.recyclerView.apply {
            layoutManager =
                RecyclerViewNoBugLinearLayoutManager(this.context, LinearLayoutManager.VERTICAL, false)
            itemAnimator = null
            this.adapter = this@LabelChoiceFragment.adapter
            setHasFixedSize(true)
        }
        // Observing with viewLifecycleOwner stops updates once the view is destroyed.
        viewModel.labels.observe(viewLifecycleOwner) {
            updateList(this, it)
        }

        binding.emptyText.throttleClick {dismiss()}
        binding.errorText.throttleClick(action = CollectDialogAction(this))
        //加载标签数据

        viewModel.run {
            // With no arguments the view model keeps its current values; a missing URL becomes an
            // empty string and missing longs become 0.
            arguments?.let {
                //收藏链接
                keyword = it.getString("collect_clip_url") ?: ""
                //记录原始clip的qipuid
                startTime = it.getLong("original_qipu_id")
                //记录当前clip的qipuid
                endTime = it.getLong("qipu_id")
            }
        }
        // Runs in the view model's scope, so it is cancelled when the view model is cleared, not
        // when the view is destroyed.
        viewModel.viewModelScope.launch { LabelConfigLoader(viewModel).load() }
    }
    /**
     * 文本输入框
     */
    override fun onInputChanged(
        labelItem: LabelItem?,
        contentStr: String,
        hintString: String
    ) {
        currentLabel = labelItem
        val inputDialog = EditTextDialog(
            requireActivity(),
            object : EditTextDialog.EditTextDialogCallback {
                override fun onDismiss(original: String?, edited: String?) {
                    // currentLabel is read when the dialog closes, not when it opens; a null edit
                    // is posted as an empty string.
                    EventBus.getDefault().post(InputContent(edited ?: "", currentLabel))
                }

                override fun onTextChanged(value: String) {
                }
            },
            contentStr,
            20,
            hintString,
            true
        )
        inputDialog.show()
    }
    //i2: 0 选中，1 取消选中
    override fun onChoiceChanged(l1: LabelItem?, i1: Int, i2: Int) {
        viewModel.apply {
            // i2 of 0 selects. For example, if l1.id is 5 and i1 is 2, the config label whose id
            // is 5 gets a new child carrying the id of l1.children[2].
            if (i2 == 0) {
                labelConfig?.apply {
                    label_list?.let { list ->
                        list.forEach {
                            if (l1?.id == it.id) {
                                val chidlen = LabelChilden("", l1!!.children[i1].id, 1)
                                it.children.add(chidlen)
                            }

                        }
                    }
                }
            }
            // Only the first child with a matching id is removed; if there is none, index is -1
            // and nothing changes.
            if (i2 == 1) {//取消选中删除,type=1这里是取消选中
                labelConfig?.apply {
                    label_list?.let { list ->
                        list.forEach {
                            if (l1?.id == it.id) {
                                val id = l1!!.children[i1].id
                                val index = it.children.indexOfFirst { cId->
                                    cId.id== id
                                }
                                if (index>=0) {
                                    it.children.removeAt(index)
                                }
                            }
                        }
                    }
                }
            }
            with(binding.errorText) {
                // all() on an empty list is true, so a config with no labels enables errorText; a
                // null config or list yields null, which compares false.
                isEnabled = labelConfig?.label_list?.all {
                    it.children.size > 0
                } == true
            }
        }

    }

    /**
     * Sets desc on every child whose id matches, within the config label matching l1; if nothing
     * matches, nothing changes.
     */
    override fun onChildSelected(l1: LabelItem?, childen: Child, des: String) {
        viewModel.labelConfig?.apply {
            label_list?.let { list ->
                list.forEach {
                    if (l1?.id == it.id) {
                        it.children.forEach { cl ->
                            if (cl.id == childen.id) {
                                cl.desc = des
                            }
                        }
                    }

                }
            }
        }
    }
}
