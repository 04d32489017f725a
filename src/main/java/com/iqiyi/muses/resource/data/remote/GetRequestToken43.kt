/*
 * A named Gson TypeToken subclass fixing the type to Any, passed by getRequest43.
 */
package com.iqiyi.muses.resource.data.remote

import com.google.gson.reflect.TypeToken

class GetRequestToken43 : TypeToken<Any>()
