/*
 * Reads boolean and string values from the private "muses_pref" preferences file, fetching that
 * file from the given Context on every call.
 */
package com.iqiyi.muses.camera.data.local

import android.content.Context
import android.content.SharedPreferences

object MusesSharedPrefReader {
    const val PREFS_NAME = "muses_pref"
    const val HIGH_LEVEL_MODEL_CACHED = "high_level_model_cached"
    const val HIGH_LEVEL_MODEL_INFO = "high_level_model_info"



    private fun getSharedPreferences(context: Context):SharedPreferences {
       return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
    }

    fun getBoolean(context: Context,key:String,default:Boolean = false):Boolean{
        return getSharedPreferences(context).getBoolean(key,default)
    }

    fun getString(context: Context,key:String,default:String):String{
        // getString can return null, so the default is substituted here to keep the return type
        // non-null.
        return getSharedPreferences(context).getString(key,default) ?: default
    }
}
