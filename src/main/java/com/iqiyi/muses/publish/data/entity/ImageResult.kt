/*
 * Mutable holder for an uploaded image's ID, local path and URLs.
 */
package com.iqiyi.muses.publish.data.entity

data class ImageResult(
    var fileId: String?,
    var filePath: String?,
    var httpInnerUrl: String?,
    var shareUrl: String?
)
