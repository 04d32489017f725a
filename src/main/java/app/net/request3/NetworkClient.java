/*
 * Base for transport implementations: each execute performs a request synchronously, returns a
 * Response and, when a Callback2 is given, reports to it.
 */
package app.net.request3;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public abstract class NetworkClient {

    public abstract Response<?> execute(Request<?> request, Callback2<?> callback);

    public interface Callback2<T> {
        void onSuccess(T data);

        void onError(Throwable e);
    }

    /**
     * Reads the whole stream in 4096-char chunks using the platform default charset. It returns
     * null for a null stream and "" for an empty one, and it leaves closing the stream to the
     * caller.
     */
    public String readStream(InputStream inputStream) throws IOException {
        if (inputStream == null) {
            return null;
        }
        BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputStream));
        StringBuilder data = new StringBuilder();
        char[] buffer = new char[4096];
        int count;
        while ((count = bufferedReader.read(buffer)) != -1) {
            data.append(buffer, 0, count);
        }
        return data.toString();
    }
}
