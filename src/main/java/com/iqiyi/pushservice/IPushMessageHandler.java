package com.iqiyi.pushservice;

/** Receives the messages that arrive over a push channel. */
public interface IPushMessageHandler {
    void dispatchMessage(long msgId, int appId, String message, long createTime, boolean isInstance, boolean highPriority);
}
