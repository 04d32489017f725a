package net.norbevik;

import java.io.IOException;

/** Parses a response body, as text or as bytes in a charset, into the result of a request. */
public abstract class BaseResponseParser {

    public abstract Object parseString(String text, String charset) throws IOException;

    public abstract Object decode(byte[] bytes, String charset) throws IOException;

    /** Accepts every result unless a parser says otherwise. */
    public boolean isValid(Object result) {
        return true;
    }
}
