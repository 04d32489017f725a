/*
 * A bottom-sheet dialog that lists film modes, lets the user highlight one, and hands that item to
 * the caller's callback only when confirm is tapped. create stores the list, callback and keyword
 * on a new instance and sends a block-show report. onActivityCreated then sizes the window and
 * fills a FilmModeAdapter with the list. The adapter owns the selection: a tap reports the mode,
 * moves the selected flag to the tapped item and passes it back, and the dialog keeps it in
 * selectedItem. Confirm runs the stored callback on that item, if there is one, and dismisses;
 * cancel only dismisses.
 */
package app.oneclick.edit

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.Toast
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.analytics.PingbackReporter
import app.android.dipToPx
import app.editor.menu.BaseListAdapter
import app.editor.menu.BindingViewHolder
import app.feed.share.SafeDialogFragment
import app.ui.binding.FilmModeItemBinding
import app.ui.binding.ListBinding
import common.view.ViewUtils2
import com.iqiyi.jiandan.R

class FilmModeDialog : SafeDialogFragment() {
    /**
     * Last item the adapter passed back; it stays null until a pickable row is tapped, so confirm
     * then only closes.
     */
    private var selectedItem: FilmModeItem? = null
    private lateinit var binding: ListBinding
    /**
     * Set only by create; as lateinit, reading it before that throws.
     */
    private lateinit var list: ArrayList<FilmModeItem>
    private lateinit var mFilmModeDialogClick: (FilmModeItem) -> Unit
    private var keyword: String? = null

    data class FilmModeItem(
        val string: String, val int: Int, val mixType: Int,
        var selected: Boolean = false
        , var clickAble: Boolean = true
    ) {
        /**
         * selected becomes true only when type equals the decimal text of mixType, e.g. "2" for
         * mixType 2; any other string, such as "02", clears it.
         */
        fun updateSelected(type: String) {
            this.selected = type == mixType.toString()
        }
    }

    class FilmModeAdapter(private val click: (item: FilmModeItem) -> Unit,
                          private val keyword: String?=null) : BaseListAdapter<FilmModeItem, RecyclerView.ViewHolder>() {

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            // Finds the binding's static inflate by name and calls it with attachToParent false,
            // so RecyclerView, not this call, attaches the row.
            val holder = FilmModeItemBinding::class.java
                .getMethod(
                    "inflate",
                    LayoutInflater::class.java,
                    ViewGroup::class.java,
                    Boolean::class.java
                )
                .invoke(null, ViewUtils2.getInflater(parent), parent, false) as FilmModeItemBinding

            return BindingViewHolder(holder).apply {
                // One listener per holder; it reads the item from the tag set in onBindViewHolder,
                // so it follows the row through recycling.
                binding.root.setOnClickListener(::onItemClicked)
            }
        }

        private fun onItemClicked(view: View) {
            val item = view.getTag(R.id.bind_item) as FilmModeItem
            // mixType 3, 2 and 1 send the labels gather, interweave and samescreen, and other
            // types send nothing. This runs before the clickAble check, so taps on dimmed rows are
            // reported too.
            when (item.mixType) {
                3 -> {
                    PingbackReporter.sendBlockShow("starsworks",
                            "promode",
                            "0",
                            "gather",
                            keyword = keyword
                    )
                }
                2 -> {
                    PingbackReporter.sendBlockShow("starsworks",
                            "promode",
                            "0",
                            "interweave",
                            keyword = keyword
                    )
                }
                1 -> {
                    PingbackReporter.sendBlockShow(
                            "starsworks",
                            "promode",
                            "0", "samescreen", keyword = keyword
                    )
                }
            }
            // A row with clickAble false only shows a short toast and leaves both the selection
            // and the callback untouched.
            if (!item.clickAble) {
                Toast.makeText(view.context, "没有可用的同框作品", Toast.LENGTH_SHORT).show()
                return
            }
            // Clearing every flag first keeps at most one item selected, and notifyDataSetChanged
            // redraws all rows so the old highlight disappears.
            items.forEach {
                it.selected = false
            }
            item.selected = true
            notifyDataSetChanged()
            click.invoke(item)
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val bindingHolder = holder as BindingViewHolder<FilmModeItemBinding>
            val item = items[position]
            // Rows that can't be picked are drawn at 0.6 alpha.
            bindingHolder.itemView.alpha = if (item.clickAble) 1.0f else 0.6f
            bindingHolder.binding.apply {
                textChoice.text = item.string
                modeImage.setImageResource(item.int)

                bindingHolder.itemView.setTag(R.id.bind_item, item)
                // Background 0 removes a highlight that a recycled view may still carry.
                modeImage.setBackgroundResource(
                    if (item.selected) R.drawable.bg_hash_tag_selected else 0
                )
            }
        }
    }

    companion object Factory {
        fun create(
            list: ArrayList<FilmModeItem>,
            click: (item: FilmModeItem) -> Unit,
            keyword: String? = null,
        ): FilmModeDialog {
            // The report goes out once for each create call, whether or not the dialog is ever
            // shown.
            return FilmModeDialog().apply {
                this.mFilmModeDialogClick = click
                this.list = list
                this.keyword = keyword
                PingbackReporter.sendBlockShow(
                    "starsworks",
                    "block",
                    "0", "promode", keyword = keyword
                )
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // DialogFragment reads the style when it builds the dialog, so it must be set here and not
        // later.
        setStyle(STYLE_NO_TITLE, R.style.ActionSheet)
        // The modes and the callback are held only by the instance create made; one the system
        // recreates has neither, so it goes, and its page shows a new one on the next tap.
        if (savedInstanceState != null) dismissAllowingStateLoss()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = ListBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Full width, 476 dp tall and pinned to the bottom; attributes is assigned again so the
        // window applies the changes.
        dialog?.window?.apply {
            val attr = attributes
            attr.width = WindowManager.LayoutParams.MATCH_PARENT
            attr.height = dipToPx(476)
            attr.gravity = Gravity.BOTTOM
            attributes = attr
        }
        binding.cancel.setOnClickListener(::onCancelClick)
        binding.sureBtn.setOnClickListener(::onConfirmClick)

        binding.recyclerView.run {
            layoutManager = LinearLayoutManager(context)
            // This callback only records the tap; the caller's callback runs on confirm.
            val filmModeAdapter = FilmModeAdapter({
                selectedItem = it
            }, keyword = keyword )
            filmModeAdapter.addAll(list, true)
            adapter = filmModeAdapter
        }
    }

    private fun onCancelClick(view: View) = dismiss()
    private fun onConfirmClick(view: View) {
        // run passes selectedItem as the callback's argument; if nothing was picked, confirm only
        // dismisses.
        selectedItem?.run(mFilmModeDialogClick)
        dismiss()
    }
}
