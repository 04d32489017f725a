/*
 * Works out whether the device has a usable network and what kind. Both public methods go through
 * one lookup, which prefers the active network when it is connected and otherwise searches every
 * network for a connected one. isAvailable only asks whether that lookup found anything.
 * getNetworkStatus classifies the result as Wi-Fi, or as a mobile generation based on the
 * telephony network type, and returns NetworkStatus codes. Any exception during the lookup is
 * swallowed and treated as no network.
 */
package com.iqiyi.muses.utils.network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.os.Build;
import android.telephony.TelephonyManager;

import java.util.Iterator;

import kotlin.Pair;
import kotlin.Result;
import kotlin.ResultKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.sequences.SequencesKt;

public final class NetworkUtils {
    public static final NetworkUtils INSTANCE = new NetworkUtils();
    /**
     * Telephony network type that getNetworkStatus maps to MOBILE_5G.
     */
    public static final int NETWORK_TYPE_NR = 20;

    private final NetworkInfo getAvailableNetworkInfo(Context context) {
        Object result;
        try {
            // A missing service, or one of an unexpected type, leaves connectivityManager null, so
            // the method returns null rather than failing.
            Object systemService = context.getSystemService("connectivity");
            if (!(systemService instanceof ConnectivityManager)) {
                systemService = null;
            }
            ConnectivityManager connectivityManager = (ConnectivityManager) systemService;
            NetworkInfo activeNetworkInfo = connectivityManager != null ? connectivityManager.getActiveNetworkInfo() : null;
            if (activeNetworkInfo != null && activeNetworkInfo.isConnected()) {
                result = activeNetworkInfo;
            } else {
                // The fallback runs only when there is no active network or it is not connected; a
                // connected active network wins even if others exist.
                result = connectivityManager != null ? INSTANCE.getExtraNetworkInfo(connectivityManager) : null;
            }
        } catch (Throwable th) {
            // Any throw becomes a failure marker, which the return below turns into null, so
            // callers see no network instead of an exception.
            result = ResultKt.createFailure(th);
        }
        return (NetworkInfo) (!(result instanceof Result.Failure) ? result : null);
    }

    // Looks for any connected network; on API 23+ it must offer internet access and not be a VPN.
    private final NetworkInfo getExtraNetworkInfo(final ConnectivityManager connectivityManager) {
        Object result;
        try {
            NetworkInfo networkInfo = null;
            // Below API 23, the search walks the NetworkInfo array and takes the first connected
            // entry, with no internet or VPN checks.
            if (Build.VERSION.SDK_INT < 23) {
                NetworkInfo[] allNetworkInfo = connectivityManager.getAllNetworkInfo();
                Intrinsics.checkNotNullExpressionValue(allNetworkInfo, "allNetworkInfo");
                int length = allNetworkInfo.length;
                int i = 0;
                while (true) {
                    if (i >= length) {
                        break;
                    }
                    NetworkInfo candidateInfo = allNetworkInfo[i];
                    // Null entries and disconnected entries are both skipped; if none qualifies,
                    // networkInfo stays null.
                    if (!(candidateInfo != null && candidateInfo.isConnected())) {
                        candidateInfo = null;
                    }
                    if (candidateInfo != null) {
                        networkInfo = candidateInfo;
                        break;
                    }
                    i++;
                }
            } else {
                Network[] allNetworks = connectivityManager.getAllNetworks();
                Intrinsics.checkNotNullExpressionValue(allNetworks, "allNetworks");
                Intrinsics.checkNotNullParameter(allNetworks, "$this$asSequence");
                // The sequence is lazy, so capabilities and info are fetched one network at a
                // time, only until the loop below finds a match. An empty array yields an empty
                // sequence and a null result.
                Iterator iterator = SequencesKt.filter(SequencesKt.filter(SequencesKt.map(allNetworks.length == 0 ? kotlin.sequences.SequencesKt.emptySequence()
                        : kotlin.collections.ArraysKt.asSequence(allNetworks), new NetworkUtils$getExtraNetworkInfo$1$2(connectivityManager)),
                        NetworkUtils$getExtraNetworkInfo$1$3.INSTANCE),
                        NetworkUtils$getExtraNetworkInfo$1$4.INSTANCE).iterator();
                Object obj;
                while (true) {
                    if (!iterator.hasNext()) {
                        obj = null;
                        break;
                    }
                    obj = iterator.next();
                    Pair candidate = (Pair) obj;
                    Object second = candidate.getSecond();
                    Intrinsics.checkNotNull(second);
                    Intrinsics.checkNotNullExpressionValue(second, "it.second!!");
                    // A pair matches only when its info is connected and its capabilities include
                    // capability 12; the first match ends the loop.
                    if (((NetworkInfo) second).isConnected()) {
                        Object first = candidate.getFirst();
                        Intrinsics.checkNotNull(first);
                        if (((NetworkCapabilities) first).hasCapability(12)) {
                            break;
                        }
                    }
                }
                Pair pair = (Pair) obj;
                if (pair != null) {
                    // The method returns the NetworkInfo, not the capabilities; running out of
                    // pairs leaves obj, and so the result, null.
                    networkInfo = (NetworkInfo) pair.getSecond();
                }
            }
            result = networkInfo;
        } catch (Throwable th) {
            result = ResultKt.createFailure(th);
        }
        return (NetworkInfo) (!(result instanceof Result.Failure) ? result : null);
    }

    /**
     * For a mobile connection whose telephony type is 13, this returns 204.
     */
    public final Integer getNetworkStatus(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        Integer num2;
        NetworkInfo availableNetworkInfo = getAvailableNetworkInfo(context);
        if (availableNetworkInfo != null) {
            Integer valueOf = Integer.valueOf(availableNetworkInfo.getType());
            // Type 1 is Wi-Fi; anything else is classified by the telephony network type.
            if (valueOf.intValue() == 1) {
                valueOf = null;
            }
            if (valueOf != null) {
                valueOf.intValue();
                Object systemService = context.getSystemService("phone");
                if (!(systemService instanceof TelephonyManager)) {
                    systemService = null;
                }
                TelephonyManager telephonyManager2 = (TelephonyManager) systemService;
                // Without a TelephonyManager, num2 stays null, no branch below matches, and a
                // mobile connection is reported as MOBILE_3G.
                if (telephonyManager2 != null) {
                    num2 = Integer.valueOf(telephonyManager2.getNetworkType());
                } else {
                    num2 = null;
                }
                // Only types 1, 2 and 4 count as 2G; every unlisted type, for example 3 or 0, ends
                // at MOBILE_3G below.
                if (num2 != null && num2.intValue() == 1) {
                    return Integer.valueOf(NetworkStatus.MOBILE_2G);
                }
                if (num2 != null && num2.intValue() == 4) {
                    return Integer.valueOf(NetworkStatus.MOBILE_2G);
                }
                if (num2 != null && num2.intValue() == 2) {
                    return Integer.valueOf(NetworkStatus.MOBILE_2G);
                }
                if (num2 != null && num2.intValue() == 13) {
                    return Integer.valueOf(NetworkStatus.MOBILE_4G);
                }
                if (num2 != null && num2.intValue() == NETWORK_TYPE_NR) {
                    return Integer.valueOf(NetworkStatus.MOBILE_5G);
                }
                return Integer.valueOf(NetworkStatus.MOBILE_3G);
            }
            // Reached only when the connection type is 1, which was nulled above to skip the
            // telephony checks.
            return Integer.valueOf(NetworkStatus.WIFI);
        }
        // Autoboxed to NetworkStatus.OFF when no usable network was found.
        return 0;
    }

    public final boolean isAvailable(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        // Uses the same lookup as getNetworkStatus, so a connected network that fails the API 23+
        // internet or VPN checks counts as unavailable unless it is the active one.
        if (getAvailableNetworkInfo(context) != null) {
            return true;
        }
        return false;
    }
}
