/*
 * Wraps one report row and builds its LinearImageTextBinding lazily through ReportViewBinder. The
 * first getBinding call does the view lookups and can throw if the layout lacks them; later calls
 * reuse the same binding.
 */
package app.user.report;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.ui.binding.LinearImageTextBinding;


import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.internal.Intrinsics;

public final class ReportViewHolder extends RecyclerView.ViewHolder {
    public final Lazy binding;

    public ReportViewHolder(View itemView) {
        super(itemView);
        Intrinsics.checkNotNullParameter(itemView, "itemView");
        binding = LazyKt.lazy(new ReportViewBinder(itemView));
    }

    public final LinearImageTextBinding getBinding() {
        return (LinearImageTextBinding) binding.getValue();
    }
}
