/*
 * Sequence filter that drops any network whose capabilities report transport 4. It depends on the
 * non-null filter running first: given a pair with null capabilities, the checkNotNull call would
 * throw a NullPointerException.
 */
package com.iqiyi.muses.utils.network;

import android.net.NetworkCapabilities;
import android.net.NetworkInfo;

import kotlin.Pair;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class NetworkUtils$getExtraNetworkInfo$1$4 extends Lambda implements Function1 {
    /**
     * Stateless, so one shared instance serves every search.
     */
    public static final NetworkUtils$getExtraNetworkInfo$1$4 INSTANCE = new NetworkUtils$getExtraNetworkInfo$1$4();

    @Override
    public Object invoke(Object o) {
        return invoke((Pair) o);
    }

    // Transport 4 is VPN.
    public final boolean invoke(Pair<NetworkCapabilities, ? extends NetworkInfo> pair) {
        Intrinsics.checkNotNullParameter(pair, "it");
        Object first = pair.getFirst();
        Intrinsics.checkNotNull(first);
        return !((NetworkCapabilities) first).hasTransport(4);
    }

    public NetworkUtils$getExtraNetworkInfo$1$4() {
        super(1);
    }
}
