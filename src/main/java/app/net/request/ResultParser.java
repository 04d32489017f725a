/*
 * Adapts a multilink ResponseParser to the ResponseDecoder contract by delegating byte decoding
 * and validation directly, with no exception wrapping; NetworkClient uses it for parsers that are
 * not JsonParser instances.
 */
package app.net.request;

import multilink.request.ResponseParser;
import net.norbevik.ResponseDecoder;

public class ResultParser implements ResponseDecoder {

    public final ResponseParser service;

    public ResultParser(NetworkClient config, ResponseParser service) {
        this.service = service;
    }

    @Override
    public Object decode(byte[] bytes, String charset) {
        return service.parse(bytes, charset);
    }

    @Override
    public boolean isValid(Object object) {
        return service.validate(object);
    }
}
