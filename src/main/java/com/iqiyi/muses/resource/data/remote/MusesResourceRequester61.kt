/*
 * TypeToken of Any that musesResourceRequester6 uses as its response type.
 */
package com.iqiyi.muses.resource.data.remote

import com.google.gson.reflect.TypeToken

internal class MusesResourceRequester61 : TypeToken<Any>()
