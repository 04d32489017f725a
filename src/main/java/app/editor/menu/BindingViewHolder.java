package app.editor.menu;

import androidx.recyclerview.widget.RecyclerView;

import o.c0.a;

import kotlin.jvm.internal.Intrinsics;

public class BindingViewHolder<T extends a> extends RecyclerView.ViewHolder {
   public final T binding;

   public BindingViewHolder(T viewBinding) {
      // super must come first, so a null binding fails at b() before the Intrinsics check runs.
      super(viewBinding.b());
      Intrinsics.c(viewBinding, "viewBinding");
      binding = viewBinding;
   }
}
