// Stand-in for the MSA device-id SDK (not served by a registry): the ids it hands to a listener.
package com.bun.miitmdid.interfaces;

public interface IdSupplier {
    boolean isSupported();

    String getOAID();

    String getVAID();

    String getAAID();
}
