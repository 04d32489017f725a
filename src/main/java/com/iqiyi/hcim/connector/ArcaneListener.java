package com.iqiyi.hcim.connector;

/** Told of each packet the reader takes off the long connection. */
public interface ArcaneListener {
    void onArcaneReceive(Arcane arcane);
}
