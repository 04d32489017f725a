/*
 * Shows a grid of stars, each with an avatar, a name and a selection icon. setData copies the star
 * list, keeps the caller's selected list by reference and rebinds every row. On each bind, a star
 * counts as selected when its starId matches any entry of that list, and the size of the list
 * decides whether the row is masked. Each row stores its star and its selected flag as view tags,
 * and a new click handler built from this adapter is attached on every bind. Rows are sized as
 * squares, a fixed fraction of the screen width, when they are created.
 */
package app.mediapicker.select.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.iqiyi.fry.repository.dorvavik.vo.Star;
import com.iqiyi.jiandan.R;

import java.util.ArrayList;

import app.fry.FriedRequestOptions;
import app.android.ActivityUtilsKt;
import app.helpers.Helpers;

import com.bumptech.glide.Glide;
import common.view.ViewUtils2;

import kotlin.jvm.internal.Intrinsics;

public final class StarAdapter extends RecyclerView.Adapter {
    public OnStarClickListener listener;
    /**
     * The same list object the caller passed to setData, so later changes made by the caller show
     * up on the next bind; null counts as an empty selection.
     */
    public ArrayList<Star> selectedStars;
    public final ArrayList<Star> starList = new ArrayList<>();

    /** Shows these stars; the selected ones (the list is kept, not copied) are marked. */
    public void setData(ArrayList<Star> stars, ArrayList<Star> selected) {
        starList.clear();
        starList.addAll(stars);
        selectedStars = selected;
        // Rebinds every row, because a change in how many stars are selected can mask or unmask
        // any of them.
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return starList.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        StarViewHolder holder = (StarViewHolder) viewHolder;
        Intrinsics.checkNotNullParameter(holder, "holder");

        Object obj = starList.get(position);
        Intrinsics.checkNotNullExpressionValue(obj, "dataList[position]");
        Star star = (Star) obj;

        {
            Intrinsics.checkNotNullParameter(star, "item");

            Glide.with(holder.imageIcon)
                    .load(star.picture)
                    .apply(FriedRequestOptions.getInstance())
                    .into(holder.imageIcon);

            holder.nameText.setText(star.starName);

            boolean present = false;

            Iterable iterable = this.selectedStars;

            if (iterable != null) {
                for (Object obj2 : iterable) {
                    // Matches by starId rather than by object identity; the loop does not stop
                    // early, so duplicate entries do not change the result.
                    if (((Star) obj2).starId == star.starId) {
                        present = true;
                    }
                }
            }

            // At most two stars can be selected; others are masked and disabled
            if (!present) {
                ArrayList<Star> arrayList = this.selectedStars;
                // For example, with two stars selected, a third unselected star is masked and
                // disabled, while with one star selected or a null list every row stays enabled.
                if ((arrayList == null ? 0 : arrayList.size()) >= 2) {
                    holder.selectMask.setVisibility(View.VISIBLE);
                    holder.itemView.setEnabled(false);
                } else {
                    holder.selectMask.setVisibility(View.GONE);
                    holder.itemView.setEnabled(true);
                }
            } else {
                // A selected star is never masked or disabled, even when the limit has been
                // reached.
                holder.selectMask.setVisibility(View.GONE);
                holder.itemView.setEnabled(true);
            }

            holder.stateIcon.setImageResource(present ? R.drawable.oncevideo_btn_select2 : R.drawable.oncevideo_btn_unselect2);
            // The tags let code that holds only the item view recover the star and whether it was
            // selected at bind time.
            holder.itemView.setTag(R.id.star_item, star);
            holder.itemView.setTag(R.id.star_choice, Boolean.valueOf(present));

            View view = holder.itemView;
            Intrinsics.checkNotNullExpressionValue(view, "itemView");
            // A new handler replaces the previous one on every bind.
            ViewUtils2.setOnSingleClick$default(view, 0L, new StarClickHandler(this), 1);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int n) {
        Intrinsics.checkNotNullParameter(viewGroup, "parent");
        View view = Helpers.inflateView(viewGroup, R.layout.item_mix_clip_star, viewGroup, false, "from(parent.context)\n   …clip_star, parent, false)");

        StarViewHolder starViewHolder = new StarViewHolder(view);

        {
            // Each cell is a square whose side is this fraction of the screen width; on a screen
            // 1080 px wide that is (int) 195.84 = 195 px.
            float f = 0.18133333f;
            int n2 = (int) (ActivityUtilsKt.getScreenWidth() * f);
            // New LayoutParams replace whatever the layout file set on these two views, including
            // their margins and constraints.
            starViewHolder.starLayout.setLayoutParams(new ConstraintLayout.LayoutParams(n2, n2));
            starViewHolder.moreLayout.setLayoutParams(new ConstraintLayout.LayoutParams(n2, n2));
            return starViewHolder;
        }
    }

    /**
     * Looks up all six views once, and each lookup throws through its not-null check if the id is
     * missing from the layout.
     */
    public final class StarViewHolder extends RecyclerView.ViewHolder {
        public final ImageView imageIcon;
        public final ImageView stateIcon;
        public final TextView nameText;
        public final View selectMask;
        public final ConstraintLayout starLayout;
        public final ConstraintLayout moreLayout;

        public StarViewHolder(View itemView) {
            super(itemView);
            Intrinsics.checkNotNullParameter(StarAdapter.this, "this$0");
            Intrinsics.checkNotNullParameter(itemView, "itemView");

            {
                View view = itemView.findViewById(R.id.imgIcon);
                Intrinsics.checkNotNullExpressionValue(view, "itemView.findViewById(R.id.imgIcon)");
                this.imageIcon = (ImageView) view;
                View view2 = itemView.findViewById(R.id.stateIcon);
                Intrinsics.checkNotNullExpressionValue(view2, "itemView.findViewById(R.id.stateIcon)");
                this.stateIcon = (ImageView) view2;
                View view3 = itemView.findViewById(R.id.nameTv);
                Intrinsics.checkNotNullExpressionValue(view3, "itemView.findViewById(R.id.nameTv)");
                this.nameText = (TextView) view3;
                View view4 = itemView.findViewById(R.id.selectMask);
                Intrinsics.checkNotNullExpressionValue(view4, "itemView.findViewById(R.id.selectMask)");
                this.selectMask = view4;
                View view5 = itemView.findViewById(R.id.starLayout);
                Intrinsics.checkNotNullExpressionValue(view5, "itemView.findViewById(R.id.starLayout)");
                this.starLayout = (ConstraintLayout) view5;
                View view6 = itemView.findViewById(R.id.moreLayout);
                Intrinsics.checkNotNullExpressionValue(view6, "itemView.findViewById(R.id.moreLayout)");
                this.moreLayout = (ConstraintLayout) view6;
            }
        }
    }

    public interface OnStarClickListener {
        void onStarClick(Star star, boolean selected);
    }
}
