/*
 * A Glide request builder whose option and model setters return this subclass, so a chain such as
 * load(url).centerCrop().placeholder(id) keeps the FriedRequestBuilder type. Each method leaves
 * the work to RequestBuilder and only narrows the return type. The cast holds because Glide's
 * setters return either the same builder or a clone of it, and a clone keeps the runtime class.
 * FriedRequestManager.as creates these builders.
 */
package app.fry;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import java.io.File;

import com.bumptech.glide.request.BaseRequestOptions;

/**
 * Overrides cast super results to FriedRequestBuilder so chains keep this type. The named methods
 * placeholderRes, errorRes, placeholderDrawable, applyOptions and loadFrom forward to the same
 * super calls as placeholder, error, apply and load.
 */
public class FriedRequestBuilder<TranscodeType> extends com.bumptech.glide.RequestBuilder<TranscodeType> implements Cloneable {
    /**
     * Chooses which of the source data and the decoded resource Glide writes to and reads from its
     * disk cache for this request.
     */
    public FriedRequestBuilder<TranscodeType> diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy strategy) {
        return (FriedRequestBuilder)super.diskCacheStrategy(strategy);
    }

    public FriedRequestBuilder<TranscodeType> useAnimationPool(boolean flag) {
        return (FriedRequestBuilder)super.useAnimationPool(flag);
    }

    /**
     * Resource id shown while the load runs. It clears any placeholder Drawable set before, and
     * placeholder(Drawable) clears an id in the same way.
     */
    public FriedRequestBuilder<TranscodeType> placeholder(int id) {
        return (FriedRequestBuilder)super.placeholder(id);
    }

    /**
     * A copy whose later option changes leave this builder as it is; Object.clone keeps the
     * runtime class, so the cast holds.
     */
    public FriedRequestBuilder<TranscodeType> clone() {
        return (FriedRequestBuilder)super.clone();
    }

    /**
     * The optional forms apply their transform only to resource types that have one and skip the
     * rest, unlike centerCrop and the other forms without the prefix.
     */
    public FriedRequestBuilder<TranscodeType> optionalCenterCrop() {
        return (FriedRequestBuilder)super.optionalCenterCrop();
    }

    public FriedRequestBuilder<TranscodeType> optionalCenterInside() {
        return (FriedRequestBuilder)super.optionalCenterInside();
    }

    public FriedRequestBuilder<TranscodeType> optionalFitCenter() {
        return (FriedRequestBuilder)super.optionalFitCenter();
    }

    public FriedRequestBuilder<TranscodeType> optionalCircleCrop() {
        return (FriedRequestBuilder)super.optionalCircleCrop();
    }

    /**
     * Sets the order in which pending loads are taken from Glide's queue, relative to other
     * requests.
     */
    public FriedRequestBuilder<TranscodeType> priority(com.bumptech.glide.Priority priority) {
        return (FriedRequestBuilder)super.priority(priority);
    }

    public FriedRequestBuilder<TranscodeType> placeholder(Drawable drawable) {
        return (FriedRequestBuilder)super.placeholder(drawable);
    }

    public FriedRequestBuilder<TranscodeType> placeholderRes(int res) {
        return (FriedRequestBuilder)super.placeholder(res);
    }

    public FriedRequestBuilder<TranscodeType> error(Drawable drawable) {
        return (FriedRequestBuilder)super.error(drawable);
    }

    public FriedRequestBuilder<TranscodeType> placeholderDrawable(Drawable drawable) {
        return (FriedRequestBuilder)super.placeholder(drawable);
    }

    /**
     * Required transform that crops to a circle; the area outside the circle is left transparent.
     */
    public FriedRequestBuilder<TranscodeType> circleCrop() {
        return (FriedRequestBuilder)super.circleCrop();
    }

    public FriedRequestBuilder<TranscodeType> error(int id) {
        return (FriedRequestBuilder)super.error(id);
    }

    /** Replaces every listener added before with this one. */
    public FriedRequestBuilder<TranscodeType> listener(com.bumptech.glide.request.RequestListener<TranscodeType> requestListener) {
        return (FriedRequestBuilder)super.listener(requestListener);
    }

    public FriedRequestBuilder<TranscodeType> errorRes(int res) {
        return (FriedRequestBuilder)super.error(res);
    }

    /**
     * When true, the memory cache is neither read nor written for this load; the disk cache is
     * controlled separately by diskCacheStrategy.
     */
    public FriedRequestBuilder<TranscodeType> skipMemoryCache(boolean flag) {
        return (FriedRequestBuilder)super.skipMemoryCache(flag);
    }

    /** Loads builder's request as the thumbnail, beside this one. */
    public FriedRequestBuilder<TranscodeType> thumbnail(com.bumptech.glide.RequestBuilder<TranscodeType> builder) {
        return (FriedRequestBuilder)super.thumbnail(builder);
    }

    /**
     * Width and height in pixels used instead of the target's own size; Target.SIZE_ORIGINAL keeps
     * the source size.
     */
    public FriedRequestBuilder<TranscodeType> override(int width, int height) {
        return (FriedRequestBuilder)super.override(width, height);
    }

    public FriedRequestBuilder<TranscodeType> centerCrop() {
        return (FriedRequestBuilder)super.centerCrop();
    }

    /**
     * A key mixed into the cache keys, so changing it makes Glide treat the same model as a new
     * entry instead of reusing cached data.
     */
    public FriedRequestBuilder<TranscodeType> signature(com.bumptech.glide.load.Key signature) {
        return (FriedRequestBuilder)super.signature(signature);
    }

    /**
     * One size for both sides: override(32) is the same as override(32, 32).
     */
    public FriedRequestBuilder<TranscodeType> override(int id) {
        return this.override(id, id);
    }

    /**
     * Sets one decoder or encoder Option; a later call with the same option replaces the earlier
     * value.
     */
    public <Y> FriedRequestBuilder<TranscodeType> set(com.bumptech.glide.load.Option<Y> option, Y value) {
        return (FriedRequestBuilder)super.set(option, value);
    }

    /** Starts builder's request when this one fails. */
    public FriedRequestBuilder<TranscodeType> error(com.bumptech.glide.RequestBuilder<TranscodeType> builder) {
        return (FriedRequestBuilder)super.error(builder);
    }

    public FriedRequestBuilder<TranscodeType> decode(Class<?> clazz) {
        return (FriedRequestBuilder)super.decode(clazz);
    }

    /**
     * Preferred bitmap config for decoding; a decoder may still use another config where the
     * source needs it.
     */
    public FriedRequestBuilder<TranscodeType> format(com.bumptech.glide.load.DecodeFormat format) {
        return (FriedRequestBuilder)super.format(format);
    }

    public FriedRequestBuilder<TranscodeType> downsample(com.bumptech.glide.load.resource.bitmap.DownsampleStrategy strategy) {
        return (FriedRequestBuilder)super.downsample(strategy);
    }

    /**
     * Besides storing the bitmap as the model, this also applies
     * RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.NONE); the other model setters apply none.
     */
    public FriedRequestBuilder<TranscodeType> load(Bitmap bitmap) {
        return (FriedRequestBuilder)super.load(bitmap);
    }

    /**
     * Every model setter replaces the model set before.
     */
    public FriedRequestBuilder<TranscodeType> load(Uri uri) {
        return (FriedRequestBuilder)super.load(uri);
    }

    public FriedRequestBuilder<TranscodeType> load(File file) {
        return (FriedRequestBuilder)super.load(file);
    }

    /**
     * Accepts any model type Glide has a registered loader for; an unsupported type fails when the
     * request runs, not here.
     */
    public FriedRequestBuilder<TranscodeType> load(Object model) {
        return (FriedRequestBuilder)super.load(model);
    }

    public FriedRequestBuilder<TranscodeType> load(String string) {
        return (FriedRequestBuilder)super.load(string);
    }

    public FriedRequestBuilder<TranscodeType> loadFrom(String string) {
        return (FriedRequestBuilder)super.load(string);
    }

    /**
     * Several transformations are combined into one and applied in the given order, replacing any
     * transformation set before.
     */
    public FriedRequestBuilder<TranscodeType> transform(com.bumptech.glide.load.Transformation<android.graphics.Bitmap>... options) {
        return (FriedRequestBuilder)super.transform(options);
    }

    /**
     * Options that are set in the given object overwrite the same options here, and options it
     * leaves unset keep their current values.
     */
    public FriedRequestBuilder<TranscodeType> apply(BaseRequestOptions<?> options) {
        return (FriedRequestBuilder)super.apply(options);
    }

    /**
     * Goes through the same super call as apply.
     */
    public FriedRequestBuilder<TranscodeType> applyOptions(BaseRequestOptions<?> options) {
        return (FriedRequestBuilder)super.apply(options);
    }

    public FriedRequestBuilder<TranscodeType> transition(com.bumptech.glide.TransitionOptions<?, ? super TranscodeType> value) {
        return (FriedRequestBuilder)super.transition(value);
    }

    /**
     * Adds a listener beside those already set, unlike listener, which replaces them.
     */
    public FriedRequestBuilder<TranscodeType> addListener(com.bumptech.glide.request.RequestListener<TranscodeType> requestOptions) {
        return (FriedRequestBuilder)super.addListener(requestOptions);
    }

    public FriedRequestBuilder<TranscodeType> load(Integer integer) {
        return (FriedRequestBuilder)super.load(integer);
    }

    /**
     * A transformation that is required: a model it cannot apply to fails.
     */
    public FriedRequestBuilder<TranscodeType> transform(com.bumptech.glide.load.Transformation<android.graphics.Bitmap> option) {
        return (FriedRequestBuilder)super.transform(option);
    }

    /**
     * transcodeClass fixes TranscodeType, the type delivered to targets and listeners.
     */
    public FriedRequestBuilder(com.bumptech.glide.Glide glide, com.bumptech.glide.RequestManager requestManager, Class<TranscodeType> transcodeClass, Context context) {
        super(glide, requestManager, transcodeClass, context);
    }
}
