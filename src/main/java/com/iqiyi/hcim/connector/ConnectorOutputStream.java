package com.iqiyi.hcim.connector;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

/**
 * The socket's output for the packet writer. Binary frames go out as they are. XML text goes out
 * framed as an XMPP (business 1) packet when the connection speaks the framed protocol, else as
 * plain text.
 */
public class ConnectorOutputStream extends OutputStream {

    public final OutputStream out;
    public final boolean framed;

    public ConnectorOutputStream(OutputStream out, boolean framed) {
        this.out = out;
        this.framed = framed;
    }

    @Override
    public void write(int b) throws IOException {
        out.write(b);
    }

    @Override
    public void write(byte[] b) throws IOException {
        out.write(b);
    }

    @Override
    public void write(byte[] b, int off, int len) throws IOException {
        out.write(b, off, len);
    }

    public void writeWithHeader(String xml) throws IOException {
        byte[] body = xml == null ? new byte[0] : xml.getBytes(StandardCharsets.UTF_8);
        if (framed) {
            out.write(new Arcane(1, body).toByteArray());
        } else {
            out.write(body);
        }
    }

    @Override
    public void flush() throws IOException {
        out.flush();
    }

    @Override
    public void close() throws IOException {
        out.close();
    }
}
