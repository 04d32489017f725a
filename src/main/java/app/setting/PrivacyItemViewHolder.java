/*
 * Holds one privacy row together with a binding built on first use, and two static click handlers
 * that forward a tap to the row's PrivacyCallback. Each handler takes the PrivacyItemInfo and the
 * holder explicitly and gives the callback holder.itemView, so the callback always sees the whole
 * row, not the child that was tapped.
 */
package app.setting;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.ui.binding.FourTextBinding2;


import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.internal.Intrinsics;

public final class PrivacyItemViewHolder extends RecyclerView.ViewHolder {
    /**
     * LazyKt.lazy defaults to synchronized mode, so PrivacyItemViewBinder runs at most once even
     * if getBinding is called from several threads.
     */
    public final Lazy binding;

    public PrivacyItemViewHolder(View itemView) {
        super(itemView);
        Intrinsics.checkNotNullParameter(itemView, "itemView");
        binding = LazyKt.lazy(new PrivacyItemViewBinder(itemView));
    }

    /**
     * The first call does the view lookups and can throw if the layout lacks one of the four text
     * views; later calls return the same binding.
     */
    public final FourTextBinding2 getBinding() {
        return (FourTextBinding2) binding.getValue();
    }
    public static final void onFirstClick(PrivacyItemInfo privacyInfo,
                                        PrivacyItemViewHolder holder, View view) {
        Intrinsics.checkNotNullParameter(privacyInfo, "$privacyInfo");
        Intrinsics.checkNotNullParameter(holder, "this$0");
        // A PrivacyItemInfo whose callback was never set fails here with an uninitialized-property
        // error naming privacyClick, so every info must get its callback before its row is tapped.
        PrivacyCallback callback = privacyInfo.callback;
        if (callback == null) {
            Intrinsics.throwUninitializedPropertyAccessException("privacyClick");
            throw null;
        }
        View itemView = holder.itemView;
        Intrinsics.checkNotNullExpressionValue(itemView, "itemView");
        // The view parameter is ignored; the row's root view is passed instead.
        callback.onFirstAction(itemView);
    }

    /**
     * Same checks as onFirstClick, but the tap is routed to onSecondAction.
     */
    public static final void onSecondClick(PrivacyItemInfo privacyInfo,
                                      PrivacyItemViewHolder holder, View view) {
        Intrinsics.checkNotNullParameter(privacyInfo, "$privacyInfo");
        Intrinsics.checkNotNullParameter(holder, "this$0");
        PrivacyCallback callback = privacyInfo.callback;
        if (callback == null) {
            Intrinsics.throwUninitializedPropertyAccessException("privacyClick");
            throw null;
        }
        View itemView = holder.itemView;
        Intrinsics.checkNotNullExpressionValue(itemView, "itemView");
        callback.onSecondAction(itemView);
    }
}
