package app.fry;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import java.io.File;

/**
 * All builders come from a(Class), which returns FriedRequestBuilder; the casts in c(), d(), e()
 * and the model loaders rely on that.
 */
public class FriedRequestManager extends r.d.a.k_2 {
    public r.d.a.j a(Class resourceClass) {
        return new FriedRequestBuilder<>(a_4, this, resourceClass, b);
    }

    public r.d.a.j c() {
        return (FriedRequestBuilder)super.c();
    }

    public r.d.a.j d() {
        return (FriedRequestBuilder)super.d();
    }

    /**
     * Builder for r.d.a.o.q.g.c with the options in m applied.
     */
    public r.d.a.j e() {
        return (FriedRequestBuilder)this.a(r.d.a.o.q.g.c.class).a_5((r.d.a.s.a)m);
    }

    /**
     * Options of any other type are merged into a new FriedRequestOptions first, so this method
     * always passes FriedRequestOptions to super.
     */
    public void a(r.d.a.s.h options) {
        if (options instanceof FriedRequestOptions) {
            super.a(options);
        } else {
            super.a((r.d.a.s.h)(new FriedRequestOptions()).a(options));
        }

    }

    public FriedRequestBuilder<Bitmap> b() {
        return (FriedRequestBuilder)super.b();
    }

    /**
     * Each loader starts from c() and then sets the model on that builder.
     */
    public r.d.a.j a(Bitmap bitmap) {
        return (FriedRequestBuilder)((FriedRequestBuilder)this.c()).a(bitmap);
    }

    public r.d.a.j a(String string) {
        return (FriedRequestBuilder)((FriedRequestBuilder)this.c()).a(string);
    }

    public FriedRequestBuilder<Drawable> asDrawableFromString(String string) {
        return (FriedRequestBuilder)((FriedRequestBuilder)this.c()).a(string);
    }

    public r.d.a.j a(Uri uri) {
        return (FriedRequestBuilder)((FriedRequestBuilder)this.c()).a(uri);
    }

    public r.d.a.j a(File file) {
        return (FriedRequestBuilder)((FriedRequestBuilder)this.c()).a(file);
    }

    public r.d.a.j a(Integer resourceId) {
        return (FriedRequestBuilder)((FriedRequestBuilder)this.c()).a(resourceId);
    }

    public FriedRequestBuilder<Drawable> asDrawableFromResource(Integer resourceId) {
        return (FriedRequestBuilder)((FriedRequestBuilder)this.c()).a(resourceId);
    }

    public r.d.a.j a(Object model) {
        return (FriedRequestBuilder)((FriedRequestBuilder)this.c()).a(model);
    }

    public FriedRequestManager(r.d.a.c glide, r.d.a.p.h lifecycle, r.d.a.p.m_2 treeNode, Context context) {
        super(glide, lifecycle, treeNode, context);
    }
}
