/*
 * A RequestManager that hands out FriedRequestBuilder chains and keeps its default options typed
 * as FriedRequestOptions. Each model loader returns a drawable request, so callers get the same
 * builder type whatever the model. Options passed to setRequestOptions are copied into a
 * FriedRequestOptions first, unless they already are one.
 */
package app.fry;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import java.io.File;

/**
 * All builders come from as(Class), which returns FriedRequestBuilder; the casts in asDrawable(),
 * asFile(), asGif() and the model loaders rely on that.
 */
public class FriedRequestManager extends com.bumptech.glide.RequestManager {
    public <ResourceType> FriedRequestBuilder<ResourceType> as(Class<ResourceType> resourceClass) {
        // Each call returns a new builder with no model yet, built from the glide and context that
        // RequestManager keeps from its constructor.
        return new FriedRequestBuilder<>(glide, this, resourceClass, context);
    }

    public FriedRequestBuilder<Drawable> asDrawable() {
        return (FriedRequestBuilder)super.asDrawable();
    }

    /**
     * Builder typed to File; Glide applies skipMemoryCache(true) to it.
     */
    public FriedRequestBuilder<File> asFile() {
        return (FriedRequestBuilder)super.asFile();
    }

    /**
     * Builder for GifDrawable with the GIF decode options applied.
     */
    public FriedRequestBuilder<com.bumptech.glide.load.resource.gif.GifDrawable> asGif() {
        return (FriedRequestBuilder)super.asGif();
    }

    /**
     * Glide passes the manager's default options here. Converting them means later chains on the
     * defaults stay typed as FriedRequestOptions.
     */
    protected void setRequestOptions(com.bumptech.glide.request.RequestOptions options) {
        if (options instanceof FriedRequestOptions) {
            super.setRequestOptions(options);
        } else {
            // apply copies every option set in the given options onto a new FriedRequestOptions,
            // so the stored defaults match what was passed.
            super.setRequestOptions((com.bumptech.glide.request.RequestOptions)(new FriedRequestOptions()).apply(options));
        }

    }

    /**
     * Builder typed to Bitmap, with Glide's bitmap decode options applied.
     */
    public FriedRequestBuilder<Bitmap> asBitmap() {
        return (FriedRequestBuilder)super.asBitmap();
    }

    /**
     * Each loader starts from asDrawable() and then sets the model on that builder.
     */
    public FriedRequestBuilder<Drawable> load(Bitmap bitmap) {
        return (FriedRequestBuilder)((FriedRequestBuilder)this.asDrawable()).load(bitmap);
    }

    public FriedRequestBuilder<Drawable> load(String string) {
        return (FriedRequestBuilder)((FriedRequestBuilder)this.asDrawable()).load(string);
    }

    /**
     * Returns the same builder as load(String), under another name.
     */
    public FriedRequestBuilder<Drawable> asDrawableFromString(String string) {
        return (FriedRequestBuilder)((FriedRequestBuilder)this.asDrawable()).load(string);
    }

    public FriedRequestBuilder<Drawable> load(Uri uri) {
        return (FriedRequestBuilder)((FriedRequestBuilder)this.asDrawable()).load(uri);
    }

    public FriedRequestBuilder<Drawable> load(File file) {
        return (FriedRequestBuilder)((FriedRequestBuilder)this.asDrawable()).load(file);
    }

    public FriedRequestBuilder<Drawable> load(Integer resourceId) {
        return (FriedRequestBuilder)((FriedRequestBuilder)this.asDrawable()).load(resourceId);
    }

    public FriedRequestBuilder<Drawable> asDrawableFromResource(Integer resourceId) {
        return (FriedRequestBuilder)((FriedRequestBuilder)this.asDrawable()).load(resourceId);
    }

    public FriedRequestBuilder<Drawable> load(Object model) {
        return (FriedRequestBuilder)((FriedRequestBuilder)this.asDrawable()).load(model);
    }

    public FriedRequestManager(com.bumptech.glide.Glide glide, com.bumptech.glide.manager.Lifecycle lifecycle, com.bumptech.glide.manager.RequestManagerTreeNode treeNode, Context context) {
        super(glide, lifecycle, treeNode, context);
    }
}
