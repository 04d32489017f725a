package com.velreren.qyuploader.net.ali.model

import oss.useragent.OssUserAgent

/** The request settings of the Ali object storage uploader: an OssUserAgent under the uploader's name. */
class AliClientConfiguration : OssUserAgent()
