package com.iqiyi.fry.user

import android.graphics.Color
import android.os.Bundle
import android.widget.ImageView
import app.feed.share.BaseActivity
import com.bumptech.glide.Glide

/**
 * Shows one avatar full screen on black, from the "_avatar_url" extra (a chat portrait or a
 * profile header's icon); a tap closes it.
 */
class ViewAvatarActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val imageView = ImageView(this).apply {
            setBackgroundColor(Color.BLACK)
            scaleType = ImageView.ScaleType.FIT_CENTER
            setOnClickListener { finish() }
        }
        setContentView(imageView)
        Glide.with(this).load(intent.getStringExtra("_avatar_url")).into(imageView)
    }

    companion object {
        /** Called before the screen is started; this screen reads all it needs from its intent. */
        @JvmStatic
        fun prepare() {
        }
    }
}
