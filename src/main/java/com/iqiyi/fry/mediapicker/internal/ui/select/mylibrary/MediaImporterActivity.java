/*
 * Lets the user pick media items and returns them, with the ids of the target libraries, as the
 * activity result. The launching intent's request sets importMode: 0 gives separate video and
 * image tabs with no bottom tray, and any other value gives one mixed tab plus a bottom tray that
 * mirrors the selection. The selected items and library ids live in
 * MediaLibrariesManagementViewModel, and the picker interfaces read and change that state. The
 * view model is lazy and depends on the factory assigned in onCreate, so it may only be reached
 * after that assignment. When no library description arrives, pressing import first opens a
 * library picker dialog, and its answer comes back through the view model's selectedIdsEvent.
 */
package com.iqiyi.fry.mediapicker.internal.ui.select.mylibrary;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.ViewModelLazy;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.iqiyi.fry.mediapicker.internal.entity.Item;
import com.iqiyi.fry.mediapicker.internal.ui.select.MediaPickerSelectBottomItemView;
import com.iqiyi.fry.mediapicker.internal.ui.select.MediaPickerSelectBottomView;
import com.iqiyi.fry.mediapicker.internal.ui.select.model.SearchBody;
import com.iqiyi.fry.mediapicker.internal.ui.select.mylibrary.data.model.ImportData;
import com.iqiyi.fry.mediapicker.internal.ui.select.mylibrary.data.model.LibraryDescVO;
import com.iqiyi.fry.mediapicker.internal.ui.select.mylibrary.data.model.MediaImportRequestData;
import com.iqiyi.fry.mediapicker.search.data.MediaSearchResultReqData;
import com.iqiyi.jiandan.R;

import java.util.ArrayList;
import java.util.List;

import kotlin.Lazy;
import kotlin.jvm.internal.Reflection;
import kotlin.collections.CollectionsKt;
import kotlin.text.StringsKt;

import androidx.lifecycle.ViewModelKt;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.fry.JDAppDelegate;
import app.feed.share.BaseActivity;
import app.feed.share.SafeDialogFragment;
import app.di.AppComponent2.SubcomponentFactoryImpl;
import app.di.AppComponent2.SubcomponentImpl;
import app.settings.ViewModelFactory;
import app.media.model.Selectable;
import app.media.source.SelectableProvider;
import media.picker.search.SearchResultFragment;
import media.picker.data.MediaPickerTabVO;
import app.mediapicker.select.SubjectPagerAdapter;
import app.search.material.DataChangeEvent;
import app.search.material.IntPair;
import app.mylibrary.select.ImportIdListHandler;
import app.collect.ui.library.LibraryPickerDialog;
import app.medialibrary.viewmodel.GetAllMediaIdsCoroutineKt;
import app.medialibrary.viewmodel.MediaLibrariesManagementViewModel;
import r.l.h.h0.u.c.c.picker.ItemSelector;
import app.ui.binding.MediaPickerTabsBinding;

public final class MediaImporterActivity
    extends BaseActivity
    implements ItemSelector, SelectableProvider, MediaPickerSelectBottomView.OnBottomClickListener, MediaPickerSelectBottomItemView.OnCloseListener
{
    /**
     * Holds the tab descriptors built in onCreate and feeds the ViewPager2.
     */
    public SubjectPagerAdapter pageAdapter;
    public MediaPickerTabsBinding viewBinding;
    /**
     * Nothing is created until the first getValue call, and the factory supplier reads
     * viewModelFactory at that moment. Any getViewModel call before onCreate assigns the factory
     * would use a null factory.
     */
    public final Lazy<MediaLibrariesManagementViewModel> viewModelLazy;
    public ViewModelFactory viewModelFactory;
    public Selectable mediaPickerComponent;
    public LibraryDescVO libraryDesc;
    /**
     * Stays -1 when the launching intent has no import request, which falls into the mixed
     * single-tab mode, just like any value other than 0.
     */
    public int importMode;
    
    public MediaImporterActivity() {
        super();
        // View model kept in this activity's store and built by the injected factory
        this.viewModelLazy = new ViewModelLazy<>(Reflection.getOrCreateKotlinClass(MediaLibrariesManagementViewModel.class), () -> getViewModelStore(), () -> viewModelFactory);
        this.importMode = -1;
    }
    
    /**
     * Picks the tab label from the mode and page position. In split mode position 0 shows videos,
     * 1 shows images and anything else select_blank. In mixed mode every position shows mix_clip.
     */
    public static final void configureTab(final MediaImporterActivity activity, final TabLayout.Tab tab, final int position) {
        tab.setText(activity.isSplitTabMode() ? ((position != 0) ? ((position != 1) ? R.string.select_blank : R.string.images) : R.string.videos) : R.string.mix_clip);
    }
    
    public static final MediaLibrariesManagementViewModel accessViewModel(final MediaImporterActivity activity) {
        return activity.getViewModel();
    }
    
    public final MediaLibrariesManagementViewModel getViewModel() {
        return this.viewModelLazy.getValue();
    }
    
    /**
     * Result code 0 is RESULT_CANCELED and carries no data intent.
     */
    public static final void onCloseClicked(final MediaImporterActivity activity, final View view) {
        activity.setResult(0);
        activity.finish();
    }
    
    public static final void onImportClicked(final MediaImporterActivity activity, final View view) {
        activity.showEditPanelOrFinish();
    }
    
    /**
     * Replaces, rather than merges, the library ids with the confirmed list, so a preset id added
     * in onCreate does not survive unless the list contains it. It then finishes with the result.
     */
    public static final void onSelectionConfirmed(final MediaImporterActivity activity, final List list) {
        activity.getViewModel().selectedLibraryIds.clear();
        activity.getViewModel().selectedLibraryIds.addAll(list);
        activity.returnSelectedResult();
    }
    
    /**
     * Packs the view model's current item list and library id list into one ImportData under the
     * "media_import_media_items" key. Result code -1 is RESULT_OK. setResult must come before
     * finish for the caller to receive it.
     */
    public final void returnSelectedResult() {
        final Intent intent = new Intent();
        intent.putExtra("media_import_media_items", new ImportData(this.getViewModel().selectedItems, this.getViewModel().selectedLibraryIds));
        this.setResult(-1, intent);
        this.finish();
    }
    
    /**
     * Toggles the import button and dims the three library labels together. 0x66 alpha is 102 of
     * 255, about 40% opaque white, against fully opaque white when enabled.
     */
    public final void setSelectButtonsEnabled(final boolean enabled) {
        this.viewBinding.importToBtn.setClickable(enabled);
        this.viewBinding.importToBtn.setEnabled(enabled);
        int color;
        if (enabled) {
            color = Color.parseColor("#FFFFFFFF");
        }
        else {
            color = Color.parseColor("#66FFFFFF");
        }
        this.viewBinding.mediaLibraryName.setTextColor(color);
        this.viewBinding.libraryDesc1.setTextColor(color);
        this.viewBinding.libraryDesc2.setTextColor(color);
    }
    
    @Override
    public boolean canSelect(final Item item) {
        return this.getViewModel().isItemSelected(item);
    }
    
    @Override
    public void clear() {
        // Only posts a DataChangeEvent on the default EventBus and leaves the view model's item
        // list unchanged here.
        EventBus.getDefault().post(new DataChangeEvent(0, 1));
    }
    
    @Override
    public Selectable get() {
        return this.mediaPickerComponent;
    }
    
    @Override
    public ArrayList<Item> getSelectedItems() {
        return this.getViewModel().selectedItems;
    }
    
    /**
     * The size and selection-state queries return fixed values; the real count lives in the view
     * model's selectedItems list.
     */
    @Override
    public long getSize() {
        return 0L;
    }
    
    @Override
    public long getTotalSize() {
        return 0L;
    }
    
    @Override
    public boolean hasSelection() {
        return false;
    }
    
    /**
     * Adds the item when it is not yet held. If the item is present, it returns false and changes
     * nothing. Otherwise it enables the buttons when the list was empty, adds the item to the
     * bottom tray in mixed mode, stores it in the view model and returns true. For example, with
     * an empty list, item A enables the buttons and is added, and a second call with A returns
     * false.
     */
    @Override
    public boolean isDisabled(final Item item) {
        if (this.getViewModel().containsItem(item)) {
            return false;
        }
        if (this.getViewModel().selectedItems.size() == 0) {
            this.setSelectButtonsEnabled(true);
        }
        if (!this.isSplitTabMode()) {
            this.viewBinding.bottomView.addItem(item);
        }
        this.getViewModel().addItem(item);
        return true;
    }
    
    @Override
    public boolean isEnabled(final Item item) {
        return this.getViewModel().containsItem(item);
    }
    
    @Override
    public boolean isFull() {
        return true;
    }
    
    public boolean isLimited() {
        return false;
    }
    
    @Override
    public boolean isSelected(final Item item) {
        return false;
    }
    
    public final boolean isSplitTabMode() {
        return this.importMode == 0;
    }
    
    @Override
    public int indexOf(final Item item) {
        return this.getViewModel().indexOfItem(item);
    }
    
    @Override
    public void notifyChanged() {
    }
    
    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Only a RESULT_OK reply to request code 0 opens search results; any other result is
        // ignored.
        if (resultCode == -1 && requestCode == 0) {
            SearchBody searchBody;
            if (intent == null) {
                searchBody = null;
            }
            else {
                searchBody = (SearchBody) intent.getParcelableExtra("com.iqiyi.fry.mediapicker.common.media_item_search_key");
            }
            final FragmentTransaction beginTransaction = this.getSupportFragmentManager().beginTransaction();
            final int containerId = this.viewBinding.frameLayout.getId();
            String keyword;
            // Falls back to an empty keyword when either the body or its title is null, so the
            // request data never holds a null keyword.
            if (searchBody == null || (keyword = searchBody.title) == null) {
                keyword = "";
            }
            final MediaSearchResultReqData reqData = new MediaSearchResultReqData(keyword, searchBody);
            final Fragment fragment = new SearchResultFragment();
            final Bundle arguments = new Bundle();
            arguments.putParcelable("com.iqiyi.fry.mediapicker.internal.media_search_req_data_key", reqData);
            fragment.setArguments(arguments);
            // Uses add rather than replace, so each successful search stacks another results
            // fragment in frameLayout.
            beginTransaction.add(containerId, fragment).commit();
        }
    }
    
    @Override
    public void onCreate(final Bundle bundle) {
        // Creates the media picker component and takes the view model factory from it
        this.mediaPickerComponent = ((SubcomponentFactoryImpl) JDAppDelegate.Factory.getInstance(this.getApplication()).getAppComponent().mediaPickerComponentFactory()).create();
        // This assignment has to happen before the first getViewModel call further down, because
        // the lazy view model reads this field when it is first created.
        this.viewModelFactory = ((SubcomponentImpl) this.mediaPickerComponent).appComponent.viewModelFactoryProvider.get();
        this.setTransitionAnim(-1);
        super.onCreate(bundle);
        final MediaPickerTabsBinding inflate = MediaPickerTabsBinding.inflate(this.getLayoutInflater());
        this.viewBinding = inflate;
        this.setContentView(inflate.getRoot());
        this.getWindow().setBackgroundDrawable(null);
        // Registration enables the swapSelectItems subscriber and is paired with the unregister in
        // onDestroy.
        EventBus.getDefault().register(this);
        final Intent intent = this.getIntent();
        // With no intent or no request extra, libraryDesc stays null and importMode stays -1. That
        // means mixed mode, and import then goes through the library picker dialog.
        if (intent != null) {
            final MediaImportRequestData mediaImportRequestData = (MediaImportRequestData) intent.getParcelableExtra("com.iqiyi.fry.mediapicker.common.media_import_request_key");
            if (mediaImportRequestData != null) {
                this.libraryDesc = mediaImportRequestData.libraryDescVO;
                this.importMode = mediaImportRequestData.requestType;
            }
        }
        final FragmentManager supportFragmentManager = this.getSupportFragmentManager();
        final Lifecycle lifecycle = this.getLifecycle();
        final SubjectPagerAdapter pageAdapter = new SubjectPagerAdapter(false, false, supportFragmentManager, lifecycle, false, false, false, null, "", "");
        this.pageAdapter = pageAdapter;
        // Split mode builds tab types 0 and 1; the mixed mode builds a single type 2 tab.
        final Iterable<Integer> tabTypes = this.isSplitTabMode() ? CollectionsKt.listOf(0, 1) : CollectionsKt.listOf(2);
        final ArrayList<MediaPickerTabVO> list = new ArrayList<MediaPickerTabVO>();
        for (final Integer tabType : tabTypes) {
            list.add(MediaPickerTabVO.Companion.create$default(MediaPickerTabVO.companion, tabType.intValue(), null, null, 6));
        }
        // The adapter's list is cleared and refilled before notifying, so the pager sees exactly
        // the tabs built above.
        pageAdapter.getItems().clear();
        pageAdapter.getItems().addAll(list);
        pageAdapter.notifyDataSetChanged();
        final LibraryDescVO libraryDesc = this.libraryDesc;
        if (libraryDesc != null) {
            this.viewBinding.mediaLibraryName.setText(libraryDesc.libraryName);
            // A library name ending with the fixed suffix hides the second description line (8 is
            // View.GONE).
            if (StringsKt.endsWith(libraryDesc.libraryName, "\u7d20\u6750\u5e93", false)) {
                final View libraryDesc2 = this.viewBinding.libraryDesc2;
                libraryDesc2.setVisibility(8);
            }
        }
        final ViewPager2 viewPager = this.viewBinding.viewPager;
        viewPager.setAdapter(this.pageAdapter);
        // Swiping is turned off, so pages change only through the tab layout attached below.
        this.viewBinding.viewPager.setUserInputEnabled(false);
        final MediaPickerTabsBinding tabsBinding = this.viewBinding;
        final TabLayoutMediator.TabConfigurationStrategy strategy = (tab, position) -> configureTab(this, tab, position);
        new TabLayoutMediator(tabsBinding.selectTabLayout, tabsBinding.viewPager, strategy).attach();
        final View bottomImporterLayout = this.viewBinding.bottomImporterLayout;
        int visibility;
        // The bottom importer bar is GONE in split mode and VISIBLE otherwise, matching the bottom
        // tray updates that only happen in mixed mode.
        if (this.isSplitTabMode()) {
            visibility = 8;
        }
        else {
            visibility = 0;
        }
        bottomImporterLayout.setVisibility(visibility);
        this.viewBinding.viewPager.setCurrentItem(0);
        this.viewBinding.selectClose.setOnClickListener(view -> onCloseClicked(this, view));
        this.viewBinding.importToBtn.setOnClickListener(view -> onImportClicked(this, view));
        this.viewBinding.bottomView.setOnBottomClickListener(this);
        this.viewBinding.bottomView.setOnclickCloseLinstener(this);
        final LibraryDescVO libraryDesc3 = this.libraryDesc;
        // Seeds the preset library as the target, so a direct returnSelectedResult includes its
        // id.
        if (libraryDesc3 != null) {
            this.getViewModel().selectedLibraryIds.add(libraryDesc3.libraryId);
        }
        // The observer is bound to this activity's lifecycle, and each emitted id list confirms
        // the selection and finishes.
        this.getViewModel().selectedIdsEvent.observe(this, ids -> onSelectionConfirmed(this, ids));
        final MediaLibrariesManagementViewModel viewModel = this.getViewModel();
        final boolean splitTabMode = this.isSplitTabMode();
        // The split flag is written to the view model's selection state before the loading
        // coroutine below starts.
        viewModel.selectionState.splitTabMode = splitTabMode;
        // Only split mode loads all media ids, on the IO dispatcher.
        if (this.isSplitTabMode()) {
            final MediaLibrariesManagementViewModel viewModel2 = this.getViewModel();
            // Runs the view model's loading coroutine in its own scope
            BuildersKt.launch(ViewModelKt.getViewModelScope(viewModel2), Dispatchers.getIO(), CoroutineStart.DEFAULT,
                    (scope, continuation) -> GetAllMediaIdsCoroutineKt.getAllMediaIdsCoroutine(viewModel2, scope, continuation));
        }
    }
    
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
    
    @Override
    public void onDownloadRequested(final Item item) {
    }
    
    /**
     * A null item is ignored; otherwise removal goes through select and the view model refreshes
     * its selection afterwards.
     */
    @Override
    public void onItemClosed(final Item item) {
        if (item != null) {
            this.select(item);
            this.getViewModel().refreshSelection();
        }
    }
    
    @Override
    public void onItemRemoved(final Item item, final int position) {
    }
    
    @Override
    public void onNextClick() {
        this.showEditPanelOrFinish();
    }
    
    @Override
    public void onProgressChanged(final int progress) {
    }
    
    /**
     * Runs on the main thread and reorders the view model's list by the event's two indices.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void swapSelectItems(final IntPair event) {
        this.getViewModel().swapItems(event.fromIndex, event.toIndex);
    }
    
    @Override
    public void onStatusChanged(final int status) {
    }
    
    @Override
    public void refresh() {
    }
    
    /**
     * Unselecting and selecting share one path, which removes the item.
     */
    @Override
    public void unselect(final Item item) {
        select(item);
    }

    /** The importer offers no template slots. */
    @Override
    public boolean isTempleteItem(final Item item) {
        return false;
    }

    /** The import can go on once something is picked. */
    @Override
    public boolean hasNext() {
        return !this.getViewModel().selectedItems.isEmpty();
    }

    /** The importer has no album list to close. */
    @Override
    public void close() {
    }

    /**
     * Removes the item rather than adding it. In mixed mode the tray index is looked up before
     * removal, because afterwards indexOfItem could no longer find the item. For example, removing
     * the third item takes tray slot 2 and then the list entry.
     */
    @Override
    public void select(final Item item) {
        if (!this.isSplitTabMode()) {
            final int indexOfItem = this.getViewModel().indexOfItem(item);
            this.viewBinding.bottomView.removeItem(indexOfItem);
        }
        this.getViewModel().removeItem(item);
        // The size is checked after removal, so the buttons are disabled once the last item goes.
        if (this.getViewModel().selectedItems.size() == 0) {
            this.setSelectButtonsEnabled(false);
        }
    }
    
    /**
     * Without a preset library, a picker dialog opens with ImportIdListHandler bound to this
     * activity, under a fixed fragment tag. With a preset library, the result is returned at once
     * with the seeded id.
     */
    public final void showEditPanelOrFinish() {
        if (this.libraryDesc == null) {
            final SafeDialogFragment dialog = LibraryPickerDialog.Factory.newInstance$default(LibraryPickerDialog.Companion, "\u6dfb\u52a0\u81f3\u7d20\u6750\u5e93", new ImportIdListHandler(this), null, null, null, 28);
            final FragmentManager supportFragmentManager = this.getSupportFragmentManager();
            dialog.show(supportFragmentManager, "MediaImporterActivity.MediaLibraryEditPanel");
        }
        else {
            this.returnSelectedResult();
        }
    }
}
