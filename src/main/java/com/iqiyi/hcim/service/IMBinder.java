package com.iqiyi.hcim.service;

import android.os.Binder;

import com.iqiyi.hcim.entity.BaseCommand;
import com.iqiyi.hcim.entity.BaseError;
import com.iqiyi.hcim.entity.BaseMessage;
import com.iqiyi.hcim.entity.BaseNotice;
import com.iqiyi.hcim.entity.SignalMessage;
import com.iqiyi.hcim.service.conn.ImConnectionCallback;

import java.util.List;

/**
 * IMService returns this object from onBind and keeps one static instance. The callback fields are
 * plain public fields with no synchronization, and each one may be null, in which case IMService
 * falls back to false, an empty list or a log line.
 */
public class IMBinder extends Binder {

    /**
     * Binder interface for message level callbacks.
     *
     * @see #setImCallback(ImCallback)
     */
    public interface ImCallback {
        /**
         * Check if a message is sent successfully.
         *
         * @param msgId identified id of the message
         * @return {@code true} if the message is sent to server; {@code false} otherwise
         */
        boolean isMessageSent(String msgId);

        /**
         * Callback the message is newly sent out.
         *
         * @param msg message object that sent out
         */
        void onMessageSent(BaseMessage msg);

        /**
         * Handle incoming messages.
         *
         * @param msg received message
         * @return {@code true} if the message is successfully handled; {@code false} otherwise
         */
        boolean onMessageReceive(BaseMessage msg);

        /**
         * Retrieve a series of messages which are not sent yet.
         *
         * @return sorted sending messages
         */
        List<BaseMessage> getSortedSendingMessages();

        /**
         * Callback on user conflict.
         */
        void onUserConflict();
    }

    /**
     * The boolean results are passed back through IMService.onCommandReceive and onNoticeReceive.
     * If this callback is not set, both report false.
     */
    public interface ImNewFeatureCallback {
        boolean onCommandReceive(BaseCommand baseCommand);

        boolean onNoticeReceive(BaseNotice baseNotice);

        void onErrorReceive(BaseError baseError);

        void onMessageAckReceive(String id);
    }

    /**
     * IMService calls this when the connector is already connected, and again after a fresh setup.
     * It is not called when the stored config is empty or when setup throws.
     */
    public interface ImServiceCallback {
        void onInitComplete();
    }

    /**
     * If this callback is not set, IMService.onSignalReceive logs an error and reports false.
     */
    public interface SignalCallback {

        void onSignalReceive(SignalMessage message);

    }

    public ImCallback imCallback;
    public ImConnectionCallback imConnectionCallback;
    public ImNewFeatureCallback imNewFeatureCallback;
    public ImServiceCallback imServiceCallback;
    public SignalCallback signalCallback;
    
    public ImCallback getImCallback() {
        return imCallback;
    }
    
    @Deprecated
    public ImConnectionCallback getImConnectionCallback() {
        return imConnectionCallback;
    }

    public ImNewFeatureCallback getImNewFeatureCallback() {
        return imNewFeatureCallback;
    }

    public ImServiceCallback getImServiceCallback() {
        return imServiceCallback;
    }

    public SignalCallback getSignalCallback() {
        return signalCallback;
    }


    public IMBinder setImCallback(ImCallback imCallback) {
        this.imCallback = imCallback;
        return this;
    }

    /**
     * This also registers the callback with SessionBinder. Replacing it here does not remove the
     * earlier one from SessionBinder, so that one keeps receiving session events.
     */
    @Deprecated
    public IMBinder setImConnectionCallback(ImConnectionCallback imConnectionCallback) {
        this.imConnectionCallback = imConnectionCallback;
        SessionBinder.INSTANCE.addCallback(imConnectionCallback);
        return this;
    }

    public IMBinder setImNewFeatureCallback(ImNewFeatureCallback imNewFeatureCallback) {
        this.imNewFeatureCallback = imNewFeatureCallback;
        return this;
    }

    public IMBinder setImServiceCallback(ImServiceCallback imServiceCallback) {
        this.imServiceCallback = imServiceCallback;
        return this;
    }

    /**
     * Unlike the other setters this returns void, so it cannot be chained.
     */
    public void setSignalCallback(SignalCallback signalCallback) {
        this.signalCallback = signalCallback;
    }
}
