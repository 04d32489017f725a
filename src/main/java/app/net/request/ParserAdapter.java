package app.net.request;

import java.io.IOException;

import multilink.request.ResponseParser;
import net.valnelor.JsonParser;
import net.norbevik.BaseResponseParser;

/**
 * Used only for JsonParser instances, which buildRequest ensures. parseString and isValid depend
 * on that cast.
 */
public class ParserAdapter extends BaseResponseParser {

    public final ResponseParser service;

    public ParserAdapter(NetworkClient config, ResponseParser service) {
        this.service = service;
    }

    @Override
    public Object parseString(String string, String charset) throws IOException {
        try {
            return ((JsonParser) service).parse(string, charset);
        } catch (IOException ioe) {
            throw ioe;
        } catch (Exception e) {
            throw new IOException(e);
        }
    }

    @Override
    public Object decode(byte[] bytes, String charset) throws IOException {
        try {
            return service.parse(bytes, charset);
        } catch (IOException ioe) {
            throw ioe;
        } catch (Exception e) {
            throw new IOException(e);
        }
    }

    @Override
    public boolean isValid(Object object) {
        return ((JsonParser) service).validate(object);
    }
}
