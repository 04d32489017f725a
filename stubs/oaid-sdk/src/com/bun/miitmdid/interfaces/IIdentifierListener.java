// Stand-in for the MSA device-id SDK (not served by a registry): the listener the ids come back to.
package com.bun.miitmdid.interfaces;

public interface IIdentifierListener {
    void OnSupport(boolean isSupport, IdSupplier idSupplier);
}
