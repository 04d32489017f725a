/*
 * Shows report reasons as rows with a checked or unchecked icon and a description text, backed by
 * the items list from BaseListAdapter. Each bind attaches a fresh ReportItemClickListener for that
 * row's item; that listener changes selection, refreshes the list and reports the chosen item
 * through onItemClickListener.
 */
package app.user.report;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.iqiyi.jiandan.R;

import app.editor.menu.BaseListAdapter;
import app.feedback.ReportListData;

import common.view.ViewUtils2;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class ReportListAdapter extends BaseListAdapter {
    /**
     * Receives the chosen item after each tap; it may stay null, in which case taps only change
     * selection.
     */
    public Function1<? super ReportListData, Unit> onItemClickListener;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        ReportViewHolder holder = (ReportViewHolder) viewHolder;
        Intrinsics.checkNotNullParameter(holder, "holder");
        Object data = items.get(position);
        Intrinsics.checkNotNullExpressionValue(data, "data[position]");
        ReportListData item = (ReportListData) data;
        View itemView = holder.itemView;
        Intrinsics.checkNotNullExpressionValue(itemView, "holder.itemView");
        // A new listener is attached on every bind, so a recycled row always acts on the item it
        // now shows.
        ViewUtils2.setClickListener(itemView, 0L, new ReportItemClickListener(this, item), 1);
        // The icon is derived from item.selected on every bind, so the refresh after a tap brings
        // the icons up to date.
        if (!item.selected) {
            holder.getBinding().icVideoTag.setImageResource(R.drawable.report_unchecked);
        } else {
            holder.getBinding().icVideoTag.setImageResource(R.drawable.report_checked);
        }
        holder.getBinding().videoDuration.setText(item.desc);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        Intrinsics.checkNotNullParameter(viewGroup, "parent");
        // Each row is inflated from item_report_list and wrapped in a ReportViewHolder, whose
        // binding is built on its first use.
        return new ReportViewHolder(ViewUtils2.inflate(viewGroup, R.layout.item_report_list, false));
    }
}
