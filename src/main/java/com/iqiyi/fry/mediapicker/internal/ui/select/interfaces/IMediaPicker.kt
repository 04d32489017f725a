package com.iqiyi.fry.mediapicker.internal.ui.select.interfaces

/** The media picker's selection, under the name the picker's tabs use for it. */
typealias IMediaPicker = r.l.h.h0.u.c.c.picker.ItemSelector
