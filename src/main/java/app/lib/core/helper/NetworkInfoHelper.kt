package app.lib.core.helper

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkInfo
import app.fry.AppHolder

/** The active network of the application's context, or null when there is none. */
val currentNetworkInfo: NetworkInfo?
    get() = (AppHolder.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager?)
        ?.activeNetworkInfo
