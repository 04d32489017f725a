package com.velreren.qyuploader.net.model

/**
 * Where an upload is asked for, sent as the JSON body of the upload-params request
 * (UploadApi.requestUploadParams). No caller in the app fills it in, so it goes as an empty object.
 */
class UploadLocation
