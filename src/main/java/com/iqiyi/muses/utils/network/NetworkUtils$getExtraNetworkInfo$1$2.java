/*
 * First step of the network search on newer platforms: maps each Network to a pair of its
 * capabilities and its NetworkInfo, both read from the captured ConnectivityManager. Either half
 * can be null, for example when the network has gone away, and a later filter drops such pairs.
 */
package com.iqiyi.muses.utils.network;

import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;

import kotlin.Pair;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class NetworkUtils$getExtraNetworkInfo$1$2 extends Lambda<Pair<? extends NetworkCapabilities, ? extends NetworkInfo>> implements Function1<Network, Pair<? extends NetworkCapabilities, ? extends NetworkInfo>> {
    public final ConnectivityManager $this_runCatching;

    @Override
    public final Pair<NetworkCapabilities, NetworkInfo> invoke(Network network) {
        return new Pair<>(this.$this_runCatching.getNetworkCapabilities(network), this.$this_runCatching.getNetworkInfo(network));
    }

    public NetworkUtils$getExtraNetworkInfo$1$2(ConnectivityManager connectivityManager) {
        super(1);
        this.$this_runCatching = connectivityManager;
    }
}
