/*
 * Holds the image fields copied from a completed hybrid-cloud image upload.
 */
package com.iqiyi.muses.uploader.data

data class ImageResult(
    var fileId: String?,
    var filePath: String?,
    var httpInnerUrl: String?,
    var shareUrl: String?,
)
