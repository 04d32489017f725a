package com.velreren.qyuploader.net.model

import com.google.gson.annotations.SerializedName

/**
 * Access credential for the upload service.
 */
data class CalvilinCredential(
    @SerializedName("access_token")
    var accessToken: String
)
