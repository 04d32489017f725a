/*
 * Reads a framed binary stream from the connection's input on an executor thread, splits it into
 * frames and hands each one on. startup submits a loop that drives a byte-level state machine over
 * StreamParser.Event values: it scans for Mana.MAGIC, reads a two-byte value, collects a 12-byte
 * header parsed by Spell, then gathers the body, possibly across several reads. Each complete
 * frame goes to processArcane, which checks the body hash and routes business 3 protobuf messages
 * into the connection's subscription queues. processArcane then passes the frame to the
 * connection's ArcaneListener on the executor. shutdown notifies close listeners once, stops the
 * loop and closes the input; connection and input must be set before startup runs.
 */
package net.jalrelin;

import android.text.TextUtils;
import android.util.Log;

import com.iqiyi.hcim.connector.Arcane;
import com.iqiyi.hcim.connector.ArcaneListener;
import com.iqiyi.hcim.connector.Mana;
import com.iqiyi.hcim.connector.Spell;
import com.iqiyi.hcim.connector.StreamParser;
import com.iqiyi.hcim.core.im.HCSDK;
import com.iqiyi.hcim.manager.QuillHelper;
import com.iqiyi.hcim.proto.nano.ProtoPackets;
import com.iqiyi.hcim.utils.CodeUtils;
import com.iqiyi.hcim.utils.HCTools;
import com.iqiyi.hcim.utils.L;
import com.iqiyi.hcim.utils.encode.EncoderUtils;

import java.io.BufferedInputStream;
import java.io.UnsupportedEncodingException;
import java.net.SocketException;
import java.nio.ByteBuffer;
import java.util.Arrays;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;

public class NexusReader {

    /**
     * Holds the one shared reader; the constructor is private, so every startup and shutdown acts
     * on this same object's fields.
     */
    public interface ReaderHolder {
        public static NexusReader instance = new NexusReader();
    }

    /**
     * Set by shutdown and checked in the read loop's catch, so errors caused by a deliberate
     * shutdown are not reported to the connection; it is volatile because the reader thread reads
     * it.
     */
    public volatile boolean closed;
    /**
     * Identifies the current read loop: each loop stores its Runnable's hash code here and keeps
     * running only while the value is unchanged, so a later startup makes an earlier loop exit
     * once its pending read returns.
     */
    public int readerToken;
    public BufferedInputStream input;
    public ExecutorService executor;
    public Future<?> readerFuture;
    /**
     * Holds a stream-opening XMPP text until the matching features text arrives and is appended to
     * it.
     */
    public StringBuilder xmlBuffer;
    /**
     * Updated for every byte scanned while looking for a frame start, so it ends up as the time
     * the current frame's magic byte was seen; it is copied into each Arcane as its receive time.
     */
    public long recvTime;
    public NexusConnection connection;

    private NexusReader() {
        L.d("NexusReader init");
    }

    public void shutdown() {
        L.d("NexusReader shutdown");
        // Close listeners run only on the first shutdown; a failing listener is printed and the
        // rest still run.
        if (!closed) {
            for (ConnectionCloseListener listener : connection.listeners) {
                try {
                    listener.connectionClosed();
                } catch (Exception e) {
                    // Catch and print any exception so we can recover
                    // from a faulty listener
                    e.printStackTrace();
                }
            }
        }
        // Set before the stream is closed, so the exception that the blocked read then throws is
        // not passed to connection.handleError.
        closed = true;

        if (readerFuture != null) {
            L.d("NexusReader shutdown, readerFuture cancel");
            // Interrupts the loop's thread; a read blocked on a socket stream may ignore
            // interrupts, so closing the stream below is what unblocks it.
            readerFuture.cancel(true);
        }

        CodeUtils.closeStream(input);
        L.d("NexusReader shutdown, closeStream done");
    }

    /**
     * Synchronized so two concurrent calls cannot both replace readerFuture; a prior loop is
     * cancelled here and also stops on its own once the token changes.
     */
    public synchronized void startup() {
        L.d("NexusReader startup");

        if (readerFuture != null) {
            L.d("NexusReader startup, readerFuture cancel");
            readerFuture.cancel(true);
        }

        // The executor is fetched lazily from HCSDK and reused by processArcane for listener
        // dispatch.
        if (executor == null) {
            executor = HCSDK.INSTANCE.getExecutor();
        }
        readerFuture = executor.submit(new Runnable() {
            @Override
            public void run() {
                // Unqualified hashCode here belongs to the anonymous Runnable, not the reader, so
                // each startup normally writes a different token and older loops see a mismatch.
                readerToken = hashCode();
                L.d("NexusReader startup, submit runCode: " + NexusReader.this.readerToken);
                int current_token = NexusReader.this.readerToken;
                try {
                    int read = 0;
                    // This is a 100 KiB scratch buffer; each read is copied into read_buffer of
                    // exactly read bytes, so the offsets below run from 0 to read - 1.
                    byte[] event_read = new byte[100 * 1024];
                    int index = 0;
                    int bodyReaded = 0;
                    byte[] header_buffer = null;
                    byte[] business_buffer = null;
                    byte[] body_buffer = null;
                    Spell header = null;
                    // Parser state lives outside the read loop, so a frame split over several
                    // reads resumes where the previous chunk stopped.
                    StreamParser.Event event_event = StreamParser.Event.VOID_BYTE;
                    int header_buffer_index = 0;

                    int bodytail = 0;
                    int bodyleft = 0;
                    // The token is checked before each read, so a replaced loop ends only after
                    // its current read returns; read == -1 ends the loop at end of stream.
                    while (current_token == NexusReader.this.readerToken && (read = input.read(event_read)) != -1) {

                        byte[] read_buffer = Arrays.copyOfRange(event_read, 0, read);
                        for (index = 0; index < read; index++) {
                            byte single = read_buffer[index];
                            switch (event_event) {
                                case VOID_BYTE:
                                    recvTime = System.currentTimeMillis();
                                    // Bytes before the magic byte are discarded; this is also
                                    // where the parser resynchronises after a rejected header.
                                    if (single == Mana.MAGIC) {
                                        event_event = StreamParser.Event.BUSINESS;
                                    }
                                    break;
                                case BUSINESS:
                                    // The two bytes after the magic byte fill positions 2 and 3 of
                                    // a four-byte big-endian int, so 0x00 0x05 gives 5 and 0x00
                                    // 0x00 gives 0; a zero value drops back to scanning.
                                    if (null == header_buffer) {
                                        header_buffer = new byte[4];
                                        header_buffer[2] = single;
                                    } else {
                                        header_buffer[3] = single;
                                        if (ByteBuffer.wrap(header_buffer).getInt() == 0) {
                                            event_event = StreamParser.Event.VOID_BYTE;
                                            header_buffer = null;
                                        } else {
                                            event_event = StreamParser.Event.HEADER;
                                        }
                                    }
                                    break;
                                case HEADER:
                                    // The 12-byte header is rebuilt from the magic byte, the two
                                    // bytes just read and the next nine bytes; header_buffer_index
                                    // runs from 3 to 11, so the header completes on the ninth byte
                                    // seen in this state.
                                    if (null == business_buffer) {
                                        business_buffer = new byte[12];
                                        business_buffer[0] = Mana.MAGIC;
                                        business_buffer[1] = header_buffer[2];
                                        business_buffer[2] = header_buffer[3];
                                        header_buffer = null;
                                        header_buffer_index = 3;
                                    }
                                    if (header_buffer_index < 12) {
                                        business_buffer[header_buffer_index++] = single;
                                    }
                                    if (header_buffer_index == 12) {
                                        header = Spell.parse(business_buffer);
                                        // Only business codes 1, 2, 3 and 8 with a non-negative
                                        // body length go on to read a body; any other frame
                                        // returns to scanning for the magic byte.
                                        switch (header.getBusiness()) {
                                            case 1:
                                            case 2:
                                            case 3:
                                            case 8:
                                                if (header.getBodyLength() >= 0) {
                                                    event_event = StreamParser.Event.BODY_START;
                                                } else {
                                                    event_event = StreamParser.Event.VOID_BYTE;
                                                    header = null;
                                                }
                                                break;
                                            default:
                                                event_event = StreamParser.Event.VOID_BYTE;
                                                header = null;
                                                break;
                                        }
                                        business_buffer = null;
                                        header_buffer_index = 0;
                                    }
                                    break;
                                case BODY_START:
                                    // Entered with index on the first body byte. With read 100,
                                    // index 40 and body length 30, bytes 40 to 69 form the body
                                    // and index becomes 69, so the loop continues at 70. With body
                                    // length 0 the copy is empty and index drops by one, so the
                                    // current byte is scanned again in VOID_BYTE.
                                    if (header.getBodyLength() <= read - index) {
                                        body_buffer = Arrays.copyOfRange(read_buffer, index, index + header.getBodyLength());
                                        Arcane tmp_arcane = new Arcane(header, body_buffer);
                                        tmp_arcane.setRecvBodyEnd(System.currentTimeMillis());
                                        tmp_arcane.setRecvTime(recvTime);
                                        processArcane(tmp_arcane);
                                        index += header.getBodyLength() - 1;
                                        header = null;
                                        event_event = StreamParser.Event.VOID_BYTE;
                                    } else {                                        //body not complete
                                        // The body runs past this chunk: with read 100, index 40
                                        // and length 80, bytes 40 to 99 are kept, 60 is recorded
                                        // as read so far, and index moves to the chunk's end.
                                        bodyReaded = read - index;
                                        body_buffer = Arrays.copyOfRange(read_buffer, index, read);
                                        index = read - 1;
                                        event_event = StreamParser.Event.BODY_REMAIN;
                                    }
                                    break;
                                case BODY_REMAIN:
                                    // Reached only at index 0 of a new chunk, since the previous
                                    // state set index to read - 1, so read is also the number of
                                    // bytes available. Continuing the example, 80 - 60 = 20 bytes
                                    // remain; with read 50, bytes 0 to 19 complete the body and
                                    // index 19 makes the loop continue at 20.
                                    bodyleft = header.getBodyLength() - bodyReaded;
                                    if (bodyleft <= read) {
                                        byte[] body_part = Arrays.copyOfRange(read_buffer, index, index + bodyleft);
                                        if (null != body_buffer) {
                                            byte[] entire_boddy = HCTools.mergeByteArray(body_buffer, body_part);
                                            Arcane tmp_arcane = new Arcane(header, entire_boddy);
                                            tmp_arcane.setRecvBodyEnd(System.currentTimeMillis());
                                            tmp_arcane.setRecvTime(recvTime);
                                            processArcane(tmp_arcane);
                                            body_buffer = null;
                                        }
                                        index += bodyleft - 1;
                                        header = null;
                                        event_event = StreamParser.Event.VOID_BYTE;
                                        bodyReaded = 0;
                                    } else {                                        //body not complete
                                        // The whole chunk still belongs to the body; bodyReaded
                                        // grows by read and the next chunk continues in this
                                        // state.
                                        bodytail = read - index;
                                        bodyReaded += bodytail;
                                        byte[] body_part = Arrays.copyOfRange(read_buffer, index, bodytail);
                                        if (null != body_buffer) {
                                            body_buffer = HCTools.mergeByteArray(body_buffer, body_part);
                                        }
                                        index = read - 1;
                                        event_event = StreamParser.Event.BODY_REMAIN;
                                    }
                                    break;
                            }
                        }

                    }
                    // End of stream is turned into an exception so the catch below reports it; a
                    // loop stopped by a token change falls through and only logs.
                    if (read == -1) {
                        L.d("NexusReader, Parser: Socket closed.");
                        throw new SocketException("Socket closed.");
                    }
                    L.d("NexusReader, Parser: Over");
                } catch (Throwable e) {
                    QuillHelper.writeLog("[Exception] e = " + e.toString());
                    // Errors are reported only when neither this reader nor the connection is
                    // shutting down.
                    if (!closed && !connection.closing) {
                        connection.handleError(e);
                    }
                }
            }
        });
    }

    /**
     * Called by the read loop for each complete frame. The header digest must equal the trailing
     * bytes of EncoderUtils.encodeMD5Byte(body); with a 4-byte digest and a 16-byte hash, bytes 12
     * to 15 are compared. A mismatch is logged and the frame is dropped; otherwise
     * business-specific handling runs and the frame is then passed to the listener.
     */
    public final void processArcane(final Arcane arcane) {
        Spell header = arcane.getSpell();
        byte[] body = arcane.getBody();
        byte[] bodyhash = header.digest;
        byte[] bodyCheck2 = EncoderUtils.encodeMD5Byte(body);
        boolean flag = true;
        for (int i = 0; i < bodyhash.length; i++) {
            if (bodyhash[i] != bodyCheck2[bodyCheck2.length - bodyhash.length + i]) {
                flag = false;
                break;
            }
        }
        if (flag == true) {
            // Businesses 1, 2 and 3 get extra handling here; any frame that passed the hash check,
            // including business 8, still reaches the listener below.
            switch (header.getBusiness()) {
                case 2: // push
                    if (arcane.getBody() == null) {
                        QuillHelper.writeLog("[Exception] NexusReader, processPushArcane: conn msg is null or body is null.");
                    }
                    break;
                case 1: // xmpp
                    if (arcane.getBody() == null) {
                        L.d("NexusReader, processXmppArcane bodyString: conn msg is null or body is null");
                    } else {
                        String bodyString = null;
                        try {
                            // UTF-8 is a charset every Java platform must support, so this catch
                            // does not fire in practice.
                            bodyString = new String(arcane.getBody(), "UTF-8");
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                        }
                        L.d("NexusReader, processXmppArcane bodyString: " + bodyString);
                        // A stream-opening text is kept in xmlBuffer; a later features text is
                        // joined onto it, and the buffer is cleared once it has been used.
                        if (bodyString.contains("<stream:stream")) {
                            xmlBuffer = new StringBuilder(bodyString);
                        } else if (bodyString.contains("<stream:features")) {
                            if (null != xmlBuffer && 0 != xmlBuffer.length()) {
                                xmlBuffer.append(bodyString);
                                bodyString = xmlBuffer.toString();
                                xmlBuffer = null;
                            }
                        } else if (bodyString.endsWith("</stream:error></stream:stream>")) {

                            // For an error that ends the stream, everything from the closing
                            // stream tag on is cut off and each "stream:" prefix is removed.
                            int errorCloseIndex = bodyString.indexOf("</stream:stream>");
                            if (errorCloseIndex > 0) {
                                bodyString = bodyString.substring(0, errorCloseIndex).replace("stream:", "");
                            }
                        }
                        if (TextUtils.isEmpty(bodyString)) {
                            L.d("NexusReader, processXmppArcane bodyString is null or empty string");
                        }
                    }
                    break;
                case 3: // qim notify
                    if (arcane.getBody() == null) {
                        L.d("NexusReader, processQimArcane: conn msg is null or body is null.");
                    } else {
                        try {
                            ProtoPackets.QYOneMessage qycom = ProtoPackets.QYOneMessage.parseFrom(arcane.getBody());
                            int body_length = arcane.getBody().length;
                            // Messages under 2000 body bytes are logged in full; larger ones are
                            // logged by length only.
                            if (body_length < 2000) {
                                L.printProtoReceived(qycom);
                            } else {
                                Log.d("PROTO", "[Recv] Receive body length: " + body_length);
                            }

                            // Every subscription whose filter is null or accepts the message
                            // receives it; when a queue is full, the oldest entries are polled
                            // away until the offer succeeds, so the reader does not wait on a slow
                            // consumer.
                            for (Subscription subscription : connection.subscriptions) {
                                if (qycom != null && (subscription.filter == null || subscription.filter.accept(qycom))) {
                                    while (!subscription.queue.offer(qycom)) {
                                        subscription.queue.poll();
                                    }
                                }
                            }
                        } catch (Exception e) {
                            // Parse or filter failures are only printed, and the frame still goes
                            // on to the listener.
                            e.printStackTrace();
                        }
                    }
                    break;
            }
        } else {
            QuillHelper.writeLog("[Exception] NexusReader, processArcane isBodyVerify: false, header: " + header.toString());
            return;
        }

        if (executor == null) {
            executor = HCSDK.INSTANCE.getExecutor();
        }
        // The listener is read once here and called on the executor, so a slow listener does not
        // hold up parsing of the next frame.
        final ArcaneListener listener = connection.arcaneListener;
        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    listener.onArcaneReceive(arcane);
                } catch (Exception e) {
                    QuillHelper.writeLog("[Exception] NexusReader onArcaneReceive, error: " + e.getMessage());
                }
            }
        });
    }

}
