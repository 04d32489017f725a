/*
 * Bundle of one holder per view kind (plain view, image, text, linear layout, layout with nested
 * image and text, generic group) plus a map keyed by class.
 */
package view.host;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.concurrent.ConcurrentHashMap;

import view.holder.GenericHolder;
import view.holder.ImageHolder;
import view.holder.LayoutHolder;
import view.holder.LinearHolder;
import view.holder.TextHolder;
import view.holder.ViewHolderBase;

public final class ViewHolders {
    public final ViewHolderBase<View> viewHolder = new ViewHolderBase();
    public final ImageHolder<ImageView> imageHolderRef = new ImageHolder();
    public final TextHolder<TextView> textHolderRef = new TextHolder();
    public final LinearHolder<LinearLayout> layoutHolderRef = new LinearHolder();
    /**
     * A LayoutHolder, so this one entry also brings its own nested image and text holders.
     */
    public final LayoutHolder<?> genericHolderRef = new LayoutHolder<>();
    public final GenericHolder<?> groupHolderRef = new GenericHolder();

    /**
     * Keyed by Class and safe for concurrent use; it starts empty and nothing in this class fills
     * it.
     */
    public final ConcurrentHashMap<Class<?>, Object> classCache = new ConcurrentHashMap<>();
}
