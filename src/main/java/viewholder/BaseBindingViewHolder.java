/*
 * Base RecyclerView holder whose item view is the binding's root; it keeps no reference to the
 * binding, so subclasses store their own.
 */
package viewholder;

import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBinding;

import kotlin.jvm.internal.Intrinsics;

public abstract class BaseBindingViewHolder extends RecyclerView.ViewHolder {

    public BaseBindingViewHolder(ViewBinding viewBinding) {
        super(viewBinding.getRoot());
        Intrinsics.checkNotNullParameter(viewBinding, "viewBinding");
    }
}
