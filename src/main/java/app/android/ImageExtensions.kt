package app.android

import android.widget.ImageView
import com.bumptech.glide.Glide

/* Loading images into an ImageView through Glide: from a url or path, or from a resource. */

fun ImageView.loadImageUrl(url: String?) {
    Glide.with(this).load(url).into(this)
}

@JvmName("loadImageUrlInto")
fun loadImageUrl(view: ImageView, url: String?) = view.loadImageUrl(url)

fun ImageView.loadImage(resId: Int) {
    Glide.with(this).load(resId).into(this)
}

fun ImageView.loadImageRes(resId: Int) = loadImage(resId)

fun ImageView.loadImageResource(resId: Int) = loadImage(resId)

@JvmName("loadImageResourceInto")
fun loadImageResource(view: ImageView, resId: Int) = view.loadImage(resId)
