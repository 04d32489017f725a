package com.iqiyi.fry.mediapicker.internal.ui.select.mylibrary

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.widget.Toast
import androidx.activity.viewModels
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import app.di.AppComponent2
import app.feed.share.BaseActivity
import app.fry.JDAppDelegate
import app.media.model.Selectable
import app.media.source.SelectableProvider
import app.medialibrary.viewmodel.MediaLibrariesManagementViewModel
import app.mylibrary.select.LibraryTabSelectListener
import app.mylibrary.select.MediaItemSelectListener
import app.mylibrary.select.MediaLibraryFragment
import app.settings.ViewModelFactory
import app.ui.binding.MediaPickerPagerBinding
import com.google.android.material.tabs.TabLayoutMediator
import com.iqiyi.fry.mediapicker.internal.entity.Item
import com.iqiyi.fry.mediapicker.internal.ui.select.MediaPickerSelectBottomView
import com.iqiyi.fry.mediapicker.internal.ui.select.mylibrary.data.model.LibraryDescVO
import com.iqiyi.fry.mediapicker.internal.ui.select.mylibrary.data.model.MediaLibraryManagementRequestData
import com.iqiyi.jiandan.R
import r.l.h.h0.u.c.c.picker.ItemSelector

/**
 * 素材库管理: one MediaLibraryFragment page per media library, opened for a result by the media
 * picker's library lists with a MediaLibraryManagementRequestData. The picked media live in the
 * view model; leaving hands them back under selected_medias_key (RESULT_OK from the bottom bar's
 * next button when the picker picks for a result, RESULT_CANCELED otherwise and from close or back).
 */
class MediaLibraryManagementActivity : BaseActivity(), ItemSelector, SelectableProvider {

    lateinit var binding: MediaPickerPagerBinding
    lateinit var viewModelFactory: ViewModelFactory
    private lateinit var component: Selectable

    val viewModel: MediaLibrariesManagementViewModel by viewModels { viewModelFactory }

    private val libraries = ArrayList<LibraryDescVO>()
    private var requestData: MediaLibraryManagementRequestData? = null

    private val pageAdapter by lazy {
        object : FragmentStateAdapter(this) {
            override fun getItemCount(): Int = libraries.size

            override fun createFragment(position: Int): Fragment = MediaLibraryFragment().apply {
                arguments = Bundle().apply {
                    putParcelable("library_key", libraries[position])
                    putBoolean("pick_for_result", requestData?.requestForResult ?: false)
                }
            }
        }
    }

    override fun get(): Selectable = component

    override fun onCreate(savedInstanceState: Bundle?) {
        // The pages inject from this component, so it exists before super.onCreate restores them.
        component = JDAppDelegate.getInstance(this).lazyService.mediaPickerComponentFactory().create()
        viewModelFactory = (component as AppComponent2.SubcomponentImpl).appComponent.viewModelFactoryProvider.get()
        super.onCreate(savedInstanceState)
        val root = layoutInflater.inflate(R.layout.activity_media_library_management, null) as ConstraintLayout
        binding = MediaPickerPagerBinding(
            root, root.findViewById(R.id.headerLayout), root.findViewById(R.id.selectBottomView),
            root.findViewById(R.id.tabLayout), root.findViewById(R.id.closeImage),
            root.findViewById(R.id.titleText), root.findViewById(R.id.addStickerBottomView),
            root.findViewById(R.id.viewPager)
        )
        setContentView(root)

        val request = intent.getParcelableExtra<MediaLibraryManagementRequestData>("MEDIA_LIBRARIES_MANAGEMENT_REQUEST_KEY")
        requestData = request
        if (request != null) {
            viewModel.requestData = request
            // The picker's current selection comes along and is shown in the bottom bar.
            if (savedInstanceState == null) {
                request.selectedMedias?.forEach {
                    viewModel.selectedItems.add(it)
                    binding.selectBottomView.addItem(it)
                }
            } else {
                viewModel.selectedItems.forEach { binding.selectBottomView.addItem(it) }
            }
        }

        binding.viewPager.adapter = pageAdapter
        TabLayoutMediator(binding.tabLayout, binding.viewPager) { tab, position ->
            tab.text = libraries[position].libraryName
        }.attach()
        binding.tabLayout.addOnTabSelectedListener(LibraryTabSelectListener(this))
        binding.closeImage.setOnClickListener { close() }
        binding.addStickerBottomView.setOnStickerClickLinstener(MediaItemSelectListener(this))
        binding.selectBottomView.setOnBottomClickListener(object : MediaPickerSelectBottomView.OnBottomClickListener {
            override fun onNextClick() {
                // A picker that picks for a result closes with the picks; any other takes them into
                // its own selection (MyLibraryFragment2's restore) and goes on to the editor from there.
                finishWithSelection(if (requestData?.requestForResult == true) Activity.RESULT_OK else Activity.RESULT_CANCELED)
            }

            override fun onItemRemoved(item: Item, position: Int) {
                unselect(item)
            }
        })

        viewModel.errorMessage.observe(this) {
            if (!it.isNullOrEmpty()) Toast.makeText(this, it, Toast.LENGTH_SHORT).show()
        }
        viewModel.librariesEvent.observe(this) { showLibraries(it) }
        val single = request?.selectedLibrary
        if (request?.showSingleLibrary == true && single != null) {
            showLibraries(listOf(single))
        } else {
            viewModel.fetchLibraryList()
        }
    }

    /** Replaces the pages and opens the requested library's page, the first one otherwise. */
    private fun showLibraries(list: List<LibraryDescVO>) {
        libraries.clear()
        libraries.addAll(list)
        pageAdapter.notifyDataSetChanged()
        val wanted = requestData?.selectedLibrary?.libraryId
        val index = libraries.indexOfFirst { it.libraryId == wanted }.coerceAtLeast(0)
        if (libraries.isNotEmpty()) {
            binding.viewPager.setCurrentItem(index, false)
            binding.titleText.text = libraries[index].libraryName
        }
    }

    private fun finishWithSelection(resultCode: Int) {
        val data = Intent()
        data.putParcelableArrayListExtra("com.iqiyi.fry.mediapicker.common.selected_medias_key", ArrayList(selectedItems))
        setResult(resultCode, data)
        finish()
    }

    override fun onBackPressed() {
        close()
    }

    // The selection, kept by the view model.

    override val selectedItems: ArrayList<Item>
        get() = viewModel.selectedItems

    /** A tapped material (the library page's tick, the bottom bar's row) is added unless held. */
    override fun select(item: Item) {
        isDisabled(item)
    }

    override fun unselect(item: Item) {
        val index = viewModel.indexOfItem(item)
        if (index >= 0) {
            viewModel.removeItem(item)
            // The bottom bar shows the picks, not the materials ticked for 素材管理 (online mode).
            if (!viewModel.isOnlineMode()) binding.selectBottomView.removeItem(index)
        }
        viewModel.refreshSelection()
    }

    override fun indexOf(item: Item): Int = viewModel.indexOfItem(item)

    override fun isEnabled(item: Item): Boolean = viewModel.containsItem(item)

    /** Adds an item not yet held and says whether it was added. */
    override fun isDisabled(item: Item): Boolean {
        if (viewModel.containsItem(item)) return false
        viewModel.addItem(item)
        if (!viewModel.isOnlineMode()) binding.selectBottomView.addItem(item)
        viewModel.refreshSelection()
        return true
    }

    override fun canSelect(item: Item): Boolean = viewModel.isItemSelected(item)

    override fun isFull(): Boolean = false

    override fun isTempleteItem(item: Item): Boolean = false

    override fun getSize(): Long = 0L

    override val totalSize: Long
        get() = 0L

    override fun hasSelection(): Boolean = selectedItems.isNotEmpty()

    override fun hasNext(): Boolean = false

    override fun clear() {
        selectedItems.clear()
        viewModel.refreshSelection()
    }

    override fun refresh() {
        viewModel.refreshSelection()
    }

    override fun notifyChanged() {
        viewModel.refreshSelection()
    }

    override fun close() {
        finishWithSelection(Activity.RESULT_CANCELED)
    }
}
