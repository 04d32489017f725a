/*
 * Row holder for a selectable media item: it styles a selection index label with a bundled font
 * and routes taps on the thumbnail and the preview button to two optional callbacks. Each handler
 * reads the ItemInfo from the tapped view's tag at click time rather than capturing it, so one
 * holder serves whatever item was last tagged onto the row. A tap on a view whose tag is missing
 * or not an ItemInfo, or whose callback is null, does nothing.
 */
package viewholder;

import android.graphics.Typeface;
import android.view.View;

import app.media.library.model.ItemInfo;
import app.ui.binding.ConstraintTextBinding;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class LibraryActionViewHolder extends BaseBindingViewHolder {

    public final ConstraintTextBinding binding;

    /**
     * Only this provider is checked non-null at construction; the two callbacks may be null.
     */
    public final Function1<ItemInfo, Integer> selectedIndexProvider;

    public final Function1<ItemInfo, Unit> primaryCallback;

    public final Function1<ItemInfo, Unit> secondaryCallback;

    public LibraryActionViewHolder(
            ConstraintTextBinding viewBinding,
            Function1<? super ItemInfo, Integer> selectedIndexProvider,
            Function1<? super ItemInfo, Unit> primaryCallback,
            Function1<? super ItemInfo, Unit> secondaryCallback
    ) {
        super(viewBinding);
        Intrinsics.checkNotNullParameter(viewBinding, "viewBinding");
        Intrinsics.checkNotNullParameter(selectedIndexProvider, "selectedIndexProvider");

        binding = viewBinding;
        this.selectedIndexProvider = (Function1<ItemInfo, Integer>) selectedIndexProvider;
        this.primaryCallback = (Function1<ItemInfo, Unit>) primaryCallback;
        this.secondaryCallback = (Function1<ItemInfo, Unit>) secondaryCallback;

        // The font asset is loaded anew for every holder built.
        Typeface typeface = Typeface.createFromAsset(viewBinding.rootView.getContext().getAssets(), "fonts/Futura-Medium-6.ttf");
        binding.selectedIndexTv.setTypeface(typeface);
        // The selection index starts hidden.
        binding.selectedIndexTv.setVisibility(View.GONE);

        // Items are read from the tapped view's tag at click time. Whatever binds rows must tag
        // thumbnailIv and previewBtn with an ItemInfo.
        binding.thumbnailIv.setOnClickListener(view -> onPrimaryClick(this, view));
        binding.previewBtn.setOnClickListener(view -> onSecondaryClick(this, view));
    }

    /**
     * Static target of the thumbnail listener; the holder is passed in explicitly, so the lambda
     * carries no other state.
     */
    public static final void onPrimaryClick(LibraryActionViewHolder this$0, View view) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        ItemInfo itemInfo;
        Object tag = view.getTag();
        if (tag instanceof ItemInfo) {
            itemInfo = (ItemInfo) tag;
        } else {
            itemInfo = null;
        }

        if (itemInfo != null) {
            Function1<ItemInfo, Unit> callback = this$0.primaryCallback;
            if (callback != null) {
                callback.invoke(itemInfo);
            }
        }
    }

    /**
     * Same flow as onPrimaryClick, but for the preview button and the secondary callback.
     */
    public static final void onSecondaryClick(LibraryActionViewHolder this$0, View view) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");

        ItemInfo itemInfo;
        Object tag = view.getTag();
        if (tag instanceof ItemInfo) {
            itemInfo = (ItemInfo) tag;
        } else {
            itemInfo = null;
        }

        if (itemInfo != null) {
            Function1<ItemInfo, Unit> callback = this$0.secondaryCallback;
            if (callback != null) {
                callback.invoke(itemInfo);
            }
        }
    }
}
