/*
 * Drains a PacketWriter's queue onto its output stream on an executor thread. Each packet is
 * written in its binary form from toMana when present, otherwise as XML through writeWithHeader.
 * When the writer closes or a newer task takes over, the remaining packets are written and the
 * output is closed. An IOException instead marks the writer closed and reports the error to the
 * connection.
 */
package net.jalrelin;

import com.iqiyi.hcim.manager.QuillHelper;

import net.jalrelin.packet.Packet;

import java.io.IOException;

public class WriteTask implements Runnable {

    public final PacketWriter writer;

    public WriteTask(PacketWriter writer) {
        this.writer = writer;
    }

    @Override
    public void run() {
        // The token lets a newer WriteTask for the same writer stop this one at its next loop
        // check.
        writer.writerToken = hashCode();
        int curToken = writer.writerToken;
        Packet packet = null;
        String packetID = "";
        try {
            while (!writer.closed && writer.writerToken == curToken) {
                packet = writer.nextPacket();
                if (packet == null) {
                    continue;
                }
                packetID = packet.getPacketID();
                if (packet.toMana() != null) {
                    writer.output.write(packet.toMana());
                } else {
                    writer.output.writeWithHeader(packet.toXML());
                }
                // Flushing only when nothing is waiting lets several queued packets go out in one
                // flush.
                if (writer.packetQueue.isEmpty()) {
                    writer.output.flush();
                }
            }
            try {
                // Packets still queued after the loop are written out; a failure here is only
                // logged, and the queue is cleared either way.
                while (!writer.packetQueue.isEmpty()) {
                    packet = writer.packetQueue.remove();
                    if (packet.toMana() != null) {
                        writer.output.write(packet.toMana());
                    } else {
                        writer.output.writeWithHeader(packet.toXML());
                    }
                }
                writer.output.flush();
            } catch (Throwable e) {
                QuillHelper.writeLog("[Exception] NexusWriter writePackets: " + e.toString());
                e.printStackTrace();
            }
            writer.packetQueue.clear();
        } catch (IOException e) {
            QuillHelper.writeLog("[Exception] output send failed: " + packetID);
            // Setting closed makes sendPacket refuse new packets; the error reaches handleError
            // only if the connection is not already closing and has a reader.
            if (!writer.closed && !writer.connection.closing) {
                writer.closed = true;
                if (null != writer.connection.reader) {
                    writer.connection.handleError(e);
                }
            }
            return;
        }
        try {
            writer.output.close();
        } catch (Throwable t) {
            /* ignore */
        }
    }
}
