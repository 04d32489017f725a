/*
 * Horizontal strip of filters. The constructor inflates filter_panel_layout and binds its
 * filter_list RecyclerView. On its first call, setData creates the FilterAdapter2 and sets a
 * horizontal layout manager; on every call it marks the selection and replaces the shown filters.
 */
package com.iqiyi.fry.capture.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.iqiyi.muses.resource.filter.entity.MusesFilter;

import java.util.List;

import app.capture.adapter.FilterAdapter2;
import app.ui.binding.RecyclerBinding2;

import com.iqiyi.jiandan.R;

import common.view.ViewUtils2;

import kotlin.jvm.internal.Intrinsics;

public final class FilterPanel extends RelativeLayout {
    public FilterAdapter2 filterAdapter;

    public RecyclerBinding2 binding;

    public FilterPanel(Context context) {
        this(context, null);
        Intrinsics.checkNotNullParameter(context, "context");
    }

    public FilterPanel(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
        Intrinsics.checkNotNullParameter(context, "context");
    }

    public FilterPanel(Context context, AttributeSet attributeSet, int def) {
        super(context, attributeSet, def);
        Intrinsics.checkNotNullParameter(context, "context");
        View view = ViewUtils2.getLayoutInflater(this).inflate(R.layout.filter_panel_layout, this, false);
        addView(view);
        RecyclerView filterList = (RecyclerView) view.findViewById(R.id.filter_list);
        if (filterList == null) {
            // Throwing here means binding is always set once construction returns.
            throw new NullPointerException("Missing required view with ID: ".concat("filterList"));
        }
        RecyclerBinding2 recyclerBinding = new RecyclerBinding2((RelativeLayout) view, filterList);
        Intrinsics.checkNotNullExpressionValue(recyclerBinding, "inflate(layoutInflater,this, true)");
        binding = recyclerBinding;
    }

    /**
     * Shows filters with the one at index (a list index, -1 for none) marked; a pick goes to
     * listener as a list index.
     */
    public final void setData(List<MusesFilter> filters, int index, FilterAdapter2.FilterListener listener) {
        // Only the listener given on the first call is kept; the listener passed on later calls is
        // ignored.
        if (filterAdapter == null) {
            filterAdapter = new FilterAdapter2(listener);
            binding.recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
            binding.recyclerView.setAdapter(filterAdapter);
        }
        // Adapter position 0 is the "no filter" entry, so the list index is shifted by one.
        filterAdapter.setSelectedPosition(index + 1);
        filterAdapter.replaceAll(filters, true);
    }
}
