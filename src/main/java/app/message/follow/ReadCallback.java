/*
 * Receives each message item that a list row has marked as read.
 */
package app.message.follow;

import app.message.model.MessageDataInfo;

public interface ReadCallback {
    void onItemRead(MessageDataInfo messageDataInfo);
}
