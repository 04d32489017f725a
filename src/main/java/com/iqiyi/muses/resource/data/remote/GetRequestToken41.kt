/*
 * A named Gson TypeToken subclass fixing the type to Any, passed by getRequest41.
 */
package com.iqiyi.muses.resource.data.remote

import com.google.gson.reflect.TypeToken

class GetRequestToken41 : TypeToken<Any>()
