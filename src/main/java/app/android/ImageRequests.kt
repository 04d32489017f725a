package app.android

import android.graphics.drawable.Drawable
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestBuilder

/** Loads a url or path into the view through Glide, with the request shaped by [options]. */
fun ImageView.loadImageUrl(url: String?, options: RequestBuilder<Drawable>.() -> RequestBuilder<Drawable>) {
    Glide.with(this).load(url).options().into(this)
}
