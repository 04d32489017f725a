/*
 * Final holder fixed to plain ImageView, used as LayoutHolder's nested image holder.
 */
package view.holder;

import android.widget.ImageView;

public final class ImageViewHolder extends ImageHolder<ImageView> {
}
