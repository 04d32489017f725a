package net.evberex;

import app.net2.HttpResponse2;
import app.net.error.HttpRequestException;

import java.util.Map;

/**
 * Listens for the result of an HttpRequest and forwards the parsed body.
 *
 * @param <T> last parse body type after http response parse
 */
public abstract class ResponseListener<T> implements ResponseCallback<T> {
	
	@SuppressWarnings("unchecked")
	public void deliver(Object response) {
		onResponse((T)response);
	}

	/**
	 * Any exception from delivery, including a body that is not a T, is printed and swallowed
	 * here, so onErrorResponse is never called from this path.
	 */
	public void handleResponse(HttpResponse2<T> resp) {
        try {
            if (resp.cacheEntry != null) {
                Map<String, String> headers = resp.cacheEntry.responseHeaders;
            }
            deliver(resp.data);
        } catch (Exception e) {
            e.printStackTrace();
        }
	}

	public void onErrorResponse(HttpRequestException e) {
	}

	public void onResponse(T response) {
	}
	
}
