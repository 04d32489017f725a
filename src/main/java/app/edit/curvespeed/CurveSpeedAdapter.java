/*
 * RecyclerView adapter that lists the CurveSpeed presets in items, with selectedPosition deciding
 * which row shows its selection group. Each bind tags the row and sets all four view visibilities,
 * so a recycled row never keeps another row's state. The item with id -100 is drawn as the
 * original-speed row using originalPreview, while every other item shows curveSpeedPreview. A
 * click action is attached once per created holder and receives both the adapter and that holder.
 */
package app.edit.curvespeed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;

import com.iqiyi.fry.edit.speed.CurveSpeed;
import com.iqiyi.jiandan.R;

import java.util.ArrayList;

import app.editor.menu.OnItemClickListener;
import app.helper.AppHelperKt;
import common.view.ViewUtils2;

import kotlin.jvm.internal.Intrinsics;

public final class CurveSpeedAdapter extends RecyclerView.Adapter<CurveSpeedAdapter.ViewHolder> {

    public final ArrayList<CurveSpeed> items = new ArrayList<>();

    /**
     * Index into items of the selected row; ordinary rows compare it with their own position, but
     * the -100 row compares it with 0.
     */
    public int selectedPosition;

    public OnItemClickListener<CurveSpeed> selection;

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(CurveSpeedAdapter.ViewHolder holder, int position) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        // A null entry in items makes the check below throw.
        CurveSpeed data = items.get(position);
        Intrinsics.checkNotNullExpressionValue(data, "datas[position]");
        CurveSpeed curveSpeed = data;


        Intrinsics.checkNotNullParameter(curveSpeed, "data");

        {
            View itemView = holder.itemView;

            // The row view carries its item and position as tags, so code holding only the view
            // can recover both.
            itemView.setTag(R.id.bind_item, curveSpeed);

            itemView.setTag(R.id.bind_position, position);
        }

        // For the -100 row the group and curve preview are hidden and the original preview is
        // shown. Its border depends on selectedPosition being 0, not on this row's own position.
        if (curveSpeed.id == -100L) {
            Group viewGroup = holder.viewGroup;
            Intrinsics.checkNotNullExpressionValue(viewGroup, "group");
            Group viewGroup2 = viewGroup;
            {
                viewGroup2.setVisibility(8);
                // gone
            }
            View border = holder.borderView;
            Intrinsics.checkNotNullExpressionValue(border, "border");
            View border2 = border;
            {
                // visible only while the first item is selected
                border2.setVisibility(selectedPosition == 0 ? 0 : 8);
            }
            View originalPreview = holder.originalPreview;
            Intrinsics.checkNotNullExpressionValue(originalPreview, "originalPreview");
            View originalPreview2 = originalPreview;
            {
                originalPreview2.setVisibility(0);
                // visible
            }

            View curveSpeedPreview = holder.curveSpeedPreview;
            Intrinsics.checkNotNullExpressionValue(curveSpeedPreview, "curveSpeedPreview");
            View curveSpeedPreview2 = curveSpeedPreview;
            {
                curveSpeedPreview2.setVisibility(8);
                // gone
            }
        } else {


            // Among ordinary rows only the selected one shows its group, and the border and
            // original preview always stay hidden.
            View viewGroup3 = holder.viewGroup;
            Intrinsics.checkNotNullExpressionValue(viewGroup3, "group");
            View viewGroup4 = viewGroup3;

            {
                // visible only for the selected item
                viewGroup4.setVisibility(this.selectedPosition == position ? 0 : 8);
            }

            View border3 = holder.borderView;
            Intrinsics.checkNotNullExpressionValue(border3, "border");
            View border4 = border3;

            {
                border4.setVisibility(8);
                    // gone
            }

            View originalPreview3 = holder.originalPreview;
            Intrinsics.checkNotNullExpressionValue(originalPreview3, "originalPreview");
            View originalPreview4 = originalPreview3;
            {
                originalPreview4.setVisibility(8);
                // gone
            }

            View curveSpeedPreview3 = holder.curveSpeedPreview;
            Intrinsics.checkNotNullExpressionValue(curveSpeedPreview3, "curveSpeedPreview");
            View curveSpeedPreview4 = curveSpeedPreview3;
            {
                curveSpeedPreview4.setVisibility(0);
                // visible
            }
        }

        // Title and icon are set for every row, so the -100 row still loads its icon into the
        // hidden curveSpeedPreview.
        TextView titleView = holder.titleView;
        titleView.setText(curveSpeed.name);

        {
            AppCompatImageView curveSpeedPreview5 = holder.curveSpeedPreview;
            Intrinsics.checkNotNullExpressionValue(curveSpeedPreview5, "curveSpeedPreview");
            AppHelperKt.loadImageUrl(curveSpeedPreview5, curveSpeed.icon, null, 2);
        }
    }

    @Override
    public CurveSpeedAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        CurveSpeedAdapter.ViewHolder holder = new CurveSpeedAdapter.ViewHolder(ViewUtils2.inflate(parent, R.layout.curve_speed_item_view, false));
        View itemView = holder.itemView;
        Intrinsics.checkNotNullExpressionValue(itemView, "itemView");
        // The action is created once per holder, not on each bind; the tags written at bind time
        // give it the row's current item and position.
        ViewUtils2.setDebouncedClick(itemView, 0L, new SpeedItemClickAction(this, holder), 1);
        return holder;
    }

    /**
     * As an inner class, each holder keeps a reference to its adapter. Its views are looked up
     * once in the constructor and reused on every bind.
     */
    public final class ViewHolder extends RecyclerView.ViewHolder {

        public final AppCompatImageView curveSpeedPreview;

        public final TextView titleView;

        public final Group viewGroup;

        public final View borderView;

        public final AppCompatImageView originalPreview;

        public ViewHolder( View itemView) {
            super(itemView);
            Intrinsics.checkNotNullParameter(itemView, "itemView");
            curveSpeedPreview = (AppCompatImageView) itemView.findViewById(R.id.curveSpeedPreview);
            titleView = (TextView) itemView.findViewById(R.id.curveSpeedTitle);
            viewGroup = (Group) itemView.findViewById(R.id.viewGroup);
            borderView = itemView.findViewById(R.id.border);
            originalPreview = (AppCompatImageView) itemView.findViewById(R.id.originalPreview);
        }
    }

}
