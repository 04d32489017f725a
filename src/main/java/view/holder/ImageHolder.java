/*
 * Non-final holder for ImageView subtypes, built directly on ViewHolderBase.
 */
package view.holder;

import android.widget.ImageView;

public class ImageHolder<V extends ImageView> extends ViewHolderBase<V> {
}
