/*
 * Lists material folders in a RecyclerView. Each row is inflated from one layout into a
 * GuidedCardBinding and bound by LibraryDescViewHolder. That holder also receives four optional
 * callbacks for the add, confirm, more and whole-row taps. Row data comes from the items list
 * inherited from BaseListAdapter. Creating a row looks up every required child view and fails with
 * the first missing ID. Binding either redraws the whole row or, when a String payload comes with
 * a change notification, only replaces the text of the binding's action view.
 */
package app.library.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;

import com.iqiyi.fry.mediapicker.internal.ui.select.mylibrary.data.model.LibraryDescVO;
import com.iqiyi.jiandan.R;

import java.util.List;

import app.editor.menu.BaseListAdapter;
import viewholder.LibraryDescViewHolder;
import app.ui.binding.GuidedCardBinding;
import common.view.ViewUtils2;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class MaterialFolderAdapter extends BaseListAdapter<LibraryDescVO, RecyclerView.ViewHolder> {

    /**
     * All four callbacks are final and are handed to every holder this adapter creates, so
     * different handlers require a new adapter.
     */
    public final Function1<LibraryDescVO, Unit> onAddClick;

    public final Function1<LibraryDescVO, Unit> onConfirmClick;

    public final Function1<LibraryDescVO, Unit> onMoreClick;

    public final Function1<LibraryDescVO, Unit> onItemClick;

    public MaterialFolderAdapter() {
        // The no-argument form passes null for every callback. What a tap does with a null
        // callback is decided inside LibraryDescViewHolder.
        this(null, null, null, null);
    }

    public MaterialFolderAdapter(
            @Nullable Function1<? super LibraryDescVO, Unit> onAddClick,
            @Nullable Function1<? super LibraryDescVO, Unit> onConfirmClick,
            @Nullable Function1<? super LibraryDescVO, Unit> onMoreClick,
            @Nullable Function1<? super LibraryDescVO, Unit> onItemClick
    ) {
        // These casts only narrow the wildcard generic types. The same function objects are stored
        // without wrapping.
        this.onAddClick = (Function1<LibraryDescVO, Unit>) onAddClick;
        this.onConfirmClick = (Function1<LibraryDescVO, Unit>) onConfirmClick;
        this.onMoreClick = (Function1<LibraryDescVO, Unit>) onMoreClick;
        this.onItemClick = (Function1<LibraryDescVO, Unit>) onItemClick;
    }

    // items

    public final int indexOfItem(@NonNull LibraryDescVO item) {
        // Matches with equals and returns the first matching index, or -1 when the item is not in
        // the list.
        return this.items.indexOf(item);
    }

    // adapter

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflates with attachToRoot false, because RecyclerView attaches the row to the parent
        // itself.
        View view = ViewUtils2.getLayoutInflater(parent).inflate(R.layout.item_my_material_foler, parent, false);
        // The required children are looked up in a fixed nested order. The first one that comes
        // back null decides missingId, and the lookups after it are skipped.
        ImageView addBtn = (ImageView) view.findViewById(R.id.addBtn);
        String missingId;
        if (addBtn != null) {
            TextView confirmBtn = (TextView) view.findViewById(R.id.confirmBtn);
            if (confirmBtn != null) {
                Guideline guideLine = (Guideline) view.findViewById(R.id.guideLine);
                if (guideLine != null) {
                    // This ID comes from a different R class than every other lookup here, so the
                    // layout's icon must carry that exact resource ID.
                    ImageView icon = (ImageView) view.findViewById(com.bun.miitmdid.R.id.icon);
                    if (icon != null) {
                        TextView imgCnt = (TextView) view.findViewById(R.id.imgCnt);
                        if (imgCnt != null) {
                            View itemClickRegion = view.findViewById(R.id.itemClickRegion);
                            if (itemClickRegion != null) {
                                ImageView libraryCover = (ImageView) view.findViewById(R.id.libraryCover);
                                if (libraryCover != null) {
                                    LinearLayout libraryDesc = (LinearLayout) view.findViewById(R.id.libraryDesc);
                                    if (libraryDesc != null) {
                                        TextView libraryName = (TextView) view.findViewById(R.id.libraryName);
                                        if (libraryName != null) {
                                            ImageView moreBtn = (ImageView) view.findViewById(R.id.moreBtn);
                                            if (moreBtn != null) {
                                                View triangle = view.findViewById(R.id.triangle);
                                                if (triangle != null) {
                                                    TextView verifyResultDesc = (TextView) view.findViewById(R.id.verifyResultDesc);
                                                    if (verifyResultDesc != null) {
                                                        RelativeLayout verifyResultMessage = (RelativeLayout) view.findViewById(R.id.verifyResultMessage);
                                                        if (verifyResultMessage != null) {
                                                            RelativeLayout verifyingTag = (RelativeLayout) view.findViewById(R.id.verifyingTag);
                                                            if (verifyingTag != null) {
                                                                TextView videoCnt = (TextView) view.findViewById(R.id.videoCnt);
                                                                if (videoCnt != null) {
                                                                    // The inflated root itself must be a
                                                                    // ConstraintLayout, otherwise this cast throws
                                                                    // ClassCastException.
                                                                    ConstraintLayout root = (ConstraintLayout) view;
                                                                    GuidedCardBinding binding = new GuidedCardBinding(root, addBtn,
                                                                            confirmBtn, guideLine, icon, imgCnt, itemClickRegion,
                                                                            libraryCover, libraryDesc, libraryName, moreBtn,
                                                                            triangle, verifyResultDesc, verifyResultMessage,
                                                                            verifyingTag, videoCnt);
                                                                    // The holder receives the binding and the four
                                                                    // callbacks as they are, including any nulls.
                                                                    return new LibraryDescViewHolder(binding, this.onAddClick,
                                                                            this.onConfirmClick, this.onMoreClick, this.onItemClick);
                                                                }
                                                                missingId = "videoCnt";
                                                            } else {
                                                                missingId = "verifyingTag";
                                                            }
                                                        } else {
                                                            missingId = "verifyResultMessage";
                                                        }
                                                    } else {
                                                        missingId = "verifyResultDesc";
                                                    }
                                                } else {
                                                    missingId = "triangle";
                                                }
                                            } else {
                                                missingId = "moreBtn";
                                            }
                                        } else {
                                            missingId = "libraryName";
                                        }
                                    } else {
                                        missingId = "libraryDesc";
                                    }
                                } else {
                                    missingId = "libraryCover";
                                }
                            } else {
                                missingId = "itemClickRegion";
                            }
                        } else {
                            missingId = "imgCnt";
                        }
                    } else {
                        missingId = "icon";
                    }
                } else {
                    missingId = "guideLine";
                }
            } else {
                missingId = "confirmBtn";
            }
        } else {
            missingId = "addBtn";
        }
        // Reached only when some lookup returned null. For example, a layout that has every
        // earlier view but lacks moreBtn fails with the message ending in moreBtn.
        String message = "Missing required view with ID: ".concat(missingId);
        throw new NullPointerException(message);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        final LibraryDescViewHolder viewHolder = (LibraryDescViewHolder) holder;
        // Any exception from the list lookup or from bind is caught and dropped, including one for
        // a position outside items. The row then keeps whatever had been set on it before the
        // failure.
        try {
            LibraryDescVO data = (LibraryDescVO) this.items.get(position);
            viewHolder.bind(data);
        } catch (final Exception ignored) {
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position, @NonNull List payloads) {
        final LibraryDescViewHolder viewHolder = (LibraryDescViewHolder) holder;
        // Only the first payload is inspected. A String there replaces the action text without a
        // full rebind. Any other first payload leaves the row unchanged.
        if (!payloads.isEmpty()) {
            Object payload = payloads.get(0);
            if (payload instanceof String) {
                String name = (String) payloads.get(0);
                viewHolder.binding.action.setText(name);
            }
        } else {
            // An empty payload list means a full rebind through the two-argument form.
            onBindViewHolder(viewHolder, position);
        }
    }
}
