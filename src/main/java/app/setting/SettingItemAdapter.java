/*
 * Binds SettingItem entries to rows from the layout_setting_item layout. It puts the title and
 * subtitle into two text views, applies a font from assets to the subtitle, shows the icon and
 * routes taps through SettingItemViewHolder.dispatchClick. The holder keeps the bound item in
 * itemInfo, and dispatchClick reads it at tap time to find the item's listener.
 */
package app.setting;

import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.editor.menu.BaseListAdapter;

import com.iqiyi.jiandan.R;

import common.view.ViewUtils2;

import kotlin.jvm.internal.Intrinsics;

public final class SettingItemAdapter extends BaseListAdapter {
    @Override // app.editor.menu.BaseListAdapter, androidx.recyclerview.widget.RecyclerView.Adapter
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        Intrinsics.checkNotNullParameter(viewGroup, "parent");
        return new SettingItemViewHolder(ViewUtils2.inflate(viewGroup, R.layout.layout_setting_item, false));
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // The cast holds only because onCreateViewHolder always returns a SettingItemViewHolder.
        SettingItemViewHolder settingItemViewHolder = (SettingItemViewHolder) viewHolder;
        Intrinsics.checkNotNullParameter(settingItemViewHolder, "holder");
        Object obj = this.items.get(position);
        Intrinsics.checkNotNullExpressionValue(obj, "data[position]");
        SettingItem settingItem = (SettingItem) obj;
        View view = settingItemViewHolder.itemView;
        Intrinsics.checkNotNullExpressionValue(view, "holder.itemView");
        // The font is loaded again from assets on every bind, and Typeface.createFromAsset throws
        // if the file is absent.
        Typeface typeface = Typeface.createFromAsset(view.getContext().getAssets(), "fonts/Futura-Medium-6.ttf");
        settingItemViewHolder.getBinding().textContent.setTypeface(typeface);
        Intrinsics.checkNotNullParameter(settingItem, "item");
        Intrinsics.checkNotNullParameter(settingItem, "<set-?>");
        // itemInfo is set before the title check so that a recycled holder points at this bind's
        // item.
        settingItemViewHolder.itemInfo = settingItem;
        TextView textView = settingItemViewHolder.getBinding().textTitle;
        String str = settingItem.title;
        // The title is required. If setTitle was never called, the bind throws an
        // uninitialized-property error naming itemName instead of showing an empty row.
        if (str != null) {
            textView.setText(str);
            settingItemViewHolder.getBinding().textContent.setText(settingItem.subtitle);
            // 0 equals View.VISIBLE, so the icon is shown on every bound row.
            settingItemViewHolder.getBinding().imgIcon.setVisibility(0);
            // The lambda reads the holder's itemInfo at tap time rather than capturing this item,
            // so it always uses the item bound last.
            settingItemViewHolder.itemView.setOnClickListener(
                    clickedView -> SettingItemViewHolder.dispatchClick(settingItemViewHolder, clickedView));
            return;
        }
        Intrinsics.throwUninitializedPropertyAccessException("itemName");
        throw null;
    }
}
