/*
 * Gives onResponse an empty body, so a subclass has to supply only onErrorResponse.
 */
package net.evberex;

public abstract class ResponseAdapter<T> implements ResponseCallback<T> {

    @Override
    public void onResponse(T data) {
    }
    
}
