/*
 * A RecyclerView adapter that shows a list of TempleteData as template bottom items inflated from
 * the given layout. Each new holder takes the adapter's close and touch listeners as they stand at
 * creation. Each bind passes the data, position and the adapter's selectable and previewable flags
 * to the item view. The holder field keeps only the most recently created holder.
 */
package app.mediapicker.select;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.iqiyi.fry.mediapicker.internal.ui.select.MediaPickerSelectBottomItemView;
import com.iqiyi.fry.mediapicker.internal.ui.select.MediaPickerSelectTempleteBottomItemView;
import com.iqiyi.fry.mediapicker.internal.ui.select.model.TempleteData;
import com.iqiyi.jiandan.R;

import java.util.ArrayList;

import kotlin.jvm.internal.Intrinsics;

public final class TempleteBottomAdapter extends RecyclerView.Adapter {
    /**
     * Callers fill this list, and the item count and binding read it directly, so changes need an
     * adapter notify call to show.
     */
    public final ArrayList<TempleteData> templeteList;
    public final Context context;
    public final int layoutId;
    /**
     * Set both listeners before holders are created, because holders built earlier keep the old
     * ones.
     */
    public MediaPickerSelectTempleteBottomItemView.OnTemplateClickListener touchListener;
    public MediaPickerSelectBottomItemView.OnCloseListener closeListener;
    public TempleteViewHolder holder;
    public boolean selectable;
    public boolean previewable;

    public TempleteBottomAdapter(Context context, int layoutId) {
        this.context = context;
        this.layoutId = layoutId;
        this.templeteList = new ArrayList<>();
    }

    @Override
    public int getItemCount() {
        return this.templeteList.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        Intrinsics.checkNotNullParameter(viewGroup, "parent");
        // Inflating with a null parent drops the root's layout params from the layout, leaving the
        // RecyclerView's layout manager to supply its own.
        View view = LayoutInflater.from(this.context).inflate(this.layoutId, null);
        Intrinsics.checkNotNullExpressionValue(view, "from(context).inflate(layoutId, null)");
        this.holder = new TempleteViewHolder(view);
        TempleteViewHolder viewHolder = this.holder;
        if (viewHolder != null) {
            viewHolder.closeListener = closeListener;
        }

        viewHolder = this.holder;
        if (viewHolder != null) {
            viewHolder.touchListener = touchListener;
        }

        // The holder was assigned just above, so this check does not fail.
        Intrinsics.checkNotNull(viewHolder);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        TempleteViewHolder holder = (TempleteViewHolder) viewHolder;
        Intrinsics.checkNotNullParameter(holder, "holder");
        Object o = this.templeteList.get(position);
        Intrinsics.checkNotNullExpressionValue(o, "itemList[position]");
        // The flags are read at bind time, so changing them takes effect on the next rebind.
        holder.bind((TempleteData) o, position, selectable, previewable);
    }

    public static final class TempleteViewHolder extends RecyclerView.ViewHolder {
        /**
         * Holds the select_bottom_item_view child of the inflated view, not its root, and hides
         * the base ViewHolder field; it is null if the layout lacks that id.
         */
        public final View itemView;
        public MediaPickerSelectTempleteBottomItemView.OnTemplateClickListener touchListener;
        public MediaPickerSelectBottomItemView.OnCloseListener closeListener;

        public TempleteViewHolder(View itemView) {
            super(itemView);
            Intrinsics.checkNotNullParameter(itemView, "itemView");
            this.itemView = itemView.findViewById(R.id.select_bottom_item_view);
        }

        public void bind(TempleteData tempWorkData, int position, boolean selectable, boolean previewable) {
            Intrinsics.checkNotNullParameter(tempWorkData, "templeteData");
            // When that child is missing or of another type, binding does nothing.
            if (itemView instanceof MediaPickerSelectTempleteBottomItemView) {
                ((MediaPickerSelectTempleteBottomItemView) itemView).setOnclickCloseListener(closeListener);
                ((MediaPickerSelectTempleteBottomItemView) this.itemView).setOnclickTouchItem(touchListener);
                ((MediaPickerSelectTempleteBottomItemView) this.itemView).bind(tempWorkData, position, selectable, previewable);
            }
        }
    }
}
