/*
 * RecyclerView holder whose item view is a ClipPanelBase; it keeps no state of its own.
 */
package app.clip.widget;

import androidx.recyclerview.widget.RecyclerView;

import kotlin.jvm.internal.Intrinsics;

public final class ClipViewHolder extends RecyclerView.ViewHolder {
   public ClipViewHolder(ClipPanelBase view) {
      super(view);
      Intrinsics.checkNotNullParameter(view, "view");
   }
}
