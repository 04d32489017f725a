package com.velreren.qyuploader.net.model

/**
 * The user's metadata of an upload, sent as the JSON body of UploadApi.uploadUserMeta. No caller
 * in the app fills it in, so it goes as an empty object.
 */
class UserMetaParam
