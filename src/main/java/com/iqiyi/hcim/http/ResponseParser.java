package com.iqiyi.hcim.http;

/**
 * Turns the "data" part of an IM HTTP answer into the value the call returns.
 */
public interface ResponseParser<T> {
    T parse(String data);
}
