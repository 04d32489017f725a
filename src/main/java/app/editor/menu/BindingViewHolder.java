/*
 * RecyclerView holder that keeps a view binding, with the binding's root serving as the item view.
 */
package app.editor.menu;

import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBinding;

import kotlin.jvm.internal.Intrinsics;

public class BindingViewHolder<T extends ViewBinding> extends RecyclerView.ViewHolder {
   public final T binding;

   public BindingViewHolder(T viewBinding) {
      super(viewBinding.getRoot());
      // This check runs after super has already called getRoot, so a null binding fails there
      // first.
      Intrinsics.checkNotNullParameter(viewBinding, "viewBinding");
      binding = viewBinding;
   }

   public T getViewBinding() {
      return binding;
   }
}
