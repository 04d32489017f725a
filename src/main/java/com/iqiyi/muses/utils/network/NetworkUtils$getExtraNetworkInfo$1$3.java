/*
 * Sequence filter that keeps a network pair only when both its capabilities and its NetworkInfo
 * are present, so later steps can assert non-null on both halves.
 */
package com.iqiyi.muses.utils.network;

import android.net.NetworkCapabilities;
import android.net.NetworkInfo;

import kotlin.Pair;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class NetworkUtils$getExtraNetworkInfo$1$3 extends Lambda implements Function1 {
    public static final NetworkUtils$getExtraNetworkInfo$1$3 INSTANCE = new NetworkUtils$getExtraNetworkInfo$1$3();

    @Override
    public Object invoke(Object o) {
        return invoke((Pair) o);
    }

    public final boolean invoke(Pair<NetworkCapabilities, ? extends NetworkInfo> pair) {
        Intrinsics.checkNotNullParameter(pair, "it");
        return pair.getFirst() != null && pair.getSecond() != null;
    }

    public NetworkUtils$getExtraNetworkInfo$1$3() {
        super(1);
    }
}
