package com.iqiyi.hcim.entity;

/**
 * A signal as handed to the app's listeners, once the receiver has checked that it is meant for
 * this device.
 */
public class SignalMessage extends BaseSignal {
}
