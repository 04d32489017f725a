package app.fry;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.request.BaseRequestOptions;

/**
 * Each override casts the super result to FriedRequestOptions, so chained calls keep this type; a
 * result of any other type throws ClassCastException.
 */
public final class FriedRequestOptions extends com.bumptech.glide.request.RequestOptions implements Cloneable {
    public static FriedRequestOptions instance;
    /**
     * Built on the first call with c() then a(), and that same instance is returned to every later
     * caller.
     */
    public static FriedRequestOptions getInstance() {
        if (instance == null) {
            instance = (FriedRequestOptions)(new FriedRequestOptions()).c().a();
        }

        return instance;
    }

    public BaseRequestOptions b(boolean flag) {
        return (FriedRequestOptions)super.b(flag);
    }

    public BaseRequestOptions c(int id) {
        return (FriedRequestOptions)super.c(id);
    }

    public BaseRequestOptions clone() {
        return (FriedRequestOptions)super.clone();
    }

    /**
     * Sets t directly and returns this without calling super.
     */
    public BaseRequestOptions d() {
        t = true;
        return this;
    }

    public BaseRequestOptions e() {
        return (FriedRequestOptions)super.e();
    }

    public BaseRequestOptions f() {
        return (FriedRequestOptions)super.f();
    }

    public BaseRequestOptions g() {
        return (FriedRequestOptions)super.g();
    }

    public BaseRequestOptions h() {
        return (FriedRequestOptions)super.h();
    }

    public BaseRequestOptions a(com.bumptech.glide.load.engine.DiskCacheStrategy strategy) {
        return (FriedRequestOptions)super.a(strategy);
    }

    public BaseRequestOptions b(Drawable drawable) {
        return (FriedRequestOptions)super.b(drawable);
    }

    public BaseRequestOptions c() {
        return (FriedRequestOptions)super.c();
    }

    public BaseRequestOptions a(com.bumptech.glide.Priority priority) {
        return (FriedRequestOptions)super.a(priority);
    }

    /**
     * One size for both sides: b(64) is the same as a(64, 64).
     */
    public BaseRequestOptions b(int id) {
        return this.a(id, id);
    }

    public BaseRequestOptions a(Drawable drawable) {
        return (FriedRequestOptions)super.a(drawable);
    }

    public BaseRequestOptions a(int id) {
        return (FriedRequestOptions)super.a(id);
    }

    public BaseRequestOptions b() {
        return (FriedRequestOptions)super.b();
    }

    public BaseRequestOptions a(boolean flag) {
        return (FriedRequestOptions)super.a(flag);
    }

    public BaseRequestOptions a(int width, int height) {
        return (FriedRequestOptions)super.a(width, height);
    }

    public BaseRequestOptions a(r.d.a.o.f transformation) {
        return (FriedRequestOptions)super.a(transformation);
    }

    public BaseRequestOptions a(com.bumptech.glide.load.Option option, Object value) {
        return (FriedRequestOptions)super.a(option, value);
    }

    public BaseRequestOptions a(Class clazz) {
        return (FriedRequestOptions)super.a(clazz);
    }

    public BaseRequestOptions a(com.bumptech.glide.load.DecodeFormat format) {
        return (FriedRequestOptions)super.a(format);
    }

    public BaseRequestOptions a(com.bumptech.glide.load.resource.bitmap.DownsampleStrategy strategy) {
        return (FriedRequestOptions)super.a(strategy);
    }

    public BaseRequestOptions a(com.bumptech.glide.load.Transformation[] options) {
        return (FriedRequestOptions)super.a(options);
    }

    public FriedRequestOptions a(BaseRequestOptions<?> other) {
        return (FriedRequestOptions)super.a(other);
    }

    public BaseRequestOptions a() {
        return (FriedRequestOptions)super.a();
    }

    /**
     * Shorthand for a(option, true).
     */
    public BaseRequestOptions a(com.bumptech.glide.load.Transformation option) {
        return (FriedRequestOptions)this.a(option, true);
    }
}
