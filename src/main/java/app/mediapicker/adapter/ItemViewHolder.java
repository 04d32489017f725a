/*
 * Keeps the media preview item binding and gives its root view to RecyclerView, so later binds can
 * reach every bound view.
 */
package app.mediapicker.adapter;

import androidx.recyclerview.widget.RecyclerView;

import app.ui.binding.MediaPreviewItemBinding;

public final class ItemViewHolder extends RecyclerView.ViewHolder {

    public final MediaPreviewItemBinding binding;

    public ItemViewHolder(MediaPreviewItemBinding binding) {
        super(binding.rootView);
        this.binding = binding;
    }
}
