package com.iqiyi.fry.mediapicker.internal.ui.select

import app.media.model.Selectable
import app.media.source.SelectableProvider

/** Hands out the media source of the picker screen it was made for. */
class MediaSourceProvider(private val activity: MediaPickerSelectActivity) : SelectableProvider {
    override fun get(): Selectable = activity.get()
}
