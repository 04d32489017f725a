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
public class FriedRequestManager extends com.bumptech.glide.RequestManager {
    public com.bumptech.glide.RequestBuilder a(Class resourceClass) {
        return new FriedRequestBuilder<>(a_4, this, resourceClass, b);
    }

    public com.bumptech.glide.RequestBuilder c() {
        return (FriedRequestBuilder)super.c();
    }

    public com.bumptech.glide.RequestBuilder d() {
        return (FriedRequestBuilder)super.d();
    }

    /**
     * Builder for r.d.a.o.q.g.c with the options in m applied.
     */
    public com.bumptech.glide.RequestBuilder e() {
        return (FriedRequestBuilder)this.a(r.d.a.o.q.g.c.class).a_5((com.bumptech.glide.request.BaseRequestOptions)m);
    }

    /**
     * Options of any other type are merged into a new FriedRequestOptions first, so this method
     * always passes FriedRequestOptions to super.
     */
    public void a(com.bumptech.glide.request.RequestOptions options) {
        if (options instanceof FriedRequestOptions) {
            super.a(options);
        } else {
            super.a((com.bumptech.glide.request.RequestOptions)(new FriedRequestOptions()).a(options));
        }

    }

    public FriedRequestBuilder<Bitmap> b() {
        return (FriedRequestBuilder)super.b();
    }

    /**
     * Each loader starts from c() and then sets the model on that builder.
     */
    public com.bumptech.glide.RequestBuilder a(Bitmap bitmap) {
        return (FriedRequestBuilder)((FriedRequestBuilder)this.c()).a(bitmap);
    }

    public com.bumptech.glide.RequestBuilder a(String string) {
        return (FriedRequestBuilder)((FriedRequestBuilder)this.c()).a(string);
    }

    public FriedRequestBuilder<Drawable> asDrawableFromString(String string) {
        return (FriedRequestBuilder)((FriedRequestBuilder)this.c()).a(string);
    }

    public com.bumptech.glide.RequestBuilder a(Uri uri) {
        return (FriedRequestBuilder)((FriedRequestBuilder)this.c()).a(uri);
    }

    public com.bumptech.glide.RequestBuilder a(File file) {
        return (FriedRequestBuilder)((FriedRequestBuilder)this.c()).a(file);
    }

    public com.bumptech.glide.RequestBuilder a(Integer resourceId) {
        return (FriedRequestBuilder)((FriedRequestBuilder)this.c()).a(resourceId);
    }

    public FriedRequestBuilder<Drawable> asDrawableFromResource(Integer resourceId) {
        return (FriedRequestBuilder)((FriedRequestBuilder)this.c()).a(resourceId);
    }

    public com.bumptech.glide.RequestBuilder a(Object model) {
        return (FriedRequestBuilder)((FriedRequestBuilder)this.c()).a(model);
    }

    public FriedRequestManager(com.bumptech.glide.Glide glide, com.bumptech.glide.manager.Lifecycle lifecycle, com.bumptech.glide.manager.RequestManagerTreeNode treeNode, Context context) {
        super(glide, lifecycle, treeNode, context);
    }
}
