package com.velreren.qyuploader.net.model

import com.google.gson.annotations.SerializedName

/**
 * Secure verification information.
 */
data class SecureVerificationInfo(
    @SerializedName("fallback")
    var fallback: String,
    @SerializedName("token")
    var token: String
)
