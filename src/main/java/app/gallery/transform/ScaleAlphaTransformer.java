/*
 * Shrinks and fades each item in a cover-flow gallery according to how far it sits from the
 * center. It does this by applying two reduction factors linearly to the absolute distance
 * fraction passed in by the layout manager.
 */
package app.gallery.transform;

import android.view.View;

import com.iqiyi.fry.template.coverflow.GalleryLayoutManager;

public class ScaleAlphaTransformer implements com.iqiyi.fry.template.coverflow.GalleryLayoutManager.ItemTransformer {

    /**
     * Scale lost per unit of absolute fraction; the default is replaced by the constructor
     * argument.
     */
    public float scaleReduction = 0.12F;

    public float alphaReduction = 0.6F;

    public ScaleAlphaTransformer(float scaleReduction, float alphaReduction) {
        this.scaleReduction = scaleReduction;
        this.alphaReduction = alphaReduction;
    }

    // Shrinks and fades the item in proportion to its distance fraction.
    @Override
    public void transformItem(GalleryLayoutManager layoutManager, View item, float fraction) {
        // Centering the pivot makes scaling shrink toward the middle of the item instead of its
        // top-left corner.
        item.setPivotX(item.getWidth() / 2.0F);
        item.setPivotY(item.getHeight() / 2.0F);
        // Example with the defaults: a fraction of -0.5 gives a scale of 1 - 0.5*0.12 = 0.94 and
        // an alpha of 1 - 0.5*0.6 = 0.7. Both sides of center are treated alike.
        float scale = 1.0F - Math.abs(fraction) * scaleReduction;
        float alpha = 1.0F - Math.abs(fraction) * alphaReduction;
        item.setScaleX(scale);
        item.setScaleY(scale);
        item.setAlpha(alpha);
    }
}
