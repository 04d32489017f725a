package viewholder;

import androidx.recyclerview.widget.RecyclerView;

import o.c0.a;

import z.v.c.Intrinsics;

/**
 * Base holder whose item view comes from viewBinding.b().
 */
public abstract class BaseBindingViewHolder extends RecyclerView.ViewHolder {

    public BaseBindingViewHolder(a viewBinding) {
        // The superclass call must come first, so viewBinding is used here before the next line
        // sees it.
        super(viewBinding.b());
        Intrinsics.c(viewBinding, "viewBinding");
    }
}
