/*
 * Lists PrivacyItemInfo entries, one row each, from the layout_privacy_setting layout. Each row
 * shows the item's title, detail and subtitle text, and two tappable parts of the row are routed
 * to the static onFirstClick and onSecondClick handlers on PrivacyItemViewHolder. The entries come
 * from the untyped items list inherited from BaseListAdapter.
 */
package app.setting;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.editor.menu.BaseListAdapter;

import com.iqiyi.jiandan.R;

import common.view.ViewUtils2;

import kotlin.jvm.internal.Intrinsics;

public final class PrivacySettingAdapter extends BaseListAdapter {
    @Override // app.editor.menu.BaseListAdapter, androidx.recyclerview.widget.RecyclerView.Adapter
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        Intrinsics.checkNotNullParameter(viewGroup, "parent");
        // The row is inflated without attaching it to the parent, because RecyclerView attaches
        // row views itself.
        return new PrivacyItemViewHolder(ViewUtils2.inflate(viewGroup, R.layout.layout_privacy_setting, false));
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // The cast holds only because onCreateViewHolder always returns a PrivacyItemViewHolder.
        PrivacyItemViewHolder privacyItemViewHolder = (PrivacyItemViewHolder) viewHolder;
        Intrinsics.checkNotNullParameter(privacyItemViewHolder, "holder");
        Object obj = this.items.get(position);
        Intrinsics.checkNotNullExpressionValue(obj, "data[position]");
        // The inherited list is untyped, so an element that is not a PrivacyItemInfo fails here,
        // at bind time, with a ClassCastException.
        PrivacyItemInfo privacyItemInfo = (PrivacyItemInfo) obj;
        Intrinsics.checkNotNullParameter(privacyItemInfo, "privacyInfo");
        privacyItemViewHolder.getBinding().mIncentiveDes.setText(privacyItemInfo.title);
        privacyItemViewHolder.getBinding().mClipStateDotsTxt.setText(privacyItemInfo.detail);
        privacyItemViewHolder.getBinding().desTextTv.setText(privacyItemInfo.subtitle);
        // Both listeners capture this bind's item and are replaced on every bind, so a recycled
        // holder acts on the item it currently shows.
        privacyItemViewHolder.getBinding().mIncentiveCode.setOnClickListener(
                view -> PrivacyItemViewHolder.onFirstClick(privacyItemInfo, privacyItemViewHolder, view));
        // The subtitle view carries both the subtitle text and the second action.
        privacyItemViewHolder.getBinding().desTextTv.setOnClickListener(
                view -> PrivacyItemViewHolder.onSecondClick(privacyItemInfo, privacyItemViewHolder, view));
    }
}
