/*
 * Shows a bottom-sheet dialog for picking episodes of a collection. It lays them out as a
 * six-column grid of episode numbers for special channels, or as a one-column list of titles for
 * collection channels. newInstance packs an EpisodeVO and any earlier selection into the
 * arguments. onViewCreated reads them, wires the header, starts the load through the view model
 * and observes the result. The selection lives in the adapter's selectedEpisodes set, which is
 * shared by item clicks, the pick-all box and the observer. Confirm sorts that set into list order
 * and passes it to ConfirmListener with an all-or-none flag.
 */
package app.search.advanced

import android.content.Context
import android.graphics.Typeface
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.CompoundButton
import androidx.lifecycle.viewModelScope

import androidx.core.content.ContextCompat
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

import app.fry.JDAppDelegate
import app.android.dipToPx
import app.editor.menu.ItemSpacingDecoration
import app.feed.share.StateLayout
import app.chat.net.LoadStatus
import app.oneclick.edit.SlideBottomSheetDialog
import app.clip.widget.GridSpacingDecoration
import app.settings.ViewModelFactory

import com.iqiyi.fry.quick.advance.vo.EpisodeItemVO
import com.iqiyi.fry.quick.advance.vo.EpisodeVO
import com.iqiyi.fry.quick.vo.RelationProductions
import com.iqiyi.fry.quick.widget.JDOKCheckedTextView
import com.iqiyi.jiandan.R
import com.iqiyi.jiandan.databinding.DialogAdvancedSearchEpisodeBinding

import javax.inject.Inject
import kotlinx.coroutines.launch

/**
 * 高级筛选弹层-选集数弹层
 */
/** Loads a collection's episodes through the repository and posts the result to episodeList. */
private fun EpisodeListViewModel.loadCollections(collectionId: Long) {
    // The load runs in viewModelScope, so it is tied to the view model's lifetime rather than to
    // the dialog's view.
    viewModelScope.launch {
        episodeListMutable.value = repository.listEpisodes(collectionId)
    }
}

/**
 * Must be created through newInstance, because onViewCreated throws when the EpisodeVO argument is
 * missing. The dialog itself acts as the pick-all box's checked listener.
 */
class AdvancedEpisodeDialog : SlideBottomSheetDialog(), CompoundButton.OnCheckedChangeListener {

    /**
     * Injected in onAttach, which comes before the viewModels delegate first reads it.
     */
    @Inject
    lateinit var viewModelFactory: ViewModelFactory
    /**
     * Assigned only in onViewCreated. The adapter and initHeader both read it, so neither may run
     * before that assignment.
     */
    private lateinit var episodeVO: EpisodeVO

    lateinit var binding: DialogAdvancedSearchEpisodeBinding
    private val viewModel: EpisodeListViewModel by viewModels { viewModelFactory }
    /**
     * When no listener is set, confirm only dismisses the dialog.
     */
    private var listener: ConfirmListener? = null
    /**
     * Lazy because episodeVO does not exist yet when the fragment is constructed.
     */
    private val adapter: EpisodeSelectAdapter by lazy {
        EpisodeSelectAdapter(
            episodeVO
        )
    }


    /*
    设置头部信息
     */
    private fun initHeader() {
        binding.episodeNameTv.text = "选集数：${episodeVO.title}"
        binding.stateLayout.pickAll.setOnCheckedChangeListener(this)
        // Refreshes the confirm button and checks pick-all exactly when every row is selected. The
        // box's listener is detached while it is set, so onCheckedChanged cannot clear or refill
        // the selection. For example, with 10 rows, deselecting one gives 9 ≠ 10, so the box
        // unchecks and keeps the other 9.
        adapter.selectedChangedListener = {
            updateSureButton(it)
            val pickAll = binding.stateLayout.pickAll
            pickAll.setOnCheckedChangeListener(null)
            pickAll.isChecked = adapter.getSelectedCount() == adapter.itemCount

            pickAll.setOnCheckedChangeListener(this@AdvancedEpisodeDialog)
        }

        binding.cancelBtn.setOnClickListener {
            dismiss()
        }

        binding.sureBtn.setOnClickListener {
            val listener = listener
            if (listener != null) {
                val selectedEpisodes =
                    adapter.selectedEpisodes.toMutableList()
                // selectedEpisodes keeps click order, so it is reordered by position in
                // currentList. Clicking 5 and then 2 yields [2, 5]. An item missing from the list
                // gets index -1 and sorts first.
                selectedEpisodes.sortWith { lhs, rhs -> adapter.compareEpisodes(lhs, rhs) }
                // 全部选中或一个都没选时视为全选
                val isAll =
                    adapter.selectedEpisodes.size == adapter.itemCount || adapter.selectedEpisodes.isEmpty()
                listener.onConfirm(episodeVO, selectedEpisodes, isAll)
            }
            dismiss()
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        JDAppDelegate.of(context).component().inject(this)
    }

    /**
     * Checking replaces the selection with every row currently in the list, and unchecking empties
     * it. Both cases redraw all rows and report the new count. Before the list loads, currentList
     * is empty, so checking selects nothing until the observer refills the set.
     */
    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        if (isChecked) {
            adapter.selectedEpisodes.clear()
            adapter.selectedEpisodes.addAll(adapter.currentList)
            adapter.notifyDataSetChanged()
            adapter.selectedChangedListener?.invoke(adapter.selectedEpisodes.size)
        } else {
            adapter.selectedEpisodes.clear()
            adapter.notifyDataSetChanged()
            adapter.selectedChangedListener?.invoke(adapter.selectedEpisodes.size)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToRoot is false because the fragment attaches the returned root itself.
        val binding = DialogAdvancedSearchEpisodeBinding.inflate(inflater, container, false)
        this.binding = binding
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A missing argument ends the dialog with an exception instead of showing an empty picker.
        episodeVO = arguments?.getParcelable<EpisodeVO>(EPISODE_NAME)
            ?: throw IllegalArgumentException("Episode must not be null")
        // Called after episodeVO is set, because it reads the title and creates the lazy adapter.
        initHeader()
        val episodeLayout = binding.stateLayout
        episodeLayout.setState(StateLayout.State.Loading.instance)
        val episodeRv = episodeLayout.episodeRv

        // If both flags are true, the linear manager set below replaces the grid, but both
        // decorations stay attached.
        if (episodeVO.isSpecialChannel) {
            episodeRv.layoutManager = GridLayoutManager(episodeRv.context, 6)
            episodeRv.addItemDecoration(GridSpacingDecoration(6, 13.dipToPx(), false))
        }

        if (episodeVO.isCollectionChannel) {
            episodeRv.layoutManager = LinearLayoutManager(episodeRv.context)
            episodeRv.addItemDecoration(ItemSpacingDecoration(0, 0, 0, 13))
        }

        episodeRv.adapter = adapter

        val selectedEpisodes = arguments?.getParcelableArrayList<EpisodeItemVO>(
            SELECTED_EPISODES
        )
        // Checking the box here fires onCheckedChanged, since initHeader already attached the
        // listener. With nothing loaded yet, this leaves the selection empty and the button
        // disabled until the list arrives.
        if (selectedEpisodes == null || selectedEpisodes.isEmpty()) {
            // 重置选集状态
            episodeLayout.pickAll.isChecked = true
        } else {
            // 更新选集状态
            adapter.selectedEpisodes.addAll(selectedEpisodes)
            updateSureButton(selectedEpisodes.size)
        }

        when {
            episodeVO.isSpecialChannel -> {
                // When collectionId is null, no load starts and the layout keeps showing Loading.
                episodeVO.collectionId?.toLong()?.let {
                    viewModel.loadCollections(it)
                }
            }
            episodeVO.isCollectionChannel -> {
                episodeVO.collectionId?.toLong()?.let {
                    viewModel.loadCollections(it)
                }
            }
            else -> {
                // Returns before registering the observer, so this dialog never loads or shows
                // episodes.
                episodeLayout.setState(StateLayout.State.Empty.instance)
                return
            }
        }

        viewModel.episodeList.observe(viewLifecycleOwner) {
            when (it.status) {
                LoadStatus.SUCCESS -> {
                    episodeLayout.setState(StateLayout.State.Content.instance)
                    val pageList = it.data
                    // If the earlier selection is as large as the loaded list, the box is checked.
                    // For example, 12 of 12 checks it. Checking fires onCheckedChanged, which
                    // copies the not-yet-submitted currentList, so the set is rebuilt from
                    // pageList just below.
                    if (pageList != null && pageList.size == adapter.getSelectedCount()) {
                        episodeLayout.pickAll.isChecked = true
                    }

                    if (episodeLayout.pickAll.isChecked) {
                        pageList?.also { list ->
                            adapter.selectedEpisodes.apply {
                                clear()
                                addAll(list)
                            }
                            updateSureButton(adapter.getSelectedCount())
                        }
                    }
                    // Submitted after the selection is final, so the rows bind with the right
                    // checked state.
                    adapter.submitList(it.data)
                }
                LoadStatus.EMPTY, LoadStatus.NO_MORE -> {
                    episodeLayout.setState(StateLayout.State.Empty.instance)
                }
                LoadStatus.ERROR -> {
                    episodeLayout.setState(StateLayout.State.Error.instance)
                }
                LoadStatus.LOADING -> {
                    episodeLayout.setState(StateLayout.State.Loading.instance)
                }
            }
        }
    }

    override fun onConfigureWindow(attr: WindowManager.LayoutParams, window: Window) {
        super.onConfigureWindow(attr, window)
        // Gives the sheet a fixed height of 302dp, whatever the number of items.
        attr.height = 302.dipToPx()
    }

    fun setConfirmListener(listener: ConfirmListener) {
        this.listener = listener
    }

    /**
     * Shows the episode's order number. The row is checked when any selected item has the same
     * qipuId, so matching does not depend on object equality.
     */
    private open class EpisodeViewHolder(view: JDOKCheckedTextView) :
        RecyclerView.ViewHolder(view) {
        open fun bindItem(
            item: EpisodeItemVO,
            selectedEpisode: Set<EpisodeItemVO>
        ) {
            val textView = itemView as JDOKCheckedTextView
            val qipuId = item.qipuId
            textView.text = item.order.toString()
            textView.isChecked = selectedEpisode.any {
                it.qipuId == qipuId
            }
        }
    }

    /**
     * Same matching as its parent, but shows the item's title for the list layout.
     */
    private class TagViewHolder(view: JDOKCheckedTextView) :
        EpisodeViewHolder(view) {
        override fun bindItem(
            item: EpisodeItemVO,
            selectedEpisode: Set<EpisodeItemVO>
        ) {
            val qipuId = item.qipuId
            val textView = itemView as JDOKCheckedTextView
            textView.text = item.title
            textView.isChecked = selectedEpisode.any {
                it.qipuId == qipuId
            }
        }
    }

    private class EpisodeSelectAdapter(private val episodeVO: EpisodeVO) :
        ListAdapter<EpisodeItemVO, EpisodeViewHolder>(
            EpisodeItemVO.DIFF_CALLBACK
        ) {
        var selectedChangedListener: ((Int) -> Unit)? = null
        /**
         * Insertion order follows clicks and seeding. add relies on EpisodeItemVO equality, while
         * removal in onItemClick matches on qipuId.
         */
        var selectedEpisodes = LinkedHashSet<EpisodeItemVO>()

        /**
         * Type 0 is a numbered square and type 1 is a full-width title row. Any other channel
         * falls back to 0.
         */
        override fun getItemViewType(position: Int): Int {
            return if (episodeVO.isSpecialChannel) {
                0
            } else if (episodeVO.isCollectionChannel) {
                1
            } else {
                0
            }
        }

        fun compareEpisodes(lhs: EpisodeItemVO, rhs: EpisodeItemVO): Int {
            val listCurrent = currentList
            // Compares positions in the current list, not episode fields, so the order matches
            // what the user sees.
            return listCurrent.indexOf(lhs).compareTo(listCurrent.indexOf(rhs))
        }

        override fun onBindViewHolder(holder: EpisodeViewHolder, position: Int) {
            val item = currentList[position]
            holder.bindItem(item, selectedEpisodes)
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): EpisodeViewHolder {
            return when (viewType) {
                0 -> EpisodeViewHolder(createItemView(parent, viewType))
                1 -> TagViewHolder(createItemView(parent, viewType))
                else -> throw UnsupportedOperationException("")
            }.apply {
                // The listener is attached once per holder and reads adapterPosition at click
                // time, so it stays correct after the holder is recycled.
                itemView.setOnClickListener {
                    onItemClick(this, it)
                }
            }
        }

        private fun createItemView(parent: ViewGroup, viewType: Int): JDOKCheckedTextView {
            return JDOKCheckedTextView(parent.context).apply {
                setTextColor(ContextCompat.getColor(parent.context, R.color.white))
                setBackgroundResource(R.drawable.bg_search_criteria_by_tags)
                setSingleLine()
                maxLines = 1
                ellipsize = TextUtils.TruncateAt.END

                // Type 0 is a bold, centred 45×45dp cell at 15sp. Type 1 spans the width at 45dp
                // tall, uses 12sp text and 20dp side padding, and is start-aligned.
                when (viewType) {
                    0 -> {
                        textSize = 15f
                        setTypeface(null, Typeface.BOLD)

                        layoutParams =
                            RecyclerView.LayoutParams(45.dipToPx(), 45.dipToPx())
                        textAlignment = View.TEXT_ALIGNMENT_GRAVITY
                        gravity = Gravity.CENTER
                    }
                    else -> {
                        textSize = 12f

                        layoutParams = RecyclerView.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            45.dipToPx()
                        )
                        setPadding(20.dipToPx(), 0, 20.dipToPx(), 0)
                        textAlignment = View.TEXT_ALIGNMENT_GRAVITY
                        gravity = Gravity.START or Gravity.CENTER_VERTICAL
                    }
                }
            }
        }

        private fun onItemClick(holder: EpisodeViewHolder, view: View) {
            // The view's checked state after the click decides the action: add this item, or
            // remove every entry with its qipuId.
            val selected = (view as JDOKCheckedTextView).isChecked
            if (selected) {
                // 选中状态
                selectedEpisodes.add(getItem(holder.adapterPosition))
            } else {
                // 非选中状态
                selectedEpisodes.removeAll {
                    it.qipuId == currentList[holder.adapterPosition].qipuId
                }
            }

            // Reports the new size so the dialog can update the button and the pick-all box.
            selectedChangedListener?.invoke(selectedEpisodes.size)
        }

        fun getSelectedCount(): Int {
            return selectedEpisodes.size
        }
    }

    private fun updateSureButton(selectedCount: Int) {
        // Returns quietly when called before onCreateView has set binding.
        if (!::binding.isInitialized) {
            return
        }
        // A count of 3 enables the button with the label "确认(3)". Zero disables it and restores
        // the default label.
        if (selectedCount > 0) {
            binding.sureBtn.isEnabled = true
            binding.sureBtn.text = String.format("确认(%d)", selectedCount)
        } else {
            binding.sureBtn.isEnabled = false
            binding.sureBtn.setText(R.string.sure)
        }
    }

    /**
     * Receives the selection in list order. isAll is true when either every row or no row is
     * selected.
     */
    interface ConfirmListener {
        fun onConfirm(
            episode: EpisodeVO,
            selectedEpisodes: List<EpisodeItemVO>,
            isAll: Boolean
        )
    }

    companion object {
        /**
         * Converts the production into an EpisodeVO. A null selection leaves the key out, which
         * onViewCreated reads as "pick all".
         */
        fun newInstance(
            episode: RelationProductions,
            selectedEpisodes: List<EpisodeItemVO>?
        ): AdvancedEpisodeDialog {
            val dialog = AdvancedEpisodeDialog()
            val bundle = Bundle().apply {
                putParcelable(
                    EPISODE_NAME,
                    EpisodeVO.fromRelationProductions(episode)
                )

                if (selectedEpisodes != null) {
                    putParcelableArrayList(
                        SELECTED_EPISODES,
                        ArrayList(selectedEpisodes)
                    )
                }
            }
            dialog.arguments = bundle
            return dialog
        }

        private const val EPISODE_NAME =
            "com.iqiyi.fry.quick.advance.JDOKAdvancedEpisodeDialog.EPISODE_NAME"
        private const val SELECTED_EPISODES =
            "com.iqiyi.fry.quick.advance.JDOKAdvancedEpisodeDialog.SELECTED_EPISODES"
    }
}
