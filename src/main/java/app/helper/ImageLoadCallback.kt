package app.helper

import android.graphics.drawable.Drawable
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target

/** Told whether an image load into a view succeeded, with the url that was asked for. */
interface ImageLoadCallback {
    fun success(url: String?)

    fun onFail(url: String?, cause: Throwable)
}

/** Loads the url into the view and tells the callback how it went; the view is filled as usual. */
fun loadImageUrl(view: ImageView, url: String?, callback: ImageLoadCallback) {
    Glide.with(view).load(url).listener(object : RequestListener<Drawable> {
        override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Drawable>, isFirstResource: Boolean): Boolean {
            callback.onFail(url, e ?: IllegalStateException("image load failed: $url"))
            return false
        }

        override fun onResourceReady(resource: Drawable, model: Any, target: Target<Drawable>?, dataSource: DataSource, isFirstResource: Boolean): Boolean {
            callback.success(url)
            return false
        }
    }).into(view)
}
