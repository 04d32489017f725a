/*
 * Adapts a list of ItemInfo rows into a RecyclerView of picker tiles, with selection state read
 * from an ItemSelector. On each bind, the row's isSelected flag is refreshed from the selector;
 * folder rows instead get it from the library ids of the selected items. That flag then drives the
 * mask and the index badge. Click handling goes to the view holder as function objects bound to
 * this adapter. The query methods scan the same items list, so their answers reflect the flags as
 * last written by binding or by syncSelection.
 */
package app.library.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.iqiyi.fry.mediapicker.internal.entity.Item;
import com.iqiyi.fry.mediapicker.internal.ui.select.mylibrary.data.model.LibraryDescVO;
import com.iqiyi.jiandan.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import app.media.library.model.ItemInfo;
import app.media.library.model.ToggleState;
import viewholder.BaseBindingViewHolder;
import viewholder.LibraryActionViewHolder;
import r.l.h.h0.u.c.c.picker.ItemSelector;
import app.editor.menu.BaseListAdapter;
import app.ui.binding.ConstraintTextBinding;
import common.view.ViewUtils;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

public final class MediaPickerAdapter extends BaseListAdapter<ItemInfo, RecyclerView.ViewHolder>
{
    /**
     * Source of truth for which Items are selected; read on every bind and by syncSelection.
     */
    public final ItemSelector mediaPicker;
    /**
     * Null when the constructor's defaults mask has bit 0x8 set, so callers must null-check before
     * invoking it.
     */
    public final Function2<Item, Boolean, Unit> onSelectionChanged;
    /**
     * Null when bit 0x10 of defaults is set; SelectClickHandler skips the call in that case.
     */
    public final Function1<Item, Unit> onItemClick;
    
    /**
     * Only mediaPicker is checked for null; the other callbacks may be null. Example: defaults
     * 0x18 drops both the selection and the item-click callbacks, while 0x8 drops only the
     * selection one.
     */
    public MediaPickerAdapter(final ItemSelector mediaPicker, final Function1 onLibraryClick, final Function1 onFolderClick, final Function2 onSelectionChanged, final Function1 onItemClick, final Function1 clickMaterialCallback, final int defaults) {
        super();
    	Intrinsics.checkNotNullParameter(mediaPicker, "mediaPicker");
    	final Function2 selectionCallback = ((defaults & 0x8) != 0x0) ? null : onSelectionChanged;
    	final Function1 itemClickCallback = ((defaults & 0x10) != 0x0) ? null : onItemClick;
        this.mediaPicker = mediaPicker;
        this.onSelectionChanged = selectionCallback;
        this.onItemClick = itemClickCallback;
    }
    
    /**
     * Null and non-folder rows are left untouched; for folders the flag is recomputed from scratch
     * rather than kept from earlier.
     */
    public final void syncSelection(final ItemInfo itemInfo) {
        if (itemInfo != null && itemInfo.isFolder()) {
            itemInfo.isSelected = false;
            // The flag starts false and the loop never breaks, so the folder ends up selected if
            // any selected item carries its library id. Example: folder id 7 with selected item
            // ids [3, 7] becomes true.
            final Iterator<Item> iterator = this.mediaPicker.getSelectedItems().iterator();
            while (iterator.hasNext()) {
                final Long libraryId = iterator.next().getLibraryId();
                final long folderLibraryId = itemInfo.libraryId;
                // Items without a library id are skipped, and the Long is unboxed only after the
                // null check.
                if (libraryId != null && libraryId == folderLibraryId) {
                    itemInfo.isSelected = true;
                }
            }
        }
    }
    
    @Override
    public int getItemViewType(final int position) {
        // Every item type must map to 1, since onCreateViewHolder rejects any other value.
        return this.items.get(position).itemType.value();
    }
    
    public final ArrayList<Item> getMediaItems() {
        final ArrayList<Item> list = new ArrayList<Item>();
        for (final ItemInfo itemInfo : this.items) {
            // Only rows whose type equals ToggleState.On.INSTANCE are collected, and among them
            // only those whose content really is an Item; the rest are skipped rather than
            // failing.
            if (Intrinsics.areEqual(itemInfo.itemType, ToggleState.On.INSTANCE)) {
                Item item;
                if (itemInfo.content instanceof Item) {
                    item = (Item)itemInfo.content;
                }
                else {
                    item = null;
                }
                if (item == null) {
                    continue;
                }
                list.add(item);
            }
        }
        return list;
    }
    
    /**
     * Counts every selected row, folders included, so it can exceed
     * getSelectedMediaItems().size(). Example: two selected media rows plus one selected folder
     * give 3 here but 2 there.
     */
    public final int getSelectedCount() {
        final Iterator<ItemInfo> iterator = this.items.iterator();
        int count = 0;
    	while (iterator.hasNext()) {
            if (iterator.next().isSelected) {
                ++count;
            }
        }
        return count;
    }
    
    public final List<Item> getSelectedMediaItems() {
        final ArrayList<Item> list = new ArrayList<Item>();
        for (final ItemInfo itemInfo : this.items) {
            // Same filter as getMediaItems, plus the isSelected flag as last written by binding or
            // by syncSelection.
            if (Intrinsics.areEqual(itemInfo.itemType, ToggleState.On.INSTANCE) && itemInfo.isSelected) {
                Item item;
                if (itemInfo.content instanceof Item) {
                    item = (Item)itemInfo.content;
                }
                else {
                    item = null;
                }
                if (item == null) {
                    continue;
                }
                list.add(item);
            }
        }
        return list;
    }
    
    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder viewHolder, final int position) {
        // Throws ClassCastException for any holder not built by onCreateViewHolder.
        final BaseBindingViewHolder holder = (BaseBindingViewHolder) viewHolder;
        Intrinsics.checkNotNullParameter(holder, "holder");
        final ItemInfo itemInfo = this.items.get(position);
        final Item item = itemInfo.getItem();
        // Selection is recomputed from the selector on every bind rather than trusted from the
        // row, so a recycled view does not show a stale state.
        if (item != null) {
            itemInfo.isSelected = this.mediaPicker.isEnabled(item);
        }
        // Folder rows with library content then get their flag from syncSelection, which
        // overwrites any value set just above.
        if (itemInfo.isFolder() && itemInfo.content instanceof LibraryDescVO) {
            final Object content = itemInfo.content;
            LibraryDescVO libraryDescVO;
            if (content instanceof LibraryDescVO) {
                libraryDescVO = (LibraryDescVO)itemInfo.content;
            }
            else {
                libraryDescVO = null;
            }
            if (libraryDescVO != null) {
                this.syncSelection(itemInfo);
            }
        }
        final LibraryActionViewHolder actionHolder = (LibraryActionViewHolder) holder;
        final ConstraintTextBinding binding = actionHolder.binding;
        // The row's ItemInfo goes into the tag of both views on every bind, so a recycled view
        // carries the row it was last bound to.
        binding.thumbnailIv.setTag(itemInfo);
        binding.previewBtn.setTag(itemInfo);
        final View mask = binding.mask;
        // The mask and the index badge show only for selected rows; GONE rather than INVISIBLE, so
        // they take no space otherwise.
        mask.setVisibility(itemInfo.isSelected ? View.VISIBLE : View.GONE);
        final View selectedIndexTv = binding.selectedIndexTv;
        selectedIndexTv.setVisibility(itemInfo.isSelected ? View.VISIBLE : View.GONE);
        binding.selectedIndexTv.setText(String.valueOf(((Number) actionHolder.selectedIndexProvider.invoke(itemInfo)).intValue()));
        final View videoName = binding.videoName;
        // Names are shown only for rows that are not local.
        videoName.setVisibility(!itemInfo.isLocal ? View.VISIBLE : View.GONE);
        final Object content = itemInfo.content;
        Item contentItem = null;
        if (content instanceof Item) {
            contentItem = (Item) content;
        }
        // Rows without Item content take the else branch. It resets every view this branch fills,
        // so a recycled holder keeps nothing from its previous row.
        if (contentItem != null) {
            binding.videoName.setText(contentItem.getName());
            // local entries load their content uri, others their thumbnail
            Glide.with(binding.thumbnailIv)
                    .load(itemInfo.isLocal ? contentItem.getUri() : contentItem.getCoverUrl())
                    .placeholder(R.drawable.select_place_back)
                    .error(R.drawable.select_place_back)
                    .into(binding.thumbnailIv);
            final View durationTv = binding.durationTv;
            // The duration is shown only for videos, though its text is set either way.
            durationTv.setVisibility(!contentItem.isVideo() ? View.GONE : View.VISIBLE);
            binding.durationTv.setText(contentItem.getDurationText());
        }
        else {
            binding.videoName.setText("");
            // Clearing cancels any pending Glide load for this view, so a late image from an
            // earlier row cannot land on it.
            Glide.with(binding.thumbnailIv).clear(binding.thumbnailIv);
            binding.durationTv.setVisibility(View.GONE);
            binding.durationTv.setText("");
        }
    }
    
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup viewGroup, final int viewType) {
        Intrinsics.checkNotNullParameter(viewGroup, "parent");
        // Only view type 1 is built; any other value throws IllegalArgumentException.
        switch (viewType) {
            default: {
                throw new IllegalArgumentException("illegal viewType " + viewType);
            }
            case 1: {
                final View view = ViewUtils.getLayoutInflater(viewGroup).inflate(R.layout.media_picker_item_layout, viewGroup, false);
                // Children are looked up in a fixed order, and the first absent one is named in
                // the NullPointerException thrown at the end. Example: a layout lacking mask
                // reports "mask" even if later views are also missing.
                final TextView durationTv = (TextView) view.findViewById(R.id.durationTv);
                String missingId;
                if (durationTv != null) {
                    final View mask = view.findViewById(R.id.mask);
                    if (mask != null) {
                        final ImageView previewBtn = (ImageView) view.findViewById(R.id.previewBtn);
                        if (previewBtn != null) {
                            final TextView selectedIndexTv = (TextView) view.findViewById(R.id.selectedIndexTv);
                            if (selectedIndexTv != null) {
                                final ImageView thumbnailIv = (ImageView) view.findViewById(R.id.thumbnailIv);
                                if (thumbnailIv != null) {
                                    final TextView videoName = (TextView) view.findViewById(R.id.video_name);
                                    if (videoName != null) {
                                        // The layout root must be a ConstraintLayout, or this cast
                                        // throws.
                                        final ConstraintLayout layout = (ConstraintLayout) view;
                                        final ConstraintTextBinding inflate = new ConstraintTextBinding(layout, durationTv, mask, previewBtn, selectedIndexTv, thumbnailIv, videoName);
                                        Intrinsics.checkNotNullExpressionValue(inflate, "inflate(parent.layoutInflater, parent, false)");
                                        // The holder receives three function objects bound to this
                                        // adapter; SelectClickHandler forwards item clicks to
                                        // onItemClick.
                                        return (RecyclerView.ViewHolder)new LibraryActionViewHolder(inflate, new ItemIndexFunction(this), new ItemCheckToggleFunction(this), new SelectClickHandler(this));
                                    }
                                    missingId = "videoName";
                                }
                                else {
                                    missingId = "thumbnailIv";
                                }
                            }
                            else {
                                missingId = "selectedIndexTv";
                            }
                        }
                        else {
                            missingId = "previewBtn";
                        }
                    }
                    else {
                        missingId = "mask";
                    }
                }
                else {
                    missingId = "durationTv";
                }
                throw new NullPointerException("Missing required view with ID: ".concat(missingId));
            }
        }
    }
}
