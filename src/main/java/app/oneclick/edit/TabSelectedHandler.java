/*
 * Tab callback for SubstituteItemFragment that returns the given tab's title to the low-emphasis
 * text color. It also hides the second-level tab row and tells the second tab adapter to update
 * its UI with false.
 */
package app.oneclick.edit;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.google.android.material.tabs.TabLayout;
import com.iqiyi.jiandan.R;

import app.ui.binding.VideoTabItemBinding;

import androidx.core.content.ContextCompat;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class TabSelectedHandler extends Lambda<Unit> implements Function1<TabLayout.Tab, Unit> {
    public final SubstituteItemFragment owner;

    public TabSelectedHandler(SubstituteItemFragment clipFragment) {
        super(1);
        this.owner = clipFragment;
    }

    @Override
    public Unit invoke(TabLayout.Tab unselectedTab) {
        TabLayout.Tab tab = unselectedTab;
        Intrinsics.checkNotNullParameter(tab, "it");
        // The title color changes only when there is a context, the tab has a custom view and that
        // view holds a VideoTabItemBinding under the bind_item tag. Otherwise the color is left
        // unchanged.
        Context context = this.owner.getContext();
        if (context != null) {
            int color = ContextCompat.getColor(context, R.color.text_low);
            View view = tab.getCustomView();
            Object tag = view == null ? null : view.getTag(R.id.bind_item);
            VideoTabItemBinding firstBinding = tag instanceof VideoTabItemBinding?
                    (VideoTabItemBinding) tag : null;
            if (firstBinding != null) {
                TextView textView = firstBinding.titleView;
                if (textView != null) {
                    textView.setTextColor(color);
                }
            }
        }
        // 8 is View.GONE, so the row takes no space. The adapter update that follows runs even
        // when no context was available above.
        this.owner.getBinding().secondTabList.setVisibility(8);
        // The second tab adapter must exist by now, or this throws.
        SubstituteTabAdapter pSecondTabAdapter = this.owner.secondTabAdapter;
        if (pSecondTabAdapter != null) {
            pSecondTabAdapter.updateCurrentUi(false);
            return Unit.INSTANCE;
        }
        Intrinsics.throwUninitializedPropertyAccessException("mSecondTabAdapter");
        throw null;
    }
}
