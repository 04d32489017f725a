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

    public a b(boolean flag) {
        return (FriedRequestOptions)super.b(flag);
    }

    public a c(int id) {
        return (FriedRequestOptions)super.c(id);
    }

    public a clone() {
        return (FriedRequestOptions)super.clone();
    }

    /**
     * Sets t directly and returns this without calling super.
     */
    public a d() {
        t = true;
        return this;
    }

    public a e() {
        return (FriedRequestOptions)super.e();
    }

    public a f() {
        return (FriedRequestOptions)super.f();
    }

    public a g() {
        return (FriedRequestOptions)super.g();
    }

    public a h() {
        return (FriedRequestOptions)super.h();
    }

    public a a(com.bumptech.glide.load.engine.DiskCacheStrategy strategy) {
        return (FriedRequestOptions)super.a(strategy);
    }

    public a b(Drawable drawable) {
        return (FriedRequestOptions)super.b(drawable);
    }

    public a c() {
        return (FriedRequestOptions)super.c();
    }

    public a a(com.bumptech.glide.Priority priority) {
        return (FriedRequestOptions)super.a(priority);
    }

    /**
     * One size for both sides: b(64) is the same as a(64, 64).
     */
    public a b(int id) {
        return this.a(id, id);
    }

    public a a(Drawable drawable) {
        return (FriedRequestOptions)super.a(drawable);
    }

    public a a(int id) {
        return (FriedRequestOptions)super.a(id);
    }

    public a b() {
        return (FriedRequestOptions)super.b();
    }

    public a a(boolean flag) {
        return (FriedRequestOptions)super.a(flag);
    }

    public a a(int width, int height) {
        return (FriedRequestOptions)super.a(width, height);
    }

    public a a(r.d.a.o.f transformation) {
        return (FriedRequestOptions)super.a(transformation);
    }

    public a a(com.bumptech.glide.load.Option option, Object value) {
        return (FriedRequestOptions)super.a(option, value);
    }

    public a a(Class clazz) {
        return (FriedRequestOptions)super.a(clazz);
    }

    public a a(com.bumptech.glide.load.DecodeFormat format) {
        return (FriedRequestOptions)super.a(format);
    }

    public a a(com.bumptech.glide.load.resource.bitmap.DownsampleStrategy strategy) {
        return (FriedRequestOptions)super.a(strategy);
    }

    public a a(com.bumptech.glide.load.Transformation[] options) {
        return (FriedRequestOptions)super.a(options);
    }

    public FriedRequestOptions a(BaseRequestOptions<?> other) {
        return (FriedRequestOptions)super.a(other);
    }

    public a a() {
        return (FriedRequestOptions)super.a();
    }

    /**
     * Shorthand for a(option, true).
     */
    public a a(com.bumptech.glide.load.Transformation option) {
        return (FriedRequestOptions)this.a(option, true);
    }
}
