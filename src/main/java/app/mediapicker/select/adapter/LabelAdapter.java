/*
 * Shows a label list in which position 0 is always a fixed description row and every other
 * position is a LabelChoiceView bound to the dataList entry at the same index. Each label row is
 * given the adapter's current listener on every bind, so a new listener reaches the rows as they
 * are rebound.
 */
package app.mediapicker.select.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.iqiyi.fry.mediapicker.internal.ui.select.view.LabelChoiceView;
import com.iqiyi.jiandan.R;

import java.util.ArrayList;

import app.search.material.LabelItem;

import app.helpers.Helpers;

import kotlin.jvm.internal.Intrinsics;

public final class LabelAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public LabelChoiceView.SelectionListener listener;
    public final ArrayList<LabelItem> dataList = new ArrayList<>();

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int type) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        // Type 0 is produced only for position 0 by getItemViewType, so exactly one description
        // row is ever created per bind of that position.
        if (type == 0) {
            View inflate = Helpers.inflateView(parent, R.layout.label_describe_layout, parent, false, "from(parent.context)\n   …be_layout, parent, false)");
            return new LabelDescribeViewHolder(inflate);
        }
        View inflate2 = Helpers.inflateView(parent, R.layout.label_item_view, parent, false, "from(parent.context)\n   …item_view, parent, false)");
        return new LabelViewHolder(inflate2);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        // Description rows need no binding, so only label rows read dataList.
        if (holder instanceof LabelAdapter.LabelViewHolder) {
            LabelViewHolder isLabel = (LabelViewHolder) holder;
            Object obj = this.dataList.get(position);
            Intrinsics.checkNotNullExpressionValue(obj, "dataList[position]");
            isLabel.bindView((LabelItem) obj);
        } else if (!(holder instanceof LabelDescribeViewHolder)) {
        }
    }

    @Override
    public int getItemViewType(int position) {
        // The row count equals dataList.size, so entry 0 is never shown as a label: with four
        // entries, the list shows the description row followed by labels for entries 1 to 3.
        return position == 0 ? 0 : 1;
    }

    @Override
    public int getItemCount() {
        return this.dataList.size();
    }

    public final class LabelViewHolder extends RecyclerView.ViewHolder {
        public final LabelChoiceView labelView;

        public LabelViewHolder(View itemView) {
            super(itemView);
            Intrinsics.checkNotNullParameter(LabelAdapter.this, "this$0");
            Intrinsics.checkNotNullParameter(itemView, "itemView");
            View findViewById = itemView.findViewById(R.id.label_view);
            Intrinsics.checkNotNullExpressionValue(findViewById, "itemView.findViewById(R.id.label_view)");
            this.labelView = (LabelChoiceView) findViewById;
        }

        public final void bindView(LabelItem data) {
            Intrinsics.checkNotNullParameter(data, "data");
            // Hands the current listener to the view on every bind, so a recycled view never keeps
            // a listener from an older adapter state; the listener may be null.
            this.labelView.setMLabelStatus(LabelAdapter.this.listener);
            this.labelView.bindData(data);
        }
    }

    public static final class LabelDescribeViewHolder extends RecyclerView.ViewHolder {
        public LabelDescribeViewHolder(View itemView) {
            super(itemView);
            Intrinsics.checkNotNullParameter(itemView, "itemView");
        }
    }
}
