package app.fry;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import java.io.File;

import com.bumptech.glide.request.BaseRequestOptions;

/**
 * Overrides cast super results to FriedRequestBuilder so chains keep this type. The named methods
 * placeholderRes, errorRes, centerCrop, transformation, applyOptions and loadFrom forward to the
 * same super calls as the short-named ones.
 */
public class FriedRequestBuilder<TranscodeType> extends com.bumptech.glide.RequestBuilder<TranscodeType> implements Cloneable {
    public BaseRequestOptions a(com.bumptech.glide.load.engine.DiskCacheStrategy strategy) {
        return (FriedRequestBuilder)super.a(strategy);
    }

    public BaseRequestOptions b(boolean flag) {
        return (FriedRequestBuilder)super.b(flag);
    }

    public BaseRequestOptions c(int id) {
        return (FriedRequestBuilder)super.c(id);
    }

    public FriedRequestBuilder<TranscodeType> clone() {
        return (FriedRequestBuilder)super.clone();
    }

    public BaseRequestOptions e() {
        return (FriedRequestBuilder)super.e();
    }

    public BaseRequestOptions f() {
        return (FriedRequestBuilder)super.f();
    }

    public BaseRequestOptions g() {
        return (FriedRequestBuilder)super.g();
    }

    public BaseRequestOptions h() {
        return (FriedRequestBuilder)super.h();
    }

    public BaseRequestOptions a(com.bumptech.glide.Priority priority) {
        return (FriedRequestBuilder)super.a(priority);
    }

    public BaseRequestOptions b(Drawable drawable) {
        return (FriedRequestBuilder)super.b(drawable);
    }

    public FriedRequestBuilder<TranscodeType> placeholderRes(int res) {
        return (FriedRequestBuilder)super.c(res);
    }

    public BaseRequestOptions a(Drawable drawable) {
        return (FriedRequestBuilder)super.a(drawable);
    }

    public FriedRequestBuilder<TranscodeType> placeholderDrawable(Drawable drawable) {
        return (FriedRequestBuilder)super.b(drawable);
    }

    public BaseRequestOptions c() {
        return (FriedRequestBuilder)super.c();
    }

    public BaseRequestOptions a(int id) {
        return (FriedRequestBuilder)super.a(id);
    }

    /**
     * L is cleared before requestListener is passed to a, so an earlier value of L does not
     * remain.
     */
    public com.bumptech.glide.RequestBuilder b(com.bumptech.glide.request.RequestListener requestListener) {
        L = null;
        a(requestListener);
        return this;
    }

    public FriedRequestBuilder<TranscodeType> errorRes(int res) {
        return (FriedRequestBuilder)super.a(res);
    }

    public BaseRequestOptions a(boolean flag) {
        return (FriedRequestBuilder)super.a(flag);
    }

    /**
     * Stores builder in M as given, with no copy and no check.
     */
    public com.bumptech.glide.RequestBuilder b(com.bumptech.glide.RequestBuilder builder) {
        M = builder;
        return this;
    }

    public BaseRequestOptions a(int width, int height) {
        return (FriedRequestBuilder)super.a(width, height);
    }

    public BaseRequestOptions b() {
        return (FriedRequestBuilder)super.b();
    }

    public FriedRequestBuilder<TranscodeType> centerCrop() {
        return (FriedRequestBuilder)super.b();
    }

    public BaseRequestOptions a(r.d.a.o.f transformation) {
        return (FriedRequestBuilder)super.a(transformation);
    }

    public FriedRequestBuilder<TranscodeType> transformation(r.d.a.o.f transformation) {
        return (FriedRequestBuilder)super.a(transformation);
    }

    /**
     * One size for both sides: b(32) is the same as a(32, 32).
     */
    public BaseRequestOptions b(int id) {
        return this.a(id, id);
    }

    public BaseRequestOptions a(com.bumptech.glide.load.Option option, Object value) {
        return (FriedRequestBuilder)super.a(option, value);
    }

    /**
     * Stores builder in N as given, with no copy and no check.
     */
    public com.bumptech.glide.RequestBuilder a(com.bumptech.glide.RequestBuilder builder) {
        N = builder;
        return this;
    }

    public BaseRequestOptions a(Class clazz) {
        return (FriedRequestBuilder)super.a(clazz);
    }

    public BaseRequestOptions a(com.bumptech.glide.load.DecodeFormat format) {
        return (FriedRequestBuilder)super.a(format);
    }

    public BaseRequestOptions a(com.bumptech.glide.load.resource.bitmap.DownsampleStrategy strategy) {
        return (FriedRequestBuilder)super.a(strategy);
    }

    /**
     * Besides storing the bitmap as the model, this also applies options from
     * r.d.a.s.h.b(r.d.a.o.o.k_2.a_4); the other model setters apply none.
     */
    public com.bumptech.glide.RequestBuilder a(Bitmap bitmap) {
        K = bitmap;
        P = true;
        return (FriedRequestBuilder)a_5(com.bumptech.glide.request.RequestOptions.diskCacheStrategyOf(com.bumptech.glide.load.engine.DiskCacheStrategy.a_4));
    }

    /**
     * Every model setter stores into K and sets P, so a later call replaces the earlier model.
     */
    public com.bumptech.glide.RequestBuilder a(Uri uri) {
        K = uri;
        P = true;
        return this;
    }

    public com.bumptech.glide.RequestBuilder a(File file) {
        K = file;
        P = true;
        return this;
    }

    public com.bumptech.glide.RequestBuilder a(Object model) {
        K = model;
        P = true;
        return this;
    }

    public com.bumptech.glide.RequestBuilder a(String string) {
        K = string;
        P = true;
        return this;
    }

    public FriedRequestBuilder<TranscodeType> loadFrom(String string) {
        K = string;
        P = true;
        return this;
    }

    public BaseRequestOptions a(com.bumptech.glide.load.Transformation[] options) {
        return (FriedRequestBuilder)super.a(options);
    }

    public com.bumptech.glide.RequestBuilder a_5(BaseRequestOptions options) {
        return (FriedRequestBuilder)super.a_5(options);
    }

    /**
     * Goes through the same super call as a_5 and applyOptions.
     */
    public BaseRequestOptions a(BaseRequestOptions other) {
        return (FriedRequestBuilder)super.a_5(other);
    }

    public FriedRequestBuilder<TranscodeType> applyOptions(BaseRequestOptions<?> options) {
        return (FriedRequestBuilder)super.a_5(options);
    }

    public com.bumptech.glide.RequestBuilder a(com.bumptech.glide.TransitionOptions value) {
        super.a(value);
        return this;
    }

    public com.bumptech.glide.RequestBuilder a(com.bumptech.glide.request.RequestListener requestOptions) {
        super.a(requestOptions);
        return this;
    }

    public com.bumptech.glide.RequestBuilder a(Integer integer) {
        return (FriedRequestBuilder)super.a(integer);
    }

    /**
     * Shorthand for a(option, true).
     */
    public BaseRequestOptions a(com.bumptech.glide.load.Transformation option) {
        return (FriedRequestBuilder)this.a(option, true);
    }

    public FriedRequestBuilder(com.bumptech.glide.Glide glide, com.bumptech.glide.RequestManager requestManager, Class<TranscodeType> transcodeClass, Context context) {
        super(glide, requestManager, transcodeClass, context);
    }
}
