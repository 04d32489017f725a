/*
 * A RecyclerView adapter that shows a row of square signature icons and marks one of them as
 * selected. At creation, each holder's icon is sized to itemSize on both sides. Binding sets the
 * item's icon resource, draws the choice_back background only at selectedIndex, and attaches a
 * click handler that reports the position to the optional listener. A click does not change
 * selectedIndex, so to move the highlight the caller must update it and refresh the affected rows.
 */
package app.intellect.template;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.iqiyi.fry.template.model.SignatureItem;
import com.iqiyi.jiandan.R;

import java.util.ArrayList;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

public final class SignatureAdapter extends RecyclerView.Adapter {
    @NotNull
    public final ArrayList<SignatureItem> items;
    /**
     * Size in pixels, applied to both the width and the height of each icon.
     */
    public final int itemSize;
    /**
     * Compared with the bound position; -1 or any other out-of-range value highlights no item.
     */
    public int selectedIndex;
    public final SignatureClickListener listener;

    @NotNull
    @Override
    public SignatureViewHolder onCreateViewHolder(@NotNull ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        View view = View.inflate(parent.getContext(), R.layout.signature_item_layout, null);
        Intrinsics.checkNotNullExpressionValue(view, "inflate(\n               \u2026       null\n            )");
        SignatureViewHolder viewHolder = new SignatureViewHolder(view);
        ViewGroup.LayoutParams lp = viewHolder.icon.getLayoutParams();
        // The same value goes to width and height, so each icon is square.
        lp.width = lp.height = this.itemSize;
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NotNull RecyclerView.ViewHolder viewHolder, int position) {
        SignatureViewHolder holder = (SignatureViewHolder) viewHolder;
        Intrinsics.checkNotNullParameter(holder, "holder");
        Object element = this.items.get(position);
        Intrinsics.checkNotNullExpressionValue(element, "itemList[position]");
        SignatureItem item = (SignatureItem)element;
        boolean selected = position == this.selectedIndex;
        SignatureClickListener clickListener = this.listener;
        Intrinsics.checkNotNullParameter(item, "mSignatureItem");
        holder.icon.setImageResource(item.specialIconId);
        if (selected) {
            holder.icon.setBackgroundResource(R.drawable.choice_back);
        } else {
            // The background is cleared explicitly because holders are reused, and a recycled
            // holder may still show the highlight from an earlier position.
            holder.icon.setBackground(null);
        }

        // The position is captured at bind time, so a click reports the position from the last
        // bind even if items have since moved without a rebind.
        holder.itemView.setOnClickListener(view -> SignatureViewHolder.onBindViewHolder$handleItemClick(clickListener, position, view));
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    public SignatureAdapter(@NotNull ArrayList<SignatureItem> itemList, int itemSize, int selectedIndex, SignatureClickListener listener) {
        super();
        Intrinsics.checkNotNullParameter(itemList, "itemList");
        this.items = itemList;
        this.itemSize = itemSize;
        this.selectedIndex = selectedIndex;
        this.listener = listener;
    }



    public static final class SignatureViewHolder extends RecyclerView.ViewHolder {
        @NotNull
        public final ImageView icon;

        public SignatureViewHolder(View itemView) {
            super(itemView);
            Intrinsics.checkNotNullParameter(itemView, "itemView");
            View view = itemView.findViewById(com.bun.miitmdid.R.id.icon);
            Intrinsics.checkNotNullExpressionValue(view, "itemView.findViewById(R.id.icon)");
            this.icon = (ImageView)view;
        }

        public static final void onBindViewHolder$handleItemClick(SignatureClickListener listener, int position, View view) {
            // With a null listener, clicks do nothing.
            if (listener != null) {
                listener.onItemSelected(position);
            }

        }
    }

    public interface SignatureClickListener {
        void onItemSelected(int position);
    }
}
