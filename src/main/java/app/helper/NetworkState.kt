package app.helper

import app.fry.AppHolder
import app.net.common.utils.NetworkUtils

/**
 * Whether the app is on mobile data: feeds then show the play button instead of starting a
 * video until the user has once asked to play (FlagHolder.enabled).
 */
fun isFastNetwork(): Boolean = NetworkUtils.isMobileNetwork(AppHolder.application)
