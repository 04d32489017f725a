/*
 * Adapts a multilink ResponseParser to the net.norbevik parser type. String parsing and validation
 * cast the parser to JsonParser, which is why NetworkClient uses this class only for JsonParser
 * instances. Any exception thrown while parsing is wrapped in an IOException inside an
 * UncheckedIOException, so callers see a runtime exception.
 */
package app.net.request;

import java.io.IOException;
import java.io.UncheckedIOException;

import multilink.request.ResponseParser;
import net.valnelor.JsonParser;

public class ParserAdapter extends net.norbevik.ResponseParser<Object> {

    public final ResponseParser service;

    public ParserAdapter(NetworkClient config, ResponseParser service) {
        this.service = service;
    }

    @Override
    public Object parseString(String string, String charset) {
        try {
            return ((JsonParser) service).parse(string, charset);
        } catch (Exception e) {
            throw new UncheckedIOException(new IOException(e));
        }
    }

    @Override
    public Object decode(byte[] bytes, String charset) {
        try {
            return service.parse(bytes, charset);
        } catch (Exception e) {
            throw new UncheckedIOException(new IOException(e));
        }
    }

    @Override
    public boolean isValid(Object object) {
        // Exceptions from validate are not wrapped, unlike those from the parse methods.
        return ((JsonParser) service).validate(object);
    }
}
