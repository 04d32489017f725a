package app.helper

import android.graphics.drawable.Drawable
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestBuilder

/* Loading an image into an ImageView through Glide, with a block that sets the request's options
   (placeholder, error, transformations) before it starts. */

/**
 * Loads [model] (a url, path, file, uri or resource id) into this view. The block's result is
 * the request that is started; a block that returns something else leaves the request as the
 * block changed it.
 */
fun ImageView.load(model: Any?, options: RequestBuilder<Drawable>.() -> Any? = { this }) {
    val request = Glide.with(this).load(model)
    @Suppress("UNCHECKED_CAST")
    val configured = request.options() as? RequestBuilder<Drawable> ?: request
    configured.into(this)
}

/** Loads the image at [url] into this view, as [load] does. */
fun ImageView.loadImageUrl(url: Any?, options: RequestBuilder<Drawable>.() -> Any? = { this }) =
    load(url, options)
