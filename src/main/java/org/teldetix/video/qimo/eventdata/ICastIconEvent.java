package org.teldetix.video.qimo.eventdata;

/**
 * An event about the cast icon (launch, info, result), sent on behalf of the named caller package.
 */
public interface ICastIconEvent {
    String getCallerPackageName();
}
