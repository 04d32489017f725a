/*
 * Builds OkHttp request bodies from a numeric type code and loosely typed data. create chooses a
 * multipart, form or JSON builder by the code and drops items of the wrong runtime type. If no
 * body results, an empty body with no media type is stored, so body is non-null once create
 * returns. The helpers only fix the code.
 */
package com.iqiyi.muses.data.entity

import okhttp3.FormBody
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody
import com.iqiyi.muses.utils.RequestUtils

/**
 * Private constructor: instances come only from create, which alone sets body.
 */
class MusesRequestBody private constructor() {

    var body: RequestBody? = null
        private set

    companion object {
        /**
         * Parsed once, on the first JSON body.
         */
        private val mediaTypeAppJson by lazy { "application/json".toMediaTypeOrNull() }

        /**
         * @param type http body 类型
         * 1  multipart
         * 2  form
         * 3  json
         */
        fun create(type: Int, data: Any?): MusesRequestBody {
            return MusesRequestBody().apply {
                when (type) {
                    1 -> {
                        // Multipart data must be a List; anything else falls through to the
                        // empty-body fallback.
                        if (data is List<*>) {
                            val multipartBuilder = MultipartBody.Builder()
                            multipartBuilder.setType(MultipartBody.FORM)
                            data.forEach {
                                // Pairs whose ends are not both Strings are dropped without error.
                                if (it is Pair<*, *>) {
                                    if (it.first is String && it.second is String) {
                                        val key = it.first.toString()
                                        val value = it.second.toString()
                                        multipartBuilder.addFormDataPart(key, value)
                                    }
                                }
                                // Elements that are neither a String pair nor a FileInput are
                                // ignored.
                                if (it is FileInput) {
                                    val fileBody = RequestBody.create(
                                        RequestUtils.guessMimeType(it.fileName).toMediaTypeOrNull(),
                                        it.file
                                    )
                                    multipartBuilder.addFormDataPart(it.key, it.fileName, fileBody)
                                }
                            }
                            // OkHttp's build throws if no part was added, for example for an empty
                            // list.
                            body = multipartBuilder.build()
                        }
                    }
                    2 -> {
                        if (data is Map<*, *>) {
                            val formBodyBuilder = FormBody.Builder()
                            data.forEach { entry ->
                                val key = entry.key
                                val value = entry.value
                                // A null value passes the String? check and is sent as an empty
                                // string, so mapOf("a" to null) yields a=; non-String keys or
                                // values are skipped.
                                if (key is String && value is String?) {
                                    formBodyBuilder.add(key.toString(), value?.toString() ?: "")
                                }
                            }
                            body = formBodyBuilder.build()
                        }
                    }
                    3 -> {
                        if (data is String) {
                            body = RequestBody.create(mediaTypeAppJson, data)
                        }
                    }
                }
                // Covers unknown codes such as 0 from createEmptyBody and data of the wrong type.
                if (body == null) {
                    body =
                        RequestBody.create(null, "")
                }
            }
        }

        fun createEmptyBody(): MusesRequestBody {
            return create(0, null)
        }

        fun createFormBody(form: Map<String, String>): MusesRequestBody {
            return create(2, form)
        }

        fun createJsonBody(content: String): MusesRequestBody {
            return create(3, content)
        }
    }
}
