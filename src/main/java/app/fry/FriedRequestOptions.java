/*
 * Glide request options whose setters return this subclass, so a chain of option calls keeps the
 * FriedRequestOptions type. Each method leaves the work to RequestOptions and casts the result.
 * The cast holds because the parent returns either this object or a clone of it, and a clone keeps
 * the runtime class. getInstance gives one shared circle-crop options object, held in a static
 * field.
 */
package app.fry;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.request.BaseRequestOptions;

public final class FriedRequestOptions extends com.bumptech.glide.request.RequestOptions implements Cloneable {
    /**
     * Set only by getInstance, and null until its first call.
     */
    public static FriedRequestOptions instance;
    /**
     * Built on the first call with circleCrop() then autoClone(), and that same instance is
     * returned to every later caller.
     */
    public static FriedRequestOptions getInstance() {
        if (instance == null) {
            // autoClone makes later setters on the shared instance return changed copies instead
            // of altering it, so no caller can change the circle crop that others rely on.
            instance = (FriedRequestOptions)(new FriedRequestOptions()).circleCrop().autoClone();
        }

        return instance;
    }

    public FriedRequestOptions useAnimationPool(boolean flag) {
        return (FriedRequestOptions)super.useAnimationPool(flag);
    }

    public FriedRequestOptions placeholder(int id) {
        return (FriedRequestOptions)super.placeholder(id);
    }

    /**
     * A copy with its own options, unlocked even if this one is locked, so it can be changed
     * freely.
     */
    public FriedRequestOptions clone() {
        return (FriedRequestOptions)super.clone();
    }

    /**
     * Locks these options: later changes throw until they are cloned.
     */
    public FriedRequestOptions lock() {
        return (FriedRequestOptions)super.lock();
    }

    public FriedRequestOptions optionalCenterCrop() {
        return (FriedRequestOptions)super.optionalCenterCrop();
    }

    public FriedRequestOptions optionalCenterInside() {
        return (FriedRequestOptions)super.optionalCenterInside();
    }

    public FriedRequestOptions optionalFitCenter() {
        return (FriedRequestOptions)super.optionalFitCenter();
    }

    public FriedRequestOptions optionalCircleCrop() {
        return (FriedRequestOptions)super.optionalCircleCrop();
    }

    public FriedRequestOptions diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy strategy) {
        return (FriedRequestOptions)super.diskCacheStrategy(strategy);
    }

    public FriedRequestOptions placeholder(Drawable drawable) {
        return (FriedRequestOptions)super.placeholder(drawable);
    }

    /**
     * Required transform: a resource type it has no transform for fails, unlike
     * optionalCircleCrop.
     */
    public FriedRequestOptions circleCrop() {
        return (FriedRequestOptions)super.circleCrop();
    }

    public FriedRequestOptions priority(com.bumptech.glide.Priority priority) {
        return (FriedRequestOptions)super.priority(priority);
    }

    /**
     * One size for both sides: override(64) is the same as override(64, 64).
     */
    public FriedRequestOptions override(int id) {
        return this.override(id, id);
    }

    public FriedRequestOptions error(Drawable drawable) {
        return (FriedRequestOptions)super.error(drawable);
    }

    public FriedRequestOptions error(int id) {
        return (FriedRequestOptions)super.error(id);
    }

    public FriedRequestOptions centerCrop() {
        return (FriedRequestOptions)super.centerCrop();
    }

    public FriedRequestOptions skipMemoryCache(boolean flag) {
        return (FriedRequestOptions)super.skipMemoryCache(flag);
    }

    /**
     * Width and height in pixels that replace the target's own size for the load.
     */
    public FriedRequestOptions override(int width, int height) {
        return (FriedRequestOptions)super.override(width, height);
    }

    /**
     * An extra part of the cache key; loads that differ only in signature do not share cached
     * results.
     */
    public FriedRequestOptions signature(com.bumptech.glide.load.Key signature) {
        return (FriedRequestOptions)super.signature(signature);
    }

    /**
     * Stores one Option value; setting the same option again replaces the value.
     */
    public <Y> FriedRequestOptions set(com.bumptech.glide.load.Option<Y> option, Y value) {
        return (FriedRequestOptions)super.set(option, value);
    }

    public FriedRequestOptions decode(Class<?> clazz) {
        return (FriedRequestOptions)super.decode(clazz);
    }

    public FriedRequestOptions format(com.bumptech.glide.load.DecodeFormat format) {
        return (FriedRequestOptions)super.format(format);
    }

    public FriedRequestOptions downsample(com.bumptech.glide.load.resource.bitmap.DownsampleStrategy strategy) {
        return (FriedRequestOptions)super.downsample(strategy);
    }

    /**
     * More than one transformation is combined and applied in the given order; the combined
     * transform is required, as in the single form.
     */
    public FriedRequestOptions transform(com.bumptech.glide.load.Transformation<android.graphics.Bitmap>... options) {
        return (FriedRequestOptions)super.transform(options);
    }

    /**
     * Copies onto this object only the options that other has set; all other options keep their
     * values here.
     */
    public FriedRequestOptions apply(BaseRequestOptions<?> other) {
        return (FriedRequestOptions)super.apply(other);
    }

    /**
     * Locks these options and makes every later setter work on a fresh clone and return it,
     * leaving this object unchanged.
     */
    public FriedRequestOptions autoClone() {
        return (FriedRequestOptions)super.autoClone();
    }

    /**
     * A transformation that is required: a model it cannot apply to fails.
     */
    public FriedRequestOptions transform(com.bumptech.glide.load.Transformation<android.graphics.Bitmap> option) {
        return (FriedRequestOptions)super.transform(option);
    }
}
