package com.video.core.picker.internal.ui.select

import androidx.fragment.app.Fragment

/**
 * Marker of the picker's take-picture page: while one is attached, the media picker opens the
 * recorder in picture mode.
 */
class TakePictureFragment : Fragment()
