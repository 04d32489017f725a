/*
 * Private Gson TypeToken of Any, usable only inside this file.
 */
package com.iqiyi.muses.resource.data.remote

import com.google.gson.reflect.TypeToken

private class MusesResourceRequester71 : TypeToken<Any>()
