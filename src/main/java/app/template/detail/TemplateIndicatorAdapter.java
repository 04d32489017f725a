/*
 * Shows one indicator cell per entry in items and highlights the middle cell. Each cell is
 * inflated from template_select_item and wrapped in a binding. Binding colours a cell by its
 * position only, so just the count of items matters, not their values. context must be set to an
 * Activity before binding, because it is cast to fetch colours.
 */
package app.template.detail;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.binding.SimpleTextBinding;

import com.iqiyi.jiandan.R;

import java.util.ArrayList;
import java.util.List;

import share.util.ShareUtils;

/**
 * @Desc 套模板 指示器
 */
public final class TemplateIndicatorAdapter extends RecyclerView.Adapter<TemplateIndicatorAdapter.IndicatorViewHolder> {

    public Context context;
    public List<Integer> items = new ArrayList<>();

    @Override
    public IndicatorViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.template_select_item, parent, false);
        TextView textView = (TextView) view.findViewById(R.id.tv_select);
        if (textView == null) {
            // Fails at creation and names the missing view id, rather than failing later on a null
            // text view.
            throw new NullPointerException("Missing required view with ID: ".concat("tvSelect"));
        }
        SimpleTextBinding binding = new SimpleTextBinding((ConstraintLayout) view, textView);
        return new IndicatorViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(IndicatorViewHolder holder, int position) {
        // 居中的一项高亮显示
        if (position == items.size() / 2) {
            // The middle index is size/2 by integer division, so both 5 items and 4 items
            // highlight index 2. The highlighted cell gets the accent colour at full alpha; every
            // other cell is white at 0.15.
            holder.mTvSelect.setBackgroundColor(ShareUtils.getActivityResources((Activity) context).getColor(R.color.color_20D392));
            holder.mTvSelect.setTransitionAlpha(1.0f);
        } else {
            holder.mTvSelect.setBackgroundColor(ShareUtils.getActivityResources((Activity) context).getColor(R.color.white));
            holder.mTvSelect.setTransitionAlpha(0.15f);
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public final class IndicatorViewHolder extends RecyclerView.ViewHolder {
        public final TextView mTvSelect;
        public final SimpleTextBinding binding;

        public IndicatorViewHolder(SimpleTextBinding binding) {
            super(binding.rootView);
            this.binding = binding;
            TextView mTvSelect = binding.textView;
            this.mTvSelect = mTvSelect;
        }
    }
}
