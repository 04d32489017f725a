/*
 * Bottom sheet that lists the view model's libraries for one material and lets the user pick one
 * or create a new one. Factory packs the title, ids, types and label config into the arguments,
 * which onCreate and onViewCreated read back. onAttach must set the view model factory before
 * onCreate first touches viewModel. The view model's libraries and selected data fill the adapter,
 * and its loading value either closes the sheet or shows a toast.
 */
package app.collect.ui.library

import app.di.AppComponent2
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import app.feed.share.SafeDialogFragment
import app.feed.share.ShareBottomSheetBase
import app.library.adapter.LibraryDescAdapter
import app.medialibrary.viewmodel.MaterialLibrariesViewModel
import app.medialibrary.viewmodel.create
import app.medialibrary.viewmodel.media
import app.settings.ViewModelFactory
import app.ui.binding.MediaImporterPanelBinding
import app.android.setThrottledClickListener
import app.android.showToast
import app.media.source.SelectableProvider
import com.iqiyi.fry.mediapicker.internal.ui.select.model.LabelConfigData

class CollectLibraryDialog : ShareBottomSheetBase() {

    @JvmField
    val adapter = LibraryDescAdapter()

    /**
     * Created lazily. The factory lambda reads the lateinit viewModelFactory, so any access before
     * onAttach throws.
     */
    val viewModel: MaterialLibrariesViewModel by viewModels { viewModelFactory }

    private lateinit var viewModelFactory: ViewModelFactory

    @JvmField
    var materialId = ""

    @JvmField
    var fromLibId = ""

    private lateinit var mViewBinding: MediaImporterPanelBinding

    /**
     * Holds the create-library editor while it is open. Its confirm and cancel callbacks both set
     * it back to null.
     */
    private var activeDialog: SafeDialogFragment? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Host activity must implement SelectableProvider, or this cast throws.
        viewModelFactory = ((activity as SelectableProvider).get() as AppComponent2.SubcomponentImpl).viewModelFactoryProvider.get()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.getString("collect_lib_title_key", "")

        materialId = arguments?.getString("collect_lib_media_id", "") ?: ""
        fromLibId = arguments?.getString("collect_from_lib_id", "") ?: ""
        // collect_from_type falls back to 0 when the arguments or the key are missing.
        viewModel.page = arguments?.getInt("collect_from_type", 0) ?: 0
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        mViewBinding = MediaImporterPanelBinding.inflate(inflater)
        return mViewBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        arguments?.let {
            viewModel.selectedLabel = it.getParcelable("collect_label_config")
        }
        // Back and outside taps do nothing, so the sheet closes only through the cancel button or
        // a true loading value.
        isCancelable = false
        mViewBinding.confirm.isEnabled = true
        adapter.selectionListener = EmptyCallback()
        // The cancel label changes only when backType is 1. Factory's default of 0 keeps the
        // layout's own text.
        if (arguments?.getInt("collect_back_type") == 1) {
            mViewBinding.cancel.text = "上一步"
        }
        mViewBinding.libraryList.apply {
            adapter = this@CollectLibraryDialog.adapter
            layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        }
        arguments?.getString("collect_lib_title_key")?.let {
            mViewBinding.title.text = it
        }
        mViewBinding.cancel.setOnClickListener {
            dismissAllowingStateLoss()
        }
        // The confirm handler runs through the 1500 throttle, so repeated taps do not all reach
        // FavoriteClickHandler.
        mViewBinding.confirm.setThrottledClickListener(1500, FavoriteClickHandler(this))

        mViewBinding.createNewLibraryBtn.setOnClickListener {
            val dialog = MediaLibraryEditorDialog.Companion(null).newInstance(null, null)
            dialog.onConfirm = { name, selected, intro, imagePath, isPublish ->
                val type = if (isPublish) 0 else 2
                if (selected) {
                    viewModel.create(
                        cover = imagePath,
                        intro = intro?.trim(),
                        name = name.trim(),
                        packageType = type
                    )
                }
                activeDialog = null
            }
            dialog.cancelCallback = {
                activeDialog = null
            }
            activeDialog = dialog
            dialog.show(childFragmentManager, "CreateNewLibraryDialog")
        }
        // Replaces all rows. The selection listener learns whether any library already has this
        // material favorited.
        viewModel.libraries.observe(viewLifecycleOwner) {
            adapter.items.clear()
            adapter.items.addAll(it)
            adapter.selectionListener?.onSelectionChanged(it.any { it1 -> it1.materialFavorited })
            adapter.notifyDataSetChanged()
        }
        // Adds a selected item to the end of the current rows without clearing them.
        viewModel.selected.observe(viewLifecycleOwner) {
            adapter.items.add(it)
            adapter.notifyDataSetChanged()
        }

        // true closes the sheet and false shows a toast. Either way, the sheet stays until this
        // value or cancel fires.
        viewModel.loading.observe(viewLifecycleOwner) {
            if (it) {
                dismissAllowingStateLoss()
            } else {
                showToast("操作失败")
            }
        }

        // materialId is an empty string when no collect_lib_media_id argument was given.
        viewModel.media(materialId)
    }

    /**
     * For example, newInstance("t", "m1", "L2") stores fromType 0, backType 0 and a null label
     * config.
     */
    companion object Factory {
        fun newInstance(
            title: String,
            id: String,
            fromLibid: String,
            fromType: Int = 0,
            backType: Int = 0,
            labelConfig: LabelConfigData? = null
        ): CollectLibraryDialog {
            return CollectLibraryDialog().apply {
                arguments = Bundle().apply {
                    putString("collect_lib_title_key", title)
                    putString("collect_lib_media_id", id)
                    putString("collect_from_lib_id", fromLibid)
                    putInt("collect_from_type", fromType)
                    putInt("collect_back_type", backType)
                    putParcelable("collect_label_config", labelConfig)
                }
            }
        }
    }
}
