package com.iqiyi.muses.camera.core

/**
 * File-private, so it is visible only inside MusesCameraExt.kt.
 */
private val TAG="MusesCameraExt"
