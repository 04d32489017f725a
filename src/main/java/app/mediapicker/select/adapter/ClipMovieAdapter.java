/*
 * Shows a list of productions with a cover, title, optional star tag and selection state in a
 * RecyclerView. setData replaces the shown list and points the adapter at the caller's selection
 * list. Each bind works out an item's selected flag again by searching that list, so the screen
 * matches the selection as it was at the last rebind. Once three items are selected, every
 * unselected cell is masked and disabled. Cell sizes are fixed when each holder is created, from
 * the screen width.
 */
package app.mediapicker.select.adapter;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.android.ActivityUtilsKt;
import com.bumptech.glide.Glide;
import common.view.ViewUtils2;
import com.iqiyi.fry.quick.vo.RelationProductions;
import com.iqiyi.jiandan.R;
import app.helpers.Helpers;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;

public final class ClipMovieAdapter extends RecyclerView.Adapter {
    public interface OnItemSelectListener {
        void onSelected(RelationProductions item, boolean needCancel);
    }

    public OnItemSelectListener listener;
    /**
     * Read on every bind and never changed here; null counts as an empty selection.
     */
    public ArrayList<RelationProductions> selectedItems;

    public final ArrayList<RelationProductions> dataList = new ArrayList<>();

    /** Shows these productions; the selected ones (the list is kept, not copied) are marked. */
    public void setData(ArrayList<RelationProductions> productions, ArrayList<RelationProductions> selected) {
        // Clearing first stops items from earlier calls piling up; notifyDataSetChanged then
        // rebinds every visible cell.
        dataList.clear();
        dataList.addAll(productions);
        selectedItems = selected;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        ClipViewHolder holder = (ClipViewHolder) viewHolder;
        RelationProductions item = dataList.get(position);
        // A null or empty starName hides the whole tag. Otherwise one exact label gets the colour
        // 0xfff8bb74 and every other label is white.
        if (TextUtils.isEmpty(item.starName)) {
            holder.starTagLayout.setVisibility(View.GONE);
        } else {
            holder.starTagLayout.setVisibility(View.VISIBLE);
            holder.starTagText.setText(item.starName);
            if (Intrinsics.areEqual(item.starName, "共同出演")) {
                holder.starTagText.setTextColor(0xfff8bb74);
            } else {
                holder.starTagText.setTextColor(0xffffffff);
            }
        }

        boolean isSelected = false;
        if (selectedItems != null) {
            for (RelationProductions value : selectedItems) {
                // A match needs the same productionType, then the same collectionId for types 1
                // and 3 or the same videoId for type 0; any other type never matches.
                // Intrinsics.areEqual treats two nulls as equal, so two type-1 items whose
                // collectionId is null count as the same.
                if (value.productionType == item.productionType
                        && ((item.productionType == 1
                        || item.productionType == 3)
                        && Intrinsics.areEqual(value.collectionId, item.collectionId)
                        || (item.productionType == 0
                        && Intrinsics.areEqual(value.videoId, item.videoId)))) {
                    isSelected = true;
                }
            }
        }
        // 已经选择3个，其他的禁止点击
        if (!isSelected && (selectedItems == null ? 0 : selectedItems.size()) >= 3) {
            // Example: with three selected, an unselected item gets the mask and a disabled view,
            // while each of the three goes to the else branch and stays clickable so it can be
            // cleared.
            holder.selectMask.setVisibility(View.VISIBLE);
            holder.itemView.setEnabled(false);
        } else {
            holder.selectMask.setVisibility(View.GONE);
            holder.itemView.setEnabled(true);
        }

        if (isSelected) {
            holder.selectMask.setVisibility(View.GONE);
            holder.itemView.setEnabled(true);
        }

        holder.stateIcon.setImageResource(isSelected
                ? R.drawable.oncevideo_btn_select2
                : R.drawable.oncevideo_btn_unselect2);

        // Both tags are set on every bind, so a recycled view never keeps the previous item or its
        // state.
        holder.itemView.setTag(R.id.production_item, item);
        holder.itemView.setTag(R.id.production_choice, isSelected);

        ViewUtils2.setOnThrottleClick(holder.itemView, 0L, new ProductionClickHandler(this), 1);

        holder.imgIcon.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // Glide shows the placeholder until the cover loads and takes over any earlier load on
        // this recycled ImageView.
        Glide.with(holder.imgIcon)
                  .load(item.coverImage)
                  .placeholder(R.drawable.zhanwei_logo2).into(holder.imgIcon);
        holder.nameText.setText(item.title);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = Helpers.inflateView(
                parent, R.layout.item_mix_clip_movie, parent, false,
                "from(parent.context)\n   \u2026lip_movie, parent, false)");
        ClipViewHolder vh = new ClipViewHolder(view);
        // Example: a 1080-pixel-wide screen gives 259 wide (1080 × 0.24 = 259.2, truncated) and
        // 348 high (259 × 121 / 90 ≈ 348.2), a 90:121 shape.
        int screenWidth = (int) (ActivityUtilsKt.getScreenWidth() * 0.24f);
        int screenHeight = (int) (screenWidth * 121 / 90f);
        ConstraintLayout.LayoutParams param =
                new ConstraintLayout.LayoutParams(screenWidth, screenHeight);

        vh.movieLayout.setLayoutParams(param);
        vh.moreLayout.setLayoutParams(new ConstraintLayout.LayoutParams(screenWidth, screenHeight));
        return vh;
    }

    public final class ClipViewHolder extends RecyclerView.ViewHolder {
        public final ImageView imgIcon;

        public final ImageView stateIcon;

        public final TextView nameText;

        public final RelativeLayout starTagLayout;

        public final TextView starTagText;

        public final View selectMask;

        public final ConstraintLayout moreLayout;
        public final ConstraintLayout movieLayout;

        public ClipViewHolder(View view) {
            super(view);
            imgIcon = view.findViewById(R.id.imgIcon);
            stateIcon = view.findViewById(R.id.stateIcon);
            nameText = view.findViewById(R.id.nameTv);
            starTagLayout = view.findViewById(R.id.starTag);
            starTagText = view.findViewById(R.id.starTagTv);
            selectMask = view.findViewById(R.id.selectMask);
            moreLayout = view.findViewById(R.id.moreLayout);
            movieLayout = view.findViewById(R.id.movieLayout);
        }
    }
}
