package app.oneclick.edit;

import app.editor.menu.BindingViewHolder;

import app.ui.binding.VideoSeriesItemBinding;

import kotlin.jvm.internal.Intrinsics;

/**
 * View holder for one episode item, holding a VideoSeriesItemBinding through BindingViewHolder.
 */
public final class SeriesViewHolder extends BindingViewHolder<VideoSeriesItemBinding> {
    public SeriesViewHolder(VideoSeriesItemBinding videoSeriesItemBinding) {
        super(videoSeriesItemBinding);
        Intrinsics.checkNotNullParameter(videoSeriesItemBinding, "binding");
    }
}
