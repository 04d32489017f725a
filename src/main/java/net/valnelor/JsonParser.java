/*
 * Base ResponseParser for JSON: subclasses implement the String parse, the byte-array parse here
 * returns null, and validate accepts any non-null result.
 */
package net.valnelor;

import org.json.JSONException;

import multilink.request.ResponseParser;

public abstract class JsonParser<T> implements ResponseParser<T> {

    public abstract T parse(String json, String host) throws JSONException;

    @Override
    public T parse(byte[] bytes, String host) {
        return null;
    }

    @Override
    public boolean validate(T t) {
        return null != t;
    }
}
