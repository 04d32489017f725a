/*
 * Plain RecyclerView holder that wraps a given item view and adds no state of its own.
 */
package app.editor.menu;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import kotlin.jvm.internal.Intrinsics;

public class ItemViewHolder extends RecyclerView.ViewHolder {
   public ItemViewHolder(View itemView) {
      super(itemView);
      Intrinsics.checkNotNullParameter(itemView, "itemView");
   }
}
