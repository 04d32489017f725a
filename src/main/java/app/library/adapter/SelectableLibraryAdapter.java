/*
 * Lists libraries as RecyclerView rows that can be picked one at a time or several at once.
 * selectedItems is the source of truth: each bind copies membership into the item's selected flag.
 * A click edits selectedItems, reports the item and its new state to the optional callback, and
 * then redraws every row. The clicked position travels from bind to click as the root view's tag.
 */
package app.library.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.iqiyi.fry.mediapicker.internal.ui.select.mylibrary.data.model.LibraryDescVO;
import com.iqiyi.jiandan.R;

import java.util.ArrayList;

import app.editor.menu.BaseListAdapter;
import viewholder.MaterialViewHolder;
import app.ui.binding.ItemMaterialBinding;
import common.view.ViewUtils2;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class SelectableLibraryAdapter extends BaseListAdapter {

    @Nullable
    public final Function2<LibraryDescVO, Boolean, Unit> selectionCallback;

    public final boolean multiSelect;

    /**
     * Keeps items in the order they were selected; membership is tested with equals.
     */
    public final ArrayList<LibraryDescVO> selectedItems = new ArrayList<>();

    // Bit 1 of defaults drops the callback, bit 2 turns multi-select on
    public SelectableLibraryAdapter(
            @Nullable Function2<? super LibraryDescVO, ? super Boolean, Unit> selectionCallback,
            boolean multiSelect,
            int defaults
    ) {
        Function2<? super LibraryDescVO, ? super Boolean, Unit> callback = (defaults & 1) != 0 ? null : selectionCallback;
        boolean multi = (defaults & 2) != 0 ? true : multiSelect;
        this.selectionCallback = (Function2<LibraryDescVO, Boolean, Unit>) callback;
        this.multiSelect = multi;
    }

    public SelectableLibraryAdapter() {
        // Passing 3 sets both bits, so the callback becomes null and multiSelect becomes true. The
        // result is a multi-select list with no listener.
        this(null, false, 3);
    }

    // adapter

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = ViewUtils2.getLayoutInflater(parent).inflate(R.layout.layout_library_desc_item, parent, false);
        TextView imgCnt = (TextView) view.findViewById(R.id.imgCnt);
        String missingId;
        if (imgCnt != null) {
            ImageView libraryIcon = (ImageView) view.findViewById(R.id.libraryIcon);
            if (libraryIcon != null) {
                TextView libraryName = (TextView) view.findViewById(R.id.libraryName);
                if (libraryName != null) {
                    ImageView selectedMask = (ImageView) view.findViewById(R.id.selectedMask);
                    if (selectedMask != null) {
                        TextView videoCnt = (TextView) view.findViewById(R.id.videoCnt);
                        if (videoCnt != null) {
                            ConstraintLayout root = (ConstraintLayout) view;
                            ItemMaterialBinding binding = new ItemMaterialBinding(root, imgCnt, libraryIcon, libraryName,
                                    selectedMask, videoCnt);
                            return new MaterialViewHolder(binding);
                        }
                        missingId = "videoCnt";
                    } else {
                        missingId = "selectedMask";
                    }
                } else {
                    missingId = "libraryName";
                }
            } else {
                missingId = "libraryIcon";
            }
        } else {
            missingId = "imgCnt";
        }
        String message = "Missing required view with ID: ".concat(missingId);
        throw new NullPointerException(message);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        MaterialViewHolder viewHolder = (MaterialViewHolder) holder;
        LibraryDescVO item = (LibraryDescVO) this.items.get(position);
        // The selected flag is overwritten from selectedItems on every bind, so setting it
        // anywhere else does not survive the next redraw.
        item.selected = this.selectedItems.contains(item);

        // update data
        LibraryDescVO data = (LibraryDescVO) this.items.get(position);
        // A null cover shows the default album drawable. A non-null cover is loaded with that same
        // drawable as its error image.
        if (data.libraryCover == null) {
            Glide.with(viewHolder.binding.libraryIcon).load(Integer.valueOf(R.drawable.defualt_album_material)).into(viewHolder.binding.libraryIcon);
        } else {
            ((RequestBuilder) Glide.with(viewHolder.binding.libraryIcon).load(data.libraryCover).error(R.drawable.defualt_album_material)).into(viewHolder.binding.libraryIcon);
        }
        TextView imgCnt = viewHolder.binding.imgCnt;
        // 0 and 8 are View.VISIBLE and View.GONE, so the image count is shown only for the default
        // library type.
        imgCnt.setVisibility((data.isLibraryTypeDefault() ? 0 : 8));
        if (data.isLibraryTypeDefault()) {
            viewHolder.binding.imgCnt.setText(data.imgCount + "张图片");
        }
        viewHolder.binding.videoCnt.setText(data.videoCount + "个视频");
        viewHolder.binding.libraryName.setText(data.libraryName);
        viewHolder.binding.selectedMask.setImageResource((data.selected ? R.drawable.export_icon_select : R.drawable.export_icon_unselect));

        // set item click
        viewHolder.binding.root.setTag(Integer.valueOf(position));
        // The tag holds the position at bind time. Every click calls notifyDataSetChanged, which
        // rebinds all rows and refreshes their tags.
        viewHolder.binding.root.setOnClickListener((view) -> onItemClick(this, view));
    }

    public static final void onItemClick(SelectableLibraryAdapter adapter, View view) {
        Object tag = view.getTag();
        // A missing tag, or one that is not an Integer, makes the click do nothing.
        Integer position = (Integer) (tag instanceof Integer ? tag : null);
        if (position != null) {
            // Example in single-select mode with [A] selected: clicking B clears the list and
            // gives [B]. Clicking B again removes it and leaves nothing selected, so single mode
            // still allows deselecting. In multi mode, clicking B with [A] gives [A, B].
            LibraryDescVO item = (LibraryDescVO) adapter.items.get(position);

            // record
            if (adapter.selectedItems.contains(item)) {
                adapter.selectedItems.remove(item);
            } else if (adapter.multiSelect) {
                adapter.selectedItems.add(item);
            } else {
                adapter.selectedItems.clear();
                adapter.selectedItems.add(item);
            }

            Function2<LibraryDescVO, Boolean, Unit> callback = adapter.selectionCallback;
            if (callback != null) {
                // The second argument is the item's state after the change: true if it is now in
                // selectedItems.
                callback.invoke(item, adapter.selectedItems.contains(item));
            }
            // Redraws every row so each mask image follows the updated selectedItems.
            adapter.notifyDataSetChanged();
        }
    }
}
