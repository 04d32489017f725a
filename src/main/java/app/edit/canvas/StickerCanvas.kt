@file:JvmName("StickerCanvas")

package app.edit.canvas

import ui.slider.WaveScale

/**
 * The x and y of a sticker that has no stored position yet; GestureStickerContainer centres such
 * a sticker.
 */
val defaultStickerPosition: Float = WaveScale.minScale
