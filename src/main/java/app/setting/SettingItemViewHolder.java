/*
 * Wraps one settings row view. It lazily gathers the row's icon and two text views into a
 * RelativeIconTextBinding and keeps the SettingItem bound last. SettingItemAdapter sets itemInfo
 * on each bind and installs a click listener that calls dispatchClick, which forwards the tap to
 * that item's listener.
 */
package app.setting;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.ui.binding.RelativeIconTextBinding;

import com.iqiyi.jiandan.R;


import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

public final class SettingItemViewHolder extends RecyclerView.ViewHolder {
    /**
     * Kotlin's default lazy mode is synchronized, so concurrent first calls to getBinding still
     * run the view lookups only once.
     */
    public final Lazy binding$delegate;
    /**
     * This is null until the first bind, and dispatchClick throws if a tap arrives before then.
     */
    public SettingItem itemInfo;

    public SettingItemViewHolder(final View view) {
        super(view);
        Intrinsics.checkNotNullParameter(view, "itemView");
        // The binding is created on first access
        this.binding$delegate = LazyKt.lazy(new Function0<RelativeIconTextBinding>() {
            @Override
            public RelativeIconTextBinding invoke() {
                // missingId is advanced before each lookup, so the exception names the first view
                // not found. For example, if img_detail is found but txt_item is not, the message
                // ends in txtItem.
                String missingId = "imgDetail";
                ImageView imageView = (ImageView) view.findViewById(R.id.img_detail);
                if (imageView != null) {
                    missingId = "txtItem";
                    TextView textView = (TextView) view.findViewById(R.id.txt_item);
                    if (textView != null) {
                        missingId = "txtItemName";
                        TextView textView2 = (TextView) view.findViewById(R.id.txt_item_name);
                        if (textView2 != null) {
                            // The root view is cast to RelativeLayout, so the row layout's root
                            // must be one, or this throws ClassCastException.
                            return new RelativeIconTextBinding((RelativeLayout) view, imageView, textView, textView2);
                        }
                    }
                }
                throw new NullPointerException("Missing required view with ID: ".concat(missingId));
            }
        });
    }

    /**
     * Static so the adapter's lambda can pass in the holder. The listener gets holder.itemView,
     * which is the same view the adapter attached the listener to.
     */
    public static final void dispatchClick(SettingItemViewHolder holder, View view) {
        Intrinsics.checkNotNullParameter(holder, "this$0");
        SettingItem settingItem = holder.itemInfo;
        if (settingItem != null) {
            SettingItemClickListener settingItemClickListener = settingItem.clickListener;
            if (settingItemClickListener != null) {
                View itemView = holder.itemView;
                Intrinsics.checkNotNullExpressionValue(itemView, "itemView");
                settingItemClickListener.onClick(itemView);
                return;
            }
            // An item with no listener fails with an uninitialized-property error naming click,
            // rather than ignoring the tap.
            Intrinsics.throwUninitializedPropertyAccessException("click");
            throw null;
        }
        Intrinsics.throwUninitializedPropertyAccessException("itemInfo");
        throw null;
    }

    /**
     * The first call runs the lookups and may throw the missing-view exception. Later calls return
     * the cached binding.
     */
    public final RelativeIconTextBinding getBinding() {
        return (RelativeIconTextBinding) this.binding$delegate.getValue();
    }
}
