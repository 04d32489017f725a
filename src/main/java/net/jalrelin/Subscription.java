/*
 * Collects protobuf messages that NexusReader routes to it, after its optional filter, into a
 * bounded queue that consumers read.
 */
package net.jalrelin;

import com.iqiyi.hcim.proto.nano.ProtoPackets;

import net.jalrelin.filter.MessageFilter2;

import java.util.concurrent.ArrayBlockingQueue;

public class Subscription {

    public boolean closed = false;

    public BaseConnection connection;
    public MessageFilter2 filter = null;
    public ArrayBlockingQueue<ProtoPackets.QYOneMessage> queue;

    public Subscription(BaseConnection conn, MessageFilter2 filter) {
        this.connection = conn;
        this.filter = filter;
        this.queue = new ArrayBlockingQueue<>(AccountSafetyFragment.queueSize);
    }

    public void unsubscribe() {
        // Only the first call removes this subscription from the connection.
        if (!closed) {
            closed = true;
            connection.subscriptions.remove(this);
        }
    }
}
