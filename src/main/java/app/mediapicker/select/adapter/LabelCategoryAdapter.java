/*
 * Shows a list of category labels, one for each Child in dataList, each with its name as text and
 * a selected state taken from selectedPositions. Rows are created from a binding that needs both
 * the label area and the text view, their container is fixed at 28 dp high, and each row gets a
 * single click handler when it is created. On each click, that handler reports the row's current
 * adapter position to the listener. Selection is recomputed on every bind by scanning
 * selectedPositions; the adapter never changes the selection itself, so callers update the list
 * and rebind.
 */
package app.mediapicker.select.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.iqiyi.jiandan.R;

import java.util.ArrayList;
import java.util.Iterator;

import app.search.material.Child;
import app.ui.binding.ConstraintRelativeTextBinding;

import app.android.ActivityUtilsKt;
import common.view.ViewUtils2;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

public final class LabelCategoryAdapter extends RecyclerView.Adapter {
    /**
     * Adapter positions to show as selected; null means none are selected, and duplicates are
     * harmless because the scan stops at the first match.
     */
    public ArrayList<Integer> selectedPositions;
    public OnLabelClickListener listener;
    public final ArrayList<Child> dataList = new ArrayList<>();

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        LabelCategoryViewHolder viewHolder = (LabelCategoryViewHolder) holder;

        Intrinsics.checkNotNullParameter(viewHolder, "holder");

        Object obj = dataList.get(position);
        Intrinsics.checkNotNullExpressionValue(obj, "dataList[position]");
        Child child = (Child) obj;

        {
            Intrinsics.checkNotNullParameter(child, "data");
            viewHolder.binding.text.setText(child.name);

            boolean selected = false;

            TextView textView = viewHolder.binding.text;

            Iterable selectedPositions = this.selectedPositions;

            // Selected when this position is contained in the selected list
            if (selectedPositions != null) {
                // A match always marks the row selected; for example, with selectedPositions [2,
                // 5] and position 5, the second element matches and the text is selected.
                int index = 0;

                Iterator iterator = selectedPositions.iterator();

                while (iterator.hasNext()) {
                    int positionValue = index++;
                    if (positionValue < 0) {
                        CollectionsKt.throwIndexOverflow();
                        throw null;
                    }

                    if (position == ((Number) iterator.next()).intValue()) {
                        if (positionValue != -1) {
                            selected = true;
                        }

                        // Returns right after the first match, skipping the fallback below.
                        textView.setSelected(selected);

                        return;
                    }
                }
            }

            // Reached when nothing matches or the list is null; it clears any selected state left
            // by the previous row bound to this recycled holder.
            textView.setSelected(selected);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int type) {
        Intrinsics.checkNotNullParameter(parent, "parent");

        View inflated = ViewUtils2.layoutInflater(parent).inflate(R.layout.label_catogray_item, parent, false);
        RelativeLayout labelArea = (RelativeLayout) inflated.findViewById(R.id.label_area);
        TextView labelText = (TextView) inflated.findViewById(R.id.label_text);
        boolean missing = false;
        if (labelArea == null) {
            missing = true;
        }
        if (labelText == null) {
            missing |= true;
        }

        if (!missing) {
            // The inflated root is cast to ConstraintLayout, so the layout's root view has to be
            // one.
            ConstraintLayout root = (ConstraintLayout) inflated;

            ConstraintRelativeTextBinding constraintRelativeTextBinding = new ConstraintRelativeTextBinding(root, labelArea, labelText);
            Intrinsics.checkNotNullExpressionValue(constraintRelativeTextBinding, "inflate(parent.layoutInflater, parent, false)");

            LabelCategoryViewHolder labelCategoryViewHolder = new LabelCategoryViewHolder(constraintRelativeTextBinding);

            ViewGroup.LayoutParams layoutParams = constraintRelativeTextBinding.container.getLayoutParams();
            // The 28 is converted from dp to pixels for the current screen density, and the new
            // height replaces the one in the layout.
            layoutParams.height = ActivityUtilsKt.dipToPx(28);
            constraintRelativeTextBinding.container.setLayoutParams(layoutParams);

            View view = labelCategoryViewHolder.itemView;
            Intrinsics.checkNotNullExpressionValue(view, "itemView");
            // The handler is created once per holder, not once per bind; it reads the position at
            // click time, so it stays correct after recycling or moves.
            ViewUtils2.setOnSingleClick$default(view, 0L, new LabelCategoryClickHandler(this, labelCategoryViewHolder), 1);

            return labelCategoryViewHolder;
        } else {
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append("Missing required view with ID: ");

            // Only the first missing view is named, checked in the order area, text.
            if (labelArea == null) {
                stringBuilder.append("labelArea");
            } else if (labelText == null) {
                stringBuilder.append("labelText");
            }

            throw new NullPointerException(stringBuilder.toString());
        }
    }

    public interface OnLabelClickListener {
        void onLabelClick(int position);
    }

    public final class LabelCategoryViewHolder extends RecyclerView.ViewHolder {
        public ConstraintRelativeTextBinding binding;

        public LabelCategoryViewHolder(ConstraintRelativeTextBinding constraintRelativeTextBinding) {
            super(constraintRelativeTextBinding.rootView);

            Intrinsics.checkNotNullParameter(LabelCategoryAdapter.this, "this$0");
            Intrinsics.checkNotNullParameter(constraintRelativeTextBinding, "binding");

            this.binding = constraintRelativeTextBinding;
        }
    }
}
